/*
 * Pairs a request code with the NetworkService that receives it. Equality and hashing use only
 * requestCode, so two instances with the same code count as equal whatever their callback.
 */
package com.valdano.android.sdk.data.common;

import com.valdano.android.sdk.data.api.NetworkService;

public class PendingRequest  {

    public NetworkService callback;
    public int requestCode;

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * callback must be set first, or this throws NullPointerException.
     */
    public void dispatch() {
        callback.setVersion(requestCode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (PendingRequest.class != obj.getClass())
            return false;
        final PendingRequest other = (PendingRequest) obj;

        if (this.getRequestCode() != other.getRequestCode())
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return requestCode * 34;
    }
}
