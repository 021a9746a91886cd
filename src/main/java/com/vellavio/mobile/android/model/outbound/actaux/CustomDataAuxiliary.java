/*
 * Holds four optional strings that the constructor copies out of a key-value map after passing
 * that same map and the type tag "ch" to its parent constructor. After construction each value can
 * be read or replaced through its getter and setter, and any value the map did not supply stays
 * null.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class CustomDataAuxiliary extends NorlaVioActAuxiliary implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_CUSTOMDESTINATION = "customDestination";
	public static final String KEY_OTHERLOCATION = "otherLocation";
	public static final String KEY_INTENDEDDESTINATION = "intendedDestination";

	private String nickname;
	private String customDestination;
	private String otherLocation;
	private String intendedDestination;

	/**
	 * Each key is copied only when the map contains it, so a missing key and a key mapped to null
	 * both leave the field null. The map must be non-null because containsKey is called on it, and
	 * any value that is not a String makes its cast throw ClassCastException, which aborts
	 * construction.
	 */
	public CustomDataAuxiliary(HashMap<String,Object> defaultFields) {
		super("ch", defaultFields);
		
		//customDestination
		if(defaultFields.containsKey(KEY_CUSTOMDESTINATION)){
			this.customDestination = (String)defaultFields.get(KEY_CUSTOMDESTINATION);
		}
		//otherLocation
		if(defaultFields.containsKey(KEY_OTHERLOCATION)){
			this.otherLocation = (String)defaultFields.get(KEY_OTHERLOCATION);
		}
		// intendedDestination
		if(defaultFields.containsKey(KEY_INTENDEDDESTINATION)){
			this.intendedDestination = (String)defaultFields.get(KEY_INTENDEDDESTINATION);
		}
		//KEY_NICKNAME
		if(defaultFields.containsKey(KEY_NICKNAME)){
			this.nickname = (String)defaultFields.get(KEY_NICKNAME);
		}

	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getCustomDestination() {
		return customDestination;
	}

	public void setCustomDestination(String customDestination) {
		this.customDestination = customDestination;
	}

	public String getIntendedDestination() {
		return intendedDestination;
	}

	public void setIntendedDestination(String theIntendedDestination) {
		this.intendedDestination = theIntendedDestination;
	}

	public String getOtherLocation() {
		return otherLocation;
	}

	public void setOtherLocation(String otherLocation) {
		this.otherLocation = otherLocation;
	}
}
