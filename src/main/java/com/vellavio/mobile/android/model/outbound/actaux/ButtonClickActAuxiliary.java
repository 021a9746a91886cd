/*
 * Builds a button-click log record from a defaults map, taking the button id, click type and
 * button name each from its own key. Each key is optional and read independently, so any subset
 * may be present. An absent key or a non-String value leaves that field null, because the cast
 * failure is caught and ignored. A null map throws NullPointerException at the first containsKey.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class ButtonClickActAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "buttonClick";
	public static final String KEY_CLICKTYPE = "clickType";
	public static final String KEY_BUTTONNAME = "buttonName";
	public static final String KEY_BUTTONID = "buttonId";
	/**
	 * Candidate values for KEY_CLICKTYPE; the constructor stores whatever String it finds and does
	 * not check it against these.
	 */
	public static final String VALUE_CLICKTYPE_SINGLE = "single";
	public static final String VALUE_CLICKTYPE_LONGCLICK = "longclick";
	public static final String VALUE_CLICKTYPE_DOUBLE = "double";
	
	private String clickType;
	private String buttonId;
	private String buttonName;

	public ButtonClickActAuxiliary(HashMap<String, Object> defaults)
	{
		super(TYPE, defaults);
		
		if (defaults.containsKey(KEY_BUTTONID))
		{
			try
			{
				this.buttonId = (String)defaults.get(KEY_BUTTONID);
			}
			catch (Exception e){}
		}
		if (defaults.containsKey(KEY_CLICKTYPE))
		{
			try
			{
				this.clickType = (String)defaults.get(KEY_CLICKTYPE);
			}
			catch (Exception e){}
		}
		if (defaults.containsKey(KEY_BUTTONNAME))
		{
			try
			{
				this.buttonName = (String)defaults.get(KEY_BUTTONNAME);
			}
			catch (Exception e){}
		}
	}

	public String getClickType() {
		return clickType;
	}

	public void setClickType(String clickType) {
		this.clickType = clickType;
	}

	public String getButtonId() {
		return buttonId;
	}

	public void setButtonId(String buttonId) {
		this.buttonId = buttonId;
	}

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}


}
