/*
 * Holds a notification act's type, description, criteria and destination as a serializable value
 * object, filled from a string-keyed map and then exposed through getters and setters. The
 * constructor passes TYPE and the map to the parent, then copies each of five keys into a String
 * field. Each copy is cast inside its own try block, so a value of another type leaves just that
 * field null. A missing key also leaves its field null, and the copies can run in any order since
 * no field depends on another.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationActAuxiliary extends ActAuxiliary implements Serializable{

	public static final String TYPE = "Notification";

	/**
	 * Map keys read by the constructor; lookups are exact and case-sensitive.
	 */
	public static final String KEY_NOTIFICATIONTYPE = "notificationType";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_CRITERIA = "criteria";
	public static final String KEY_DESTINATION ="destination";
	public static final String KEY_DESTINATIONTYPE ="destinationType";
	
	/**
	 * Values expected under KEY_DESTINATIONTYPE; the constructor stores any string it gets without
	 * comparing it to these.
	 */
	public static final String VALUE_DESTINATIONTYPE_EMAIL = "email";
	public static final String VALUE_DESTINATIONTYPE_PHONE = "phone";
	public static final String VALUE_DESTINATIONTYPE_SMS = "sms";
	public static final String VALUE_DESTINATIONTYPE_OTHER = "other";
	
	private static final long serialVersionUID = 1L;

	private String notificationType;
	private String description;
	private String criteria;
	private String destination;
	private String destinationType;
	
	/**
	 * Requires a non-null map. For example, a map holding destination as the Integer 5 and
	 * destinationType as "sms" ends with destination null and destinationType "sms", because each
	 * failed cast is caught separately.
	 */
	public NotificationActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		if (defaultFields.containsKey(KEY_NOTIFICATIONTYPE)) {
			try {
				notificationType = (String) defaultFields.get(KEY_NOTIFICATIONTYPE);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_CRITERIA)) {
			try {
				criteria = (String) defaultFields.get(KEY_CRITERIA);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_DESCRIPTION)) {
			try {
				description = (String) defaultFields.get(KEY_DESCRIPTION);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_DESTINATION)) {
			try {
				destination = (String) defaultFields.get(KEY_DESTINATION);
			} catch (Exception e) {
			}
		}
		if (defaultFields.containsKey(KEY_DESTINATIONTYPE)) {
			try {
				destinationType = (String) defaultFields.get(KEY_DESTINATIONTYPE);
			} catch (Exception e) {
			}
		}
	}

	public String getNotificationType() {
		return notificationType;
	}


	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public String getCriteria() {
		return criteria;
	}


	public void setCriteria(String criteria) {
		this.criteria = criteria;
	}


	public String getDestination() {
		return destination;
	}


	public void setDestination(String destination) {
		this.destination = destination;
	}


	public String getDestinationType() {
		return destinationType;
	}


	public void setDestinationType(String destinationType) {
		this.destinationType = destinationType;
	}

	   
}
