/*
 * Holds two optional strings copied from a key-value map after the map and the type tag "ch" go to
 * the parent constructor. Keys absent from the map leave their fields null until a setter fills
 * them.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class HomeAddressAuxiliary extends NorlaVioActAuxiliary implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public static final String KEY_HOMEADDRESS = "homeAddress";
	public static final String KEY_HOMECITYZIPINFO = "homeCityZipInfo";

	private String homeAddress;
	private String homeCityZipInfo;

	/**
	 * Each value must be a String or null; any other type makes its cast throw ClassCastException
	 * and construction fails.
	 */
	public HomeAddressAuxiliary(HashMap<String, Object> defaultFields) {
		super("ch", defaultFields);

		// homeAddress
		if (defaultFields.containsKey(KEY_HOMEADDRESS)) {
			this.homeAddress = (String) defaultFields.get(KEY_HOMEADDRESS);
		}
		// homeCityZipInfo
		if (defaultFields.containsKey(KEY_HOMECITYZIPINFO)) {
			this.homeCityZipInfo = (String) defaultFields.get(KEY_HOMECITYZIPINFO);
		}

	}

	public String getHomeAddress() {
		return homeAddress;
	}

	public void setHomeAddress(String homeAddress) {
		this.homeAddress = homeAddress;
	}
	
	public String getHomeCityZipInfo() {
		return homeCityZipInfo;
	}

	public void setHomeCityZipInfo(String homeCityZipInfo) {
		this.homeCityZipInfo = homeCityZipInfo;
	}

}
