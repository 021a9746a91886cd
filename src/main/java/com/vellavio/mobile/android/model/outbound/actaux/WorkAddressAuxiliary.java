/*
 * Extends NorlaVioActAuxiliary with four work location strings. The constructor passes the type
 * "workaddress" and the map up to that class, then copies the workAddress, workCityZipInfo,
 * workZipCode and workZone keys into fields that the getters and setters expose.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Work location fields for type "workaddress", built on NorlaVioActAuxiliary.
 */
public class WorkAddressAuxiliary extends NorlaVioActAuxiliary implements Serializable  {

	private static final long serialVersionUID = 1L;

	public static final String KEY_WORKADDRESS = "workAddress";
	public static final String KEY_WORKCITYZIPINFO = "workCityZipInfo";
	public static final String KEY_WORKZIPCODE = "workZipCode";
	public static final String KEY_WORKZONE = "workZone";
	
	public static final String TYPE = "workaddress";
	
	/**
	 * Filled from the "workAddress" key despite the shorter field name.
	 */
	private String workAddr;
	private String workCityZipInfo;
	private String workZipCode;
	private String workZone;

	public WorkAddressAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);
		
		// Each cast is unguarded: a missing key leaves the field null, but a non-String value
		// throws ClassCastException from the constructor.
		if (defaultFields.containsKey(KEY_WORKADDRESS)) {
			workAddr = (String) defaultFields.get(KEY_WORKADDRESS);
		}
		
		if (defaultFields.containsKey(KEY_WORKCITYZIPINFO)) {
			workCityZipInfo = (String) defaultFields.get(KEY_WORKCITYZIPINFO);
		}
		
		if (defaultFields.containsKey(KEY_WORKZIPCODE)) {
			// The zip code is kept as text exactly as given, so leading zeros survive; no format
			// check is done.
			workZipCode = (String) defaultFields.get(KEY_WORKZIPCODE);
		}

		if (defaultFields.containsKey(KEY_WORKZONE)) {
			workZone = (String) defaultFields.get(KEY_WORKZONE);
		}
	}


	public String getWorkAddr() {
		return workAddr;
	}


	public void setWorkAddr(String workAddr) {
		this.workAddr = workAddr;
	}


	public String getWorkCityZipInfo() {
		return workCityZipInfo;
	}


	public void setWorkCityZipInfo(String workCityZipInfo) {
		this.workCityZipInfo = workCityZipInfo;
	}


	public String getWorkZipCode() {
		return workZipCode;
	}


	public void setWorkZipCode(String workZipCode) {
		this.workZipCode = workZipCode;
	}


	/**
	 * Returns null when the map had no workZone entry.
	 */
	public String getWorkZone() {
		return workZone;
	}


	public void setWorkZone(String workZone) {
		this.workZone = workZone;
	}

}
