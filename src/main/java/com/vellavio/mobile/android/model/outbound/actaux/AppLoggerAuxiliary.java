/*
 * Carries a list of strings under TYPE "LogApps". The constructor copies the given list into its
 * own, so later edits to the caller's list do not show here, and a null list yields an empty one.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AppLoggerAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "LogApps";
	
	private ArrayList<String> appList = new ArrayList<String>();
	
	public AppLoggerAuxiliary(HashMap<String, Object> defaults, ArrayList<String> list)
	{
		super(TYPE, defaults);
		
		if (list != null)
		{
			appList.addAll(list);			
		}
	}

	public ArrayList<String> getAppList() {
		return appList;
	}

	public void setAppList(ArrayList<String> appList) {
		this.appList = appList;
	}

}
