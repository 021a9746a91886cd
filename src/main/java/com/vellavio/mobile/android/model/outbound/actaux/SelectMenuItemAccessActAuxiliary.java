/*
 * Records the selection of a menu item by its name and id in a serializable value object. It is
 * filled from a map whose two String values are each cast inside a try block, so a missing key or
 * a non-String value leaves that field null.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class SelectMenuItemAccessActAuxiliary extends ActAuxiliary implements Serializable{

	public static final String TYPE = "SelectMenuItem";

	public static final String KEY_MENUITEMNAME = "menuItemName";
	public static final String KEY_MENUITEMID = "menuItemId";
	
	private static final long serialVersionUID = 1L;

	private String menuItemName;
	private String menuItemId;

	/**
	 * Passes TYPE and the map to the parent first; the map must not be null, since containsKey is
	 * called on it directly.
	 */
	public SelectMenuItemAccessActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		if (defaultFields.containsKey(KEY_MENUITEMNAME)) {
			try {
				menuItemName = (String) defaultFields.get(KEY_MENUITEMNAME);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_MENUITEMID)) {
			try {
				menuItemId = (String) defaultFields.get(KEY_MENUITEMID);
			} catch (Exception e) {
			}
		}
	}

	public String getMenuItemName() {
		return menuItemName;
	}

	public void setMenuItemName(String menuItemName) {
		this.menuItemName = menuItemName;
	}

	public String getMenuItemId() {
		return menuItemId;
	}

	public void setMenuItemId(String menuItemId) {
		this.menuItemId = menuItemId;
	}	   
}
