package com.norlavio.shared.objects;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How to replay a backend call: the app and device it was made for, its HTTP method ("get" or
 * another for POST) and its query parameters.
 */
public class ApiData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String deviceId;
	private String method;
	private ArrayList<ApiQueryParams> queryString = new ArrayList<ApiQueryParams>();

	public String getAppId() {
		return appId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getMethod() {
		return method;
	}

	public ArrayList<ApiQueryParams> getQueryString() {
		return queryString;
	}
}
