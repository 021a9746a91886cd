/*
 * Holds the fields of a device-location management act as a serializable value object. It is
 * filled once from a string-keyed map at construction and then read or changed through plain
 * getters and setters. The constructor passes its TYPE constant and the map to the parent
 * constructor, then copies each known key into a typed field, and a key absent from the map leaves
 * its field null. Speed, bearing, accuracy, timestamp and timezone are cast inside try blocks, so
 * a value of the wrong boxed type leaves that field null. The string fields are cast without a
 * guard, so their values must be a String or null.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class ManageDeviceLocationActAuxiliary extends ActAuxiliary implements Serializable{

	/**
	 * Passed to the parent constructor as this act's type; it holds the same text as
	 * ACTION_MANAGEDEVICELOCATION.
	 */
	public static final String TYPE = "ManageDeviceLocation";

    /**
     * Map keys read by the constructor. Lookups are case-sensitive, so callers must use these
     * exact strings: the timestamp key is lower-case "timestamp" while the field is timeStamp, and
     * KEY_GPS is upper-case "GPS".
     */
    public static final String KEY_DEVICETYPE = "deviceType";
    public static final String KEY_MANAGELOCATIONTYPE = "manageLocationType";
    public static final String KEY_GPS ="GPS";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TIMEZONE = "timezone";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_BEARING = "bearing";
    public static final String KEY_ACCURACY = "accuracy";    
    public static final String KEY_RESOLUTIONTYPE = "resolutionType";
    
	/**
	 * Values expected under KEY_MANAGELOCATIONTYPE; the constructor stores whatever string arrives
	 * without checking it against this set.
	 */
	public static final String VALUE_MANAGELOCATIONTYPE_EMAIL = "Email";
	public static final String VALUE_MANAGELOCATIONTYPE_DELETE = "Delete";
	public static final String VALUE_MANAGELOCATIONTYPE_MAP = "Map";
	public static final String VALUE_MANAGELOCATIONTYPE_REFRESH = "Refresh";
	public static final String VALUE_MANAGELOCATIONTYPE_TEXT = "Text";

	public static final String ACTION_MANAGEDEVICELOCATION = "ManageDeviceLocation";
    
    private static final long serialVersionUID = 1L;

    private String deviceType;
    private String manageLocationType;
    private String GPS;
    private String address;
    /**
     * Boxed types let each numeric field stay null when its key is absent or its value has the
     * wrong type, a state a primitive field could not show.
     */
    private Long timeStamp;
    private Integer timezone;
    private Double accuracy;
    private Double bearing;
    private Double speed;
    private String resolutionType;
    
	/**
	 * Requires a non-null map, since containsKey is called on it directly. Each guarded cast needs
	 * the exact boxed type: a speed stored as the Integer 5 rather than the Double 5.0 fails the
	 * cast, the exception is dropped, and speed stays null while the later keys still load.
	 */
	public ManageDeviceLocationActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);
		
		if (defaultFields.containsKey(KEY_DEVICETYPE)) {
			deviceType = (String) defaultFields.get(KEY_DEVICETYPE);
		}
		if (defaultFields.containsKey(KEY_RESOLUTIONTYPE)) {
			resolutionType = (String) defaultFields.get(KEY_RESOLUTIONTYPE);
		}
		if (defaultFields.containsKey(KEY_SPEED)) {
		    // The catch only ever sees a failed cast, because an absent key is filtered out by
		    // containsKey and a present null value casts to null without error.
		    try {
			    speed = (Double) defaultFields.get(KEY_SPEED);		        
		    } catch (Exception e) {
            }
		}
		if (defaultFields.containsKey(KEY_BEARING)) {
		    try {
			    bearing = (Double) defaultFields.get(KEY_BEARING);
		    } catch (Exception e) {
            }
		}
		if (defaultFields.containsKey(KEY_MANAGELOCATIONTYPE)) {
			manageLocationType = (String) defaultFields.get(KEY_MANAGELOCATIONTYPE);
		}
        if (defaultFields.containsKey(KEY_ACCURACY)) {
            try {
                accuracy = (Double) defaultFields.get(KEY_ACCURACY);              
            } catch (Exception e) {
            }
        }
		if (defaultFields.containsKey(KEY_ADDRESS)) {
			address = (String) defaultFields.get(KEY_ADDRESS);
		}
		if (defaultFields.containsKey(KEY_GPS)) {
			GPS = (String) defaultFields.get(KEY_GPS);
		}
		// The value must arrive as a Long; an Integer such as 42 is caught and timeStamp stays
		// null.
		if (defaultFields.containsKey(KEY_TIMESTAMP)) {
            try {
                timeStamp = (Long) defaultFields.get(KEY_TIMESTAMP);
            } catch (Exception e) {
            }
        }
		// The value must arrive as an Integer; a Long or a String value is caught and leaves
		// timezone null.
		if (defaultFields.containsKey(KEY_TIMEZONE)) {
			try {
			    timezone = (Integer) defaultFields.get(KEY_TIMEZONE);
			} catch (Exception e) {
            }
        }		
	}

	public String getDeviceType() {
		return deviceType;
	}


	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	
	public String getManageLocationType() {
		return manageLocationType;
	}

	public void setManageLocationType(String manageLocationType) {
		this.manageLocationType = manageLocationType;
	}
	   
   public String getGPS() {
       return GPS;
   }

   /**
    * The parameter differs from the field only in the case of its first letter, which is why the
    * assignment needs no this qualifier.
    */
   public void setGPS(String gPS) {
       GPS = gPS;
   }

   public String getAddress() {
       return address;
   }

   public void setAddress(String address) {
       this.address = address;
   }

   public Long getTimeStamp() {
       return timeStamp;
   }

   public void setTimeStamp(Long timeStamp) {
       this.timeStamp = timeStamp;
   }
	   
   public Integer getTimezone() {
       return timezone;
   }

   public void setTimezone(Integer timezone) {
       this.timezone = timezone;
   }
   
   public Double getAccuracy() {
       return accuracy;
   }

   public void setAccuracy(Double accuracy) {
       this.accuracy = accuracy;
   }
   
   public Double getBearing() {
       return bearing;
   }

   public void setBearing(Double bearing) {
       this.bearing = bearing;
   }
	
   public Double getSpeed() {
       return speed;
   }

   public void setSpeed(Double speed) {
       this.speed = speed;
   }    
   
   public String getResolutionType() {
       return resolutionType;
   }

   public void setResolutionType(String resolutionType) {
       this.resolutionType = resolutionType;
   } 
   
}
