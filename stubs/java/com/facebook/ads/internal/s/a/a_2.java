// Stand-in for an internal of Audience Network (com.facebook.ads.internal.s.a.a, minified; the SDK is
// not on the class path and its internal names are not public API): a(value) takes a text and
// returns the same object. Only the members app/resources/Utils.java calls; no ad ever loads.
package com.facebook.ads.internal.s.a;

public class a_2 {
    private String value;

    public a_2 a(String value) {
        this.value = value;
        return this;
    }
}
