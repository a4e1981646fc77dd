// Stand-in for com.facebook.GraphRequest (Facebook SDK core): no Graph API requests are made;
// only the completion callback type is kept (see AppEventsLogger.updateUserProperties).
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private GraphRequest() {
    }
}
