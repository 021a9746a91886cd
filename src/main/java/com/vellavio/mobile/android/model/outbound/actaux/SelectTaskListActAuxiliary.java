/*
 * Wraps a field map as an act auxiliary of type "SelectTaskList", copying the task list name and
 * id out of the map into typed fields that the getters and setters expose afterwards.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class SelectTaskListActAuxiliary extends ActAuxiliary implements Serializable  {

	private static final long serialVersionUID = 1L;
	
	public static final String KEY_TASKLISTNAME = "taskListName";
	public static final String KEY_TASKLISTID = "taskListId";
	
	private String taskListName;
	private String taskListId;
	
	public static final String TYPE = "SelectTaskList";

	public SelectTaskListActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		// A missing key leaves the field null. A present key whose value is not a String makes the
		// cast fail; the exception is swallowed and the field likewise stays null.
		if (defaultFields.containsKey(KEY_TASKLISTNAME)) {
			try {
				taskListName = (String) defaultFields
						.get(KEY_TASKLISTNAME);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}
		if (defaultFields.containsKey(KEY_TASKLISTID)) {
			try {
				taskListId = (String) defaultFields
						.get(KEY_TASKLISTID);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}
	}

	public String getTaskListName() {
		return taskListName;
	}

	public void setTaskListName(String taskListName) {
		this.taskListName = taskListName;
	}

	public String getTaskListId() {
		return taskListId;
	}

	public void setTaskListId(String taskListId) {
		this.taskListId = taskListId;
	}
	
}
