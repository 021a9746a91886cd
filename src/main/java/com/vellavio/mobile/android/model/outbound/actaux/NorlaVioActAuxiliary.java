/*
 * Turns a defaults map of trip measurements into typed fields for a log record tagged with TYPE
 * "ch". Each constructor hands the map to loadFields, which reads each recognised key only when
 * present and casts its value straight to the field's boxed type. There is no try/catch, so a
 * value of the wrong type throws ClassCastException out of the constructor, and a null map throws
 * NullPointerException. Keys left out keep their fields null. distance is the only field
 * converted, from an Integer to its decimal text, and toString prints every field.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class NorlaVioActAuxiliary extends ActAuxiliary implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final String TYPE = "ch";
	public static final String KEY_SCORE = "score";
	public static final String KEY_SPEEDGAIN = "speedGain";
	public static final String KEY_SPEEDDELTA = "speedDelta";
	public static final String KEY_COMMUTETYPE = "commuteType";
	public static final String KEY_TARGET = "target";
	public static final String KEY_STATUS = "status";
	public static final String KEY_ACHIEVEMENT = "achievement";
	public static final String KEY_AVGSPEEDGAIN = "avgSpeedGain";
	public static final String KEY_AVGSPEEDGAIN_10 = "avgSpeedGain_10";
	public static final String KEY_AVGSPEEDGAIN_15 = "avgSpeedGain_15";
	public static final String KEY_DISTANCE = "distance";
	public static final String KEY_DURATION = "duration";
	public static final String KEY_GOOGLEPREDICTION = "googlePrediction";
	public static final String KEY_INCIDENTS = "incidents";
	/**
	 * The map key is this literal text, which is not spelled like the field tripCompletion, so
	 * producers must use the constant rather than the field name.
	 */
	public static final String KEY_TRIPCOMPLETION = "tripcompetion";
	public static final String KEY_ARRIVALSPEEDPOINTS = "arrivalSpeedPoints";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_OTHERLOCATION = "otherLocation";
    public static final String KEY_CUSTOMDESTINATION = "customDestination";
    public static final String KEY_INTENDEDDESTINATION = "intendedDestination";
	
	public static final String VAL_ACHIEVE_CRAZYTAXI = "crazyTaxi";
	public static final String VAL_ACHIEVE_SMOOTHOPERATOR = "smoothOperator";
	public static final String VAL_ACHIEVE_DODGEBALL = "dodgeBall";
	public static final String VAL_ACHIEVE_UNSTOPPABLE = "unstoppable";
	
	/**
	 * Boxed types let a field whose key is absent stay null, distinct from a real zero.
	 */
	private Integer score;
	private Integer speedGain;
	private Double speedDelta;
	private Integer commuteType;
	private String target;
	private String status;
	private String achievement;
	private Integer avgSpeedGain;
	private Integer avgSpeedGain_10;
	private Integer avgSpeedGain_15;
	private String distance;
	private Long duration;
	private Long googlePrediction;
	private Integer incidents;
	private Integer tripCompletion;
	private Integer arrivalSpeedPoints;

	public NorlaVioActAuxiliary(String type, HashMap<String, Object> defaults) 
	{
		super(TYPE, defaults);
		loadFields(defaults);
	}
	
	/**
	 * Tags the record with TYPE and loads the recognised keys from defaults.
	 */
	public NorlaVioActAuxiliary(HashMap<String, Object> defaults) 
	{
		super(TYPE, defaults);
		loadFields(defaults);
	}
	
	/**
	 * The checks are independent and their order does not matter; keys not listed here are
	 * ignored. A key mapped to null passes containsKey and sets its field to null, except for
	 * distance below.
	 */
	private void loadFields(HashMap<String, Object> defaults)
	{
		if (defaults.containsKey(KEY_STATUS))
		{
			status = (String)defaults.get(KEY_STATUS);
		}
		if (defaults.containsKey(KEY_SPEEDDELTA))
		{
			// This needs a Double. A map entry written as 3 autoboxes to Integer and fails the
			// cast, so producers must put 3.0.
			speedDelta = (Double)defaults.get(KEY_SPEEDDELTA);
		}
		if (defaults.containsKey(KEY_TRIPCOMPLETION))
		{
			tripCompletion = (Integer)defaults.get(KEY_TRIPCOMPLETION);
		}
		if (defaults.containsKey(KEY_ARRIVALSPEEDPOINTS))
		{
			arrivalSpeedPoints = (Integer)defaults.get(KEY_ARRIVALSPEEDPOINTS);
		}
		if (defaults.containsKey(KEY_INCIDENTS))
		{
			incidents = (Integer)defaults.get(KEY_INCIDENTS);
		}
		// score, speedGain and the three average gains are all plain Integer casts, so a Long or
		// Double under any of these keys throws.
		if (defaults.containsKey(KEY_SCORE))
		{
			score = (Integer)defaults.get(KEY_SCORE);
		}
		if (defaults.containsKey(KEY_SPEEDGAIN))
		{
			speedGain = (Integer)defaults.get(KEY_SPEEDGAIN);
		}
		if (defaults.containsKey(KEY_AVGSPEEDGAIN))
		{
			avgSpeedGain = (Integer)defaults.get(KEY_AVGSPEEDGAIN);
		}
		if (defaults.containsKey(KEY_AVGSPEEDGAIN_15))
		{
			avgSpeedGain_15 = (Integer)defaults.get(KEY_AVGSPEEDGAIN_15);
		}
		if (defaults.containsKey(KEY_AVGSPEEDGAIN_10))
		{
			avgSpeedGain_10 = (Integer)defaults.get(KEY_AVGSPEEDGAIN_10);
		}
		if (defaults.containsKey(KEY_ACHIEVEMENT))
		{
			achievement = (String)defaults.get(KEY_ACHIEVEMENT);
		}
		if (defaults.containsKey(KEY_COMMUTETYPE))
		{
			// commuteType is stored as the raw Integer; no mapping to a name happens here.
			commuteType = (Integer)defaults.get(KEY_COMMUTETYPE);
		}
		if (defaults.containsKey(KEY_DISTANCE))
		{
			// This requires an Integer: 1200 becomes "1200". A Long, Double or String throws
			// ClassCastException, and a null value throws NullPointerException at toString.
			Integer d = (Integer)defaults.get(KEY_DISTANCE);
			distance = d.toString();
		}
		if (defaults.containsKey(KEY_DURATION))
		{
			// duration and googlePrediction need Long values, so an int literal such as 90 must be
			// put as 90L or the cast fails.
			duration = (Long)defaults.get(KEY_DURATION);
		}
		if (defaults.containsKey(KEY_GOOGLEPREDICTION))
		{
			googlePrediction = (Long)defaults.get(KEY_GOOGLEPREDICTION);
		}
		if (defaults.containsKey(KEY_TARGET))
		{
			target = (String)defaults.get(KEY_TARGET);
		}
		
	}

	public Integer getScore() {
		return score;
	}


	public void setScore(Integer score) {
		this.score = score;
	}


	public Integer getSpeedGain() {
		return speedGain;
	}


	public void setSpeedGain(Integer speedGain) {
		this.speedGain = speedGain;
	}


	public Double getSpeedDelta() {
		return speedDelta;
	}


	public void setSpeedDelta(Double speedDelta) {
		this.speedDelta = speedDelta;
	}


	public Integer getCommuteType() {
		return commuteType;
	}


	public void setCommuteType(Integer commuteType) {
		this.commuteType = commuteType;
	}


	public String getTarget() {
		return target;
	}


	public void setTarget(String target) {
		this.target = target;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getAchievement() {
		return achievement;
	}


	public void setAchievement(String achievement) {
		this.achievement = achievement;
	}


	public Integer getAvgSpeedGain() {
		return avgSpeedGain;
	}


	public void setAvgSpeedGain(Integer avgSpeedGain) {
		this.avgSpeedGain = avgSpeedGain;
	}


	public Integer getAvgSpeedGain_10() {
		return avgSpeedGain_10;
	}


	public void setAvgSpeedGain_10(Integer avgSpeedGain_10) {
		this.avgSpeedGain_10 = avgSpeedGain_10;
	}


	public Integer getAvgSpeedGain_15() {
		return avgSpeedGain_15;
	}


	public void setAvgSpeedGain_15(Integer avgSpeedGain_15) {
		this.avgSpeedGain_15 = avgSpeedGain_15;
	}


	public String getDistance() {
		return distance;
	}


	/**
	 * This accepts any text, so a caller can set a distance that did not come from an Integer.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}


	public Long getDuration() {
		return duration;
	}


	public void setDuration(Long duration) {
		this.duration = duration;
	}


	public Long getGooglePrediction() {
		return googlePrediction;
	}


	public void setGooglePrediction(Long googlePrediction) {
		this.googlePrediction = googlePrediction;
	}


	public Integer getIncidents() {
		return incidents;
	}


	public void setIncidents(Integer incidents) {
		this.incidents = incidents;
	}


	public Integer getTripCompletion() {
		return tripCompletion;
	}


	public void setTripCompletion(Integer tripCompletion) {
		this.tripCompletion = tripCompletion;
	}


	public Integer getArrivalSpeedPoints() {
		return arrivalSpeedPoints;
	}


	public void setArrivalSpeedPoints(Integer arrivalSpeedPoints) {
		this.arrivalSpeedPoints = arrivalSpeedPoints;
	}

	/**
	 * Fields whose keys were absent print as null; the inherited type is not included.
	 */
	@Override
	public String toString() {
		return "NorlaVioActAuxiliary [score=" + score + ", speedGain=" + speedGain + ", speedDelta=" + speedDelta
				+ ", commuteType=" + commuteType + ", target=" + target + ", status=" + status + ", achievement="
				+ achievement + ", avgSpeedGain=" + avgSpeedGain + ", avgSpeedGain_10=" + avgSpeedGain_10
				+ ", avgSpeedGain_15=" + avgSpeedGain_15 + ", distance=" + distance + ", duration=" + duration
				+ ", googlePrediction=" + googlePrediction + ", incidents=" + incidents + ", tripCompletion="
				+ tripCompletion + ", arrivalSpeedPoints=" + arrivalSpeedPoints + "]";
	}


	
}
