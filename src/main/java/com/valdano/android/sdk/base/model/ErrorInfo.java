/*
 * Wraps a single error code string, the only failure detail that TransactionApiImpl passes on to
 * listeners.
 */
package com.valdano.android.sdk.base.model;

import java.io.Serializable;

public class ErrorInfo implements Serializable {
    public String code;

    public ErrorInfo(String str) {
        this.code = str;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The code is printed inside single quotes, so a null code shows as 'null'.
        sb.append("ErrorInfo{code='");
        sb.append(this.code);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
