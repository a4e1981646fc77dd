/*
 * Describes a request error, both for Gson serialization and for callbacks. The defaults describe
 * an unknown failure. Each preset setter overwrites success, code and message together, so the
 * last preset called wins, while responseCode keeps its value across presets.
 */
package com.valdano.android.sdk.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * Model class used to provide information regarding the type of error
 */

public class ErrorInfo2 {
	/**
	 * In JSON this field is named "onSuccess", not "success".
	 */
	@SerializedName("onSuccess")
	public boolean success = false;
	@SerializedName("code")
	public String code = "UNKNOWN";
	@SerializedName("message")
	public String message = "Something went wrong";

	/**
	 * response code associated with any error
	 */
	public int responseCode;

	public void setPreconditionFailed() {
		this.success = false;
		this.code = "PRECONDITION_FAIL";
		this.message = "Precondition failed";
	}

	/**
	 * Uses the same code as setPreconditionFailed but takes a message from the caller, which may
	 * be null.
	 */
	public void setPreconditionFailedMessage(String message) {
		this.success = false;
		this.code = "PRECONDITION_FAIL";
		this.message = message;
	}

	public void setAuthorizationFailed() {
		this.success = false;
		this.code = "AUTHORIZATION_FAILED";
		this.message = "Authorization failed";
	}

	public void setInternalServerError() {
		this.success = false;
		this.code = "INTERNAL_SERVER_ERROR";
		this.message = "Internal server error";
	}

	public void setChecksumError() {
		this.success = false;
		this.code = "CHECKSUM_ERROR";
		this.message = "Checksum error";
	}

	public void setNetworkError() {
		this.success = false;
		this.code = "NETWORK_ERROR";
		this.message = "Failed to connect to server. Please check internet connection.";
	}

	/**
	 * No preset touches this value, so set it explicitly whenever the HTTP status matters.
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "ErrorInfoInternal{"
				+ "code='" + code + '\''
				+ ", message='" + message + '\''
				+ ", success=" + success
				+ ", responseCode=" + responseCode
				+ '}';
	}
}
