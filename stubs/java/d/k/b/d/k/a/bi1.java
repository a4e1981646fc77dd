// Stand-in for an internal class of play-services-ads (com.google.android.gms.internal.ads, minified
// d.k.b.d.k.a.bi1; not public API). app/resources/Utils.java names it only as a parameter type.
package d.k.b.d.k.a;

public class bi1 {
}
