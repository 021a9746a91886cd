/*
 * Reads a String user id and a success flag from a key-value map after passing the map and the
 * type tag "Login" to the parent constructor.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class LoginActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static String TYPE = "Login";

	public final static String KEY_USERID = "userId";
	public final static String KEY_STATUSSUCCESSFUL = "statusSuccessful";
	
	private String userId;
	private boolean statusSuccessful;
		
	public LoginActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE,defaultFields);
		
		//KEY_USERID
		if(defaultFields.containsKey(KEY_USERID)){
			this.userId = (String)defaultFields.get(KEY_USERID);
		}
		//KEY_STATUSSUCCESSFUL
		if(defaultFields.containsKey(KEY_STATUSSUCCESSFUL)){
			// The flag arrives as a string: only the exact "true" sets it, so a missing key, null,
			// "TRUE" or "false" leave the primitive false, and a Boolean object throws
			// ClassCastException.
			String status = (String)defaultFields.get(KEY_STATUSSUCCESSFUL);
			if(status != null && status.equals("true")){
				this.statusSuccessful = true;
			}
		}
		
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public boolean isStatusSuccessful() {
		return statusSuccessful;
	}


	public void setStatusSuccessful(boolean statusSuccessful) {
		this.statusSuccessful = statusSuccessful;
	}

}
