/*
 * Holds the access type of a menu-access log record, read from a defaults map under KEY_TYPE and
 * tagged with TYPE "accessmenu".
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class AccessMenuActAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "accessmenu";
	public static final String KEY_TYPE = "accesstype";
	public static final String VALUE_TYPE_OPEN = "open";
	public static final String VALUE_TYPE_CLOSE = "close";
	
	private String accesstype;
	
	
	public AccessMenuActAuxiliary(HashMap<String, Object> defaults)
	{
		super(TYPE, defaults);
		
		if (defaults.containsKey(KEY_TYPE))
		{
			// A value that is not a String makes the cast throw; the exception is swallowed and
			// accesstype stays null, the same result as an absent key.
			try
			{
				this.accesstype = (String)defaults.get(KEY_TYPE);
			}
			catch(Exception e){}
		}
	}


	public String getAccesstype() {
		return accesstype;
	}


	public void setAccesstype(String accesstype) {
		this.accesstype = accesstype;
	}
	
	
}
