/*
 * Builds a category log record from a defaults map, copying the category id and name and setting
 * isManual. It has no try/catch, so a non-String value under any of the three keys throws
 * ClassCastException out of the constructor.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class CategoryActAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "category";
	public static final String KEY_CATEGORYID = "categoryId";
	public static final String KEY_CATEGORYNAME = "categoryName";
	public static final String KEY_ISMANUAL = "isManual";
	/**
	 * Same text as BaseLoggingConstants.ACTION_VIEW_CATEGORY.
	 */
	public static final String ACTION_CATEGORY_VIEWCATEGORY = "ViewCategory";
	public static final String KEY_CATEGORYTYPE = "categoryType";
	public static final String VALUE_CATEGORYTYPE_POINTOFINTEREST = "PointOfInterest";
    public static final String VALUE_CATEGORYTYPE_MUSIC = "Music";
    
	private String categoryId;
	private String categoryName;
	private boolean isManual;
	
	
	public CategoryActAuxiliary(HashMap<String, Object> defaults) 
	{
		super(TYPE, defaults);
		
		if (defaults.containsKey(KEY_CATEGORYID))
		{
			this.categoryId = (String)defaults.get(KEY_CATEGORYID);
		}
		
		if (defaults.containsKey(KEY_CATEGORYNAME))
		{
			this.categoryName = (String)defaults.get(KEY_CATEGORYNAME);
		}
		
		// isManual is set only when the value is exactly the String "true". "TRUE" or an absent
		// key leaves it false, while a key mapped to null throws NullPointerException on equals.
		if (defaults.containsKey(KEY_ISMANUAL) && ((String)defaults.get(KEY_ISMANUAL)).equals("true"))
		{
			isManual = true;
		}
		
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public boolean isManual() {
		return isManual;
	}

	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}

}
