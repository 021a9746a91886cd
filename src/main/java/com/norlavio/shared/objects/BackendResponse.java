package com.norlavio.shared.objects;

/**
 * The outcome of one backend call: the body, an error code ("0" on success) with its message,
 * and the HTTP status.
 */
public class BackendResponse {

	private String data;
	private String errorCode;
	private String errorMessage;
	private int httpResponseCode;
	private String httpResponseMessage;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getHttpResponseCode() {
		return httpResponseCode;
	}

	public void setHttpResponseCode(int httpResponseCode) {
		this.httpResponseCode = httpResponseCode;
	}

	public void setHttpResponseMessage(String httpResponseMessage) {
		this.httpResponseMessage = httpResponseMessage;
	}
}
