/*
 * Turns a field map into a "tasklist" act auxiliary carrying a task list name and id, which the
 * constructor copies from the map and the getters and setters then expose.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class TaskListActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String KEY_TASKLISTNAME = "taskListName";
	public static final String KEY_TASKLISTID = "taskListId";

	private String taskListName;
	private String taskListId;

	/**
	 * Holds the same text as SelectTaskListActAuxiliary.TYPE.
	 */
	public static final String ACTION_SELECTTASKlIST = "SelectTaskList";

	public static final String TYPE = "tasklist";

	public TaskListActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		// Unlike in SelectTaskListActAuxiliary, these casts are unguarded, so a non-String value
		// throws ClassCastException.
		if (defaultFields.containsKey(KEY_TASKLISTNAME)) {
			taskListName = (String) defaultFields.get(KEY_TASKLISTNAME);
		}
		if (defaultFields.containsKey(KEY_TASKLISTID)) {
			taskListId = (String) defaultFields.get(KEY_TASKLISTID);
		}
	}

	public String getTaskListId() {
		return taskListId;
	}

	public void setTaskListId(String taskListId) {
		this.taskListId = taskListId;
	}

	public String getTaskListName() {
		return taskListName;
	}

	public void setTaskListName(String taskListName) {
		this.taskListName = taskListName;
	}
}
