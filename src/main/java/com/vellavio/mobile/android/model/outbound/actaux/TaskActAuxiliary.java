/*
 * Turns a field map into a "task" act auxiliary holding task identity, location, scheduling and
 * memo text as String fields, plus a manual flag. The constructor passes the type and map to the
 * superclass, then copies each key that is present into its field; getters and setters work on the
 * fields alone afterwards. Every cast is unguarded, so a value of the wrong type for any key stops
 * construction with a ClassCastException.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class TaskActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String KEY_GPS = "GPS";
	public static final String KEY_TASKID = "taskId";
	public static final String KEY_TASKNAME = "taskName";
	/**
	 * The "category" key fills the taskCategory field, which is exposed through getTaskCategory
	 * rather than a getCategory method.
	 */
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_ISMANUAL = "isManual";
	public static final String KEY_ACTION = "action";
	
	public static final String KEY_TASKLOCATIONNAME = "taskLocationName";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_WHO = "who";
	public static final String KEY_WHEN = "when";
	public static final String KEY_PRIORITY = "priority";
	public static final String KEY_MEMO = "memo";

	public static final String TYPE = "task";

	/**
	 * All String fields are null when their key is absent or maps to null; isManual defaults to
	 * false.
	 */
	private String GPS;
	private String taskId;
	private String taskName;
	private String taskCategory;
	private boolean isManual;
	private String action;

	private String taskLocationName;
	private String address;
	private String who;
	private String when;
	private String priority;
	private String memo;

	public TaskActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		if (defaultFields.containsKey(KEY_TASKNAME)) {
			taskName = (String) defaultFields.get(KEY_TASKNAME);
		}

		if (defaultFields.containsKey(KEY_TASKID)) {
			taskId = (String) defaultFields.get(KEY_TASKID);
		}

		if (defaultFields.containsKey(KEY_WHO)) {
			who = (String) defaultFields.get(KEY_WHO);
		}

		if (defaultFields.containsKey(KEY_TASKLOCATIONNAME)) {
			taskLocationName = (String) defaultFields.get(KEY_TASKLOCATIONNAME);
		}

		if (defaultFields.containsKey(KEY_ADDRESS)) {
			address = (String) defaultFields.get(KEY_ADDRESS);
		}

		if (defaultFields.containsKey(KEY_GPS)) {
			GPS = (String) defaultFields.get(KEY_GPS);
		}

		if (defaultFields.containsKey(KEY_CATEGORY)) {
			taskCategory = (String) defaultFields.get(KEY_CATEGORY);
		}

		// The when value is kept as raw text; no date parsing happens here.
		if (defaultFields.containsKey(KEY_WHEN)) {
			when = (String) defaultFields.get(KEY_WHEN);
		}
		
		// Priority is likewise a plain string, with no range or allowed-value check.
		if (defaultFields.containsKey(KEY_PRIORITY)) {
			priority = (String) defaultFields.get(KEY_PRIORITY);
		}
		
		if (defaultFields.containsKey(KEY_MEMO)) {
			memo = (String) defaultFields.get(KEY_MEMO);
		}

		// Only the exact string "true" sets the flag; "True", "1" or null leave it false, and a
		// Boolean value throws because the cast happens before the check.
		if (defaultFields.containsKey(KEY_ISMANUAL)) {
			String man = (String) defaultFields.get(KEY_ISMANUAL);
			if (man != null && man.equals("true")) {
				isManual = true;
			}
		}
		
		if (defaultFields.containsKey(KEY_ACTION)) {
			action = (String) defaultFields.get(KEY_ACTION);
		}
	}

	/**
	 * Returns the raw action string, or null when the map had no action key.
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getGPS() {
		return GPS;
	}

	public void setGPS(String gPS) {
		GPS = gPS;
	}

	public String getTaskLocationName() {
		return taskLocationName;
	}

	public void setTaskLocationName(String taskLocationName) {
		this.taskLocationName = taskLocationName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}
	
	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Holds the value read from the "category" key.
	 */
	public String getTaskCategory() {
		return taskCategory;
	}

	public void setTaskCategory(String taskCategory) {
		this.taskCategory = taskCategory;
	}

	public boolean isManual() {
		return isManual;
	}

	/**
	 * Overrides whatever the constructor parsed from the isManual key.
	 */
	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}
}
