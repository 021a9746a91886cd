/*
 * Turns a loosely typed field map into a "snapgas" act auxiliary with typed station, search and
 * fuel price fields. The constructor passes the type and the whole map to the superclass, then
 * copies each known key into its field; after that, getters and setters read and replace the
 * fields directly and nothing writes back to the map. Text fields are cast without a guard, while
 * the numeric fields are cast inside try blocks so that a value of the wrong type leaves them null
 * instead of stopping construction.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class SnapGasActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Map keys for the fuel type, the four grade prices and the collection time; the constructor
	 * reads each one into the matching field.
	 */
	public static final String KEY_GASTYPE = "gasType";
	public static final String KEY_REGPRICE = "regPrice";
	public static final String KEY_MIDPRICE = "midPrice";
	public static final String KEY_PREMIUMPRICE = "premiumPrice";
	public static final String KEY_DIESELPRICE = "dieselPrice";
	public static final String KEY_DATEDATACOLLECTED = "dateDataCollected";

	/**
	 * Keys for a second, parallel set of prices and collection time, kept in the user-prefixed
	 * fields apart from the plain ones.
	 */
	public static final String KEY_USERREGPRICE = "userRegPrice";
	public static final String KEY_USERMIDPRICE = "userMidPrice";
	public static final String KEY_USERPREMIUMPRICE = "userPremiumPrice";
	public static final String KEY_USERDIESELPRICE = "userDieselPrice";
	public static final String KEY_USERDATEDATACOLLECTED = "userDateDataCollected";

	/**
	 * Expected values for gasType; the constructor stores whatever string it finds and does not
	 * check it against these.
	 */
	public static final String VALUE_GASTYPE_REG = "reg";
	public static final String VALUE_GASTYPE_MID = "mid";
	public static final String VALUE_GASTYPE_PREMIUM = "premium";
	public static final String VALUE_GASTYPE_DIESEL = "diesel";

	public static final String KEY_GPS = "GPS";
	public static final String KEY_ISMANUAL = "isManual";
	public static final String KEY_STATIONID = "stationId";
	public static final String KEY_STATIONNAME = "stationName";
	public static final String KEY_STATIONBRAND = "stationBrand";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_SEARCHCRITERIA = "searchCriteria";
	public static final String KEY_SEARCHSTRING = "searchString";
	public static final String KEY_SEARCHRADIUS = "searchRadius";
	public static final String KEY_NUMBEROFRESULTS = "numberOfResults";
	public static final String KEY_UPDATETYPE = "updateType";

	public static final String ACTION_SEARCHFORGAS = "SearchForGas";
	public static final String ACTION_SELECTSTATION = "SelectStation";
	public static final String ACTION_UPDATESTATION = "UpdateStation";

	/**
	 * Type string handed to the superclass constructor.
	 */
	public static final String TYPE = "snapgas";

	private String GPS;
	private boolean isManual;
	private String stationId;
	private String stationName;
	private String stationBrand;
	private String address;

	private String searchCriteria;
	private String searchString;
	/**
	 * Boxed so that null can mean the key was absent or held a value that is not an Integer.
	 */
	private Integer searchRadius;
	private Integer numberOfResults;

	/**
	 * No key feeds this field; it is set only through setCategory.
	 */
	private String category;

	private String gasType;
	/**
	 * Null when the key is absent or its value is not a Double; see the constructor.
	 */
	private Double regPrice;
	private Double midPrice;
	private Double premiumPrice;
	private Double dieselPrice;
	/**
	 * Boxed Long, null when absent or when the map held another numeric type.
	 */
	private Long dateDataCollected;

	private Double userRegPrice;
	private Double userMidPrice;
	private Double userPremiumPrice;
	private Double userDieselPrice;
	private Long userDateDataCollected;

	public SnapGasActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);

		// These String fields are cast outside any try, so a non-String value here throws
		// ClassCastException out of the constructor, unlike the numeric fields below.
		if (defaultFields.containsKey(KEY_GPS)) {
			GPS = (String) defaultFields.get(KEY_GPS);
		}

		if (defaultFields.containsKey(KEY_STATIONID)) {
			stationId = (String) defaultFields.get(KEY_STATIONID);
		}

		if (defaultFields.containsKey(KEY_SEARCHCRITERIA)) {
			searchCriteria = (String) defaultFields.get(KEY_SEARCHCRITERIA);
		}

		if (defaultFields.containsKey(KEY_SEARCHSTRING)) {
			searchString = (String) defaultFields.get(KEY_SEARCHSTRING);
		}

		if (defaultFields.containsKey(KEY_STATIONNAME)) {
			stationName = (String) defaultFields.get(KEY_STATIONNAME);
		}

		if (defaultFields.containsKey(KEY_STATIONBRAND)) {
			stationBrand = (String) defaultFields.get(KEY_STATIONBRAND);
		}

		if (defaultFields.containsKey(KEY_ADDRESS)) {
			address = (String) defaultFields.get(KEY_ADDRESS);
		}

		// Only the exact string "true" sets the flag; "TRUE", "yes" or null leave it false, and a
		// Boolean value would throw because the cast is unguarded.
		if (defaultFields.containsKey(KEY_ISMANUAL)) {
			String man = (String) defaultFields.get(KEY_ISMANUAL);
			if (man != null && man.equals("true")) {
				isManual = true;
			}
		}

		// The cast needs a boxed Integer: 25 stored as an Integer is kept, but 25L or 25.0 fails
		// the cast and numberOfResults stays null.
		if (defaultFields.containsKey(KEY_NUMBEROFRESULTS)) {
			try {
				numberOfResults = (Integer) defaultFields
						.get(KEY_NUMBEROFRESULTS);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_SEARCHRADIUS)) {
			try {
				searchRadius = (Integer) defaultFields.get(KEY_SEARCHRADIUS);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_GASTYPE)) {
			try {
				gasType = (String) defaultFields.get(KEY_GASTYPE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		// The Double casts accept only Double values: 3.49 stored as a Double is kept, while an
		// Integer 3 or the String "3.49" is not converted, so the cast fails and the price stays
		// null.
		if (defaultFields.containsKey(KEY_REGPRICE)) {
			try {
				regPrice = (Double) defaultFields.get(KEY_REGPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_MIDPRICE)) {
			try {
				midPrice = (Double) defaultFields.get(KEY_MIDPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_PREMIUMPRICE)) {
			try {
				premiumPrice = (Double) defaultFields.get(KEY_PREMIUMPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_DIESELPRICE)) {
			try {
				dieselPrice = (Double) defaultFields.get(KEY_DIESELPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		// Same handling as the plain prices, filling the separate user-prefixed fields.
		if (defaultFields.containsKey(KEY_USERREGPRICE)) {
			try {
				userRegPrice = (Double) defaultFields.get(KEY_USERREGPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_USERMIDPRICE)) {
			try {
				userMidPrice = (Double) defaultFields.get(KEY_USERMIDPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_USERPREMIUMPRICE)) {
			try {
				userPremiumPrice = (Double) defaultFields
						.get(KEY_USERPREMIUMPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_USERDIESELPRICE)) {
			try {
				userDieselPrice = (Double) defaultFields.get(KEY_USERDIESELPRICE);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		// A time stored as a Long is kept, but the same number stored as an Integer fails the cast
		// and leaves the field null.
		if (defaultFields.containsKey(KEY_DATEDATACOLLECTED)) {
			try {
				dateDataCollected = (Long) defaultFields.get(KEY_DATEDATACOLLECTED);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}

		if (defaultFields.containsKey(KEY_USERDATEDATACOLLECTED)) {
			try {
				userDateDataCollected = (Long) defaultFields.get(KEY_USERDATEDATACOLLECTED);
			} catch (Exception e) {
				// Incorrect datatype
			}
		}
	}

	/**
	 * Reflects the isManual parsing in the constructor unless setManual has since replaced it.
	 */
	public boolean isManual() {
		return isManual;
	}

	public void setManual(boolean isManual) {
		this.isManual = isManual;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getStationBrand() {
		return stationBrand;
	}

	public void setStationBrand(String stationBrand) {
		this.stationBrand = stationBrand;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(String searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public Integer getSearchRadius() {
		return searchRadius;
	}

	public void setSearchRadius(Integer searchRadius) {
		this.searchRadius = searchRadius;
	}

	public Integer getNumberOfResults() {
		return numberOfResults;
	}

	public void setNumberOfResults(Integer numberOfResults) {
		this.numberOfResults = numberOfResults;
	}

	/**
	 * Returns null unless setCategory was called, since construction never fills it.
	 */
	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the GPS string as found in the map, with no parsing.
	 */
	public String getGPS() {
		return GPS;
	}

	public void setGPS(String gPS) {
		GPS = gPS;
	}

	/**
	 * May be any string, not only one of the VALUE_GASTYPE constants.
	 */
	public String getGasType() {
		return gasType;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	/**
	 * The price getters return boxed values, so callers must check for null before unboxing.
	 */
	public Double getRegPrice() {
		return regPrice;
	}

	public void setRegPrice(Double regPrice) {
		this.regPrice = regPrice;
	}

	public Double getMidPrice() {
		return midPrice;
	}

	public void setMidPrice(Double midPrice) {
		this.midPrice = midPrice;
	}

	public Double getPremiumPrice() {
		return premiumPrice;
	}

	public void setPremiumPrice(Double premiumPrice) {
		this.premiumPrice = premiumPrice;
	}

	public Double getDieselPrice() {
		return dieselPrice;
	}

	public void setDieselPrice(Double dieselPrice) {
		this.dieselPrice = dieselPrice;
	}

	public Long getDateDataCollected() {
		return dateDataCollected;
	}

	public void setDateDataCollected(Long dateDataCollected) {
		this.dateDataCollected = dateDataCollected;
	}

	/**
	 * Null if the user-prefixed date key was absent or its value was not a Long.
	 */
	public Long getUserDateDataCollected() {
		return userDateDataCollected;
	}

	public void setUserDateDataCollected(Long userDateDataCollected) {
		this.userDateDataCollected = userDateDataCollected;
	}

	public Double getUserRegPrice() {
		return userRegPrice;
	}

	public void setUserRegPrice(Double userRegPrice) {
		this.userRegPrice = userRegPrice;
	}

	public Double getUserMidPrice() {
		return userMidPrice;
	}

	public void setUserMidPrice(Double userMidPrice) {
		this.userMidPrice = userMidPrice;
	}

	public Double getUserPremiumPrice() {
		return userPremiumPrice;
	}

	public void setUserPremiumPrice(Double userPremiumPrice) {
		this.userPremiumPrice = userPremiumPrice;
	}

	/**
	 * Like the other user price getters, this may return null.
	 */
	public Double getUserDieselPrice() {
		return userDieselPrice;
	}

	public void setUserDieselPrice(Double userDieselPrice) {
		this.userDieselPrice = userDieselPrice;
	}
	
}
