/*
 * Builds a contact log record from a defaults map. Name, contact type and lookup method are copied
 * as Strings, and contactFound becomes a boolean. Each key is optional and read in its own try
 * block, so a wrong-typed value only leaves its own field at its default.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class ContactActAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "contact";
	public static final String KEY_CONTACTFOUND = "contactFound";
	public static final String KEY_CONTACTTYPE = "contactType";
	public static final String KEY_LOOKUPMETHOD = "lookupMethod";
	public static final String KEY_CONTACTNAME = "name";
	
	private String name;
	private String contactType;
	/**
	 * This is a primitive, so an absent or unreadable contactFound reads as false rather than
	 * null.
	 */
	private boolean contactFound;
	private String lookupMethod;
	
	public ContactActAuxiliary(HashMap<String, Object> defaults)
	{
		super(TYPE, defaults);
		
		if (defaults.containsKey(KEY_CONTACTFOUND))
		{
			try
			{
				// Only the exact String "true" sets contactFound. A Boolean.TRUE value fails the
				// cast, is caught and leaves it false, as do null, "yes" or "True".
				String found = (String)defaults.get(KEY_CONTACTFOUND);
				if (found != null && found.equals("true"))
				{
					this.contactFound = true;
				}
			}
			catch (Exception e){}
		}
		if (defaults.containsKey(KEY_CONTACTTYPE))
		{
			try
			{
				this.contactType = (String)defaults.get(KEY_CONTACTTYPE);
			}
			catch (Exception e){}
		}
		if (defaults.containsKey(KEY_CONTACTNAME))
		{
			try
			{
				this.name = (String)defaults.get(KEY_CONTACTNAME);
			}
			catch (Exception e){}
		}
		if (defaults.containsKey(KEY_LOOKUPMETHOD))
		{
			try
			{
				this.lookupMethod = (String)defaults.get(KEY_LOOKUPMETHOD);
			}
			catch (Exception e){}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}

	public boolean isContactFound() {
		return contactFound;
	}

	public void setContactFound(boolean contactFound) {
		this.contactFound = contactFound;
	}

	public String getLookupMethod() {
		return lookupMethod;
	}

	public void setLookupMethod(String lookupMethod) {
		this.lookupMethod = lookupMethod;
	}
	
}
