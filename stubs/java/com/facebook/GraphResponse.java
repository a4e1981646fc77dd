// Stand-in for com.facebook.GraphResponse (Facebook SDK core): a response with no data, only the
// error that says why no request went out.
package com.facebook;

public class GraphResponse {
    private final String error;

    public GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "{GraphResponse: no data, error: " + error + "}";
    }
}
