/*
 * A plain holder for one apitrans row. It has setters and no getters, so values are only put into
 * it here.
 */
package com.norlavio.shared.objects;

/**
 * One row of the apitrans table: a backend call with its times, url and outcome.
 */
public class ApiTrans {

	/**
	 * There is no constructor, so each field keeps its Java default (0 or null) until its setter
	 * is called.
	 */
	private int _id;
	private String appId;
	private String apiId;
	private int userId;
	private int status;
	private int errorCode;
	private String errorMessage;
	private long endTime;
	private long createTime;
	private String deviceId;
	private String urlCalled;
	private String comments;

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setApiId(String apiId) {
		this.apiId = apiId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUrlCalled(String urlCalled) {
		this.urlCalled = urlCalled;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
