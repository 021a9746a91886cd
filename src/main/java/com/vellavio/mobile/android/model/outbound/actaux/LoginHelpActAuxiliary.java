/*
 * Reads one optional String under "helpType" from a key-value map after passing the map and the
 * type tag "LoginHelp" to the parent; a missing key leaves it null, and a non-String value throws
 * ClassCastException.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class LoginHelpActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static String TYPE = "LoginHelp";

	public final static String KEY_HELPTYPE = "helpType";
	
	private String helpType;
		
	public LoginHelpActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE,defaultFields);
		
		//KEY_HELPTYPE
		if(defaultFields.containsKey(KEY_HELPTYPE)){
			this.helpType = (String)defaultFields.get(KEY_HELPTYPE);
		}
		
	}

	public String getHelpType() {
		return helpType;
	}

	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}

}
