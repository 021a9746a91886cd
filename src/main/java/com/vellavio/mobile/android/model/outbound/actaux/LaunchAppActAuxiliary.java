/*
 * Reads a Long time value and an Integer count from a key-value map after passing the map and the
 * type tag "launchApp" to the parent constructor; both fields stay null when their keys are
 * absent.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class LaunchAppActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static String TYPE = "launchApp";

	public final static String KEY_USAGECOUNT = "usageCount";
	public final static String KEY_LASTUSED = "lastUsed";

	
	private Long lastUsed;
	private Integer usageCount;
		
	public LaunchAppActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE,defaultFields);
		
		//lastUsed
		if(defaultFields.containsKey(KEY_LASTUSED)){
			// Both casts sit in try blocks that discard the error, so a wrong boxed type, such as
			// a Long count or an Integer time, leaves that field null instead of failing
			// construction.
			try {
				this.lastUsed = (Long)defaultFields.get(KEY_LASTUSED);
			} catch (Exception e) {
			}
		}
		//usageCount
		if(defaultFields.containsKey(KEY_USAGECOUNT)){
			try {
				this.usageCount = (Integer)defaultFields.get(KEY_USAGECOUNT);
			} catch (Exception e) {
				
			}
		}}

	public Integer getUsageCount() {
		return usageCount;
	}

	public void setUsageCount(Integer usageCount) {
		this.usageCount = usageCount;
	}

	public Long getLastUsed() {
		return lastUsed;
	}

	public void setLastUsed(Long lastUsed) {
		this.lastUsed = lastUsed;
	}


}
