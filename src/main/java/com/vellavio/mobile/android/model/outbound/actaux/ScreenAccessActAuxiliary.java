/*
 * Records a screen open or close event in a serializable value object: the screen's name, id,
 * open/close type and a parameters string. The constructor passes TYPE and the map to the parent
 * and copies four keys into String fields, each inside its own try block. A missing key or a
 * non-String value leaves only that field null.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class ScreenAccessActAuxiliary extends ActAuxiliary implements Serializable{

	public static final String TYPE = "ScreenAccess";

	public static final String KEY_SCREENNAME = "screenName";
	/**
	 * The map key for screenType is the plain "type", so callers must store the open or close
	 * value under that entry.
	 */
	public static final String KEY_SCREENTYPE = "type";
	public static final String KEY_SCREENID = "screenId";
	public static final String KEY_SCREENPARAMETERS = "screenParameters";
	
	/**
	 * Values expected under KEY_SCREENTYPE; the constructor stores the incoming text without
	 * checking it against these.
	 */
	public static final String VALUE_TYPE_OPEN = "open";
	public static final String VALUE_TYPE_CLOSE = "close";
	
	private static final long serialVersionUID = 1L;

	private String screenName;
	private String screenType;
	private String screenId;
	private String screenParameters;

	/**
	 * The map must not be null. For example, screenId stored as the Integer 7 is caught and
	 * screenId stays null, while the other three fields still load.
	 */
	public ScreenAccessActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		if (defaultFields.containsKey(KEY_SCREENTYPE)) {
			try {
				screenType = (String) defaultFields.get(KEY_SCREENTYPE);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_SCREENNAME)) {
			try {
				screenName = (String) defaultFields.get(KEY_SCREENNAME);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_SCREENPARAMETERS)) {
			try {
				screenParameters = (String) defaultFields.get(KEY_SCREENPARAMETERS);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_SCREENID)) {
			try {
				screenId = (String) defaultFields.get(KEY_SCREENID);
			} catch (Exception e) {
			}
		}
	}

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getScreenId() {
		return screenId;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	public String getScreenParameters() {
		return screenParameters;
	}

	public void setScreenParameters(String screenParameters) {
		this.screenParameters = screenParameters;
	}	   
}
