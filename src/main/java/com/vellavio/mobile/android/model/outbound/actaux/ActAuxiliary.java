/*
 * Base for the serializable auxiliary records; each subclass passes its own TYPE string, which is
 * kept in the final field type.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	
	public final String type;

	public ActAuxiliary(String type, HashMap<String,Object> defaults)
	{
		this.type = type;
	}
}
