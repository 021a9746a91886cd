package com.norlavio.shared.objects;

import java.io.Serializable;

/**
 * One query parameter of a backend call.
 */
public class ApiQueryParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
