/*
 * Holds station text fields, a type string, four Double amounts, two Long times and a manual flag,
 * all read from a key-value map after the map and the type tag "snapgas" go to the parent
 * constructor. Each recognised key is copied only when present; fields the map lacks stay null, or
 * false for the flag. The VALUE_GASTYPE_ and ACTION_ constants and KEY_UPDATETYPE are not read
 * anywhere in this class.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class GasHistoryActAuxiliary extends ActAuxiliary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to the parent constructor as the type tag for every instance.
	 */
	public final static String TYPE = "snapgas";

	public final static String KEY_STATIONID = "stationId";
	public final static String KEY_STATIONNAME = "stationName";
	public final static String KEY_STATIONBRAND = "stationBrand";
	public final static String KEY_ADDRESS = "address";
	public final static String KEY_GPS = "GPS";
	
	public final static String KEY_GASTYPE = "gasType";
	public final static String KEY_PRICE = "price";
	public final static String KEY_QUANTITY = "quantity";
	public final static String KEY_PRICEPERGALLON = "pricePerGallon";
	public final static String KEY_MILEAGE = "mileage";
	public final static String KEY_DATEDATACOLLECTED = "dateDataCollected";
	public final static String KEY_USERDATEDATACOLLECTED = "userDateDataCollected";
	public final static String KEY_ISMANUAL = "isManual";

	public final static String VALUE_GASTYPE_REG = "reg";
	public final static String VALUE_GASTYPE_MID = "mid";
	public final static String VALUE_GASTYPE_PREMIUM = "premium";
	public final static String VALUE_GASTYPE_DIESEL = "diesel";
	
	public final static String KEY_UPDATETYPE = "updateType";
	public final static String ACTION_SELECTSTATION = "SelectStation";
	public final static String ACTION_SELECTCAR = "SelectCar";
	public final static String ACTION_SELECTFUELTYPE = "SelectFuelType";
	public final static String ACTION_UPDATEGAS = "UpdateGas";

	private String stationId;
	private String stationName;
	private String stationBrand;
	private String address;
	private String GPS;
	
	/**
	 * Primitive, so it stays false whenever the map has no matching entry or its value is not
	 * exactly "true".
	 */
	private boolean isManual;
	private String gasType;
	private Double price;
	private Double quantity;
	private Double pricePerGallon;
	private Double mileage;
	private Long dateDataCollected;
	private Long userDateDataCollected;
	
	public GasHistoryActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE,defaultFields);
		
		//GPS
		if(defaultFields.containsKey(KEY_GPS)){
			this.GPS = (String)defaultFields.get(KEY_GPS);
		}
		
		//KEY_STATIONID 
		if(defaultFields.containsKey(KEY_STATIONID)){
			this.stationId = (String)defaultFields.get(KEY_STATIONID);
		}
		//KEY_STATIONNAME 
		if(defaultFields.containsKey(KEY_STATIONNAME)){
			this.stationName = (String)defaultFields.get(KEY_STATIONNAME);
		}
		//KEY_STATIONBRAND 
		if(defaultFields.containsKey(KEY_STATIONBRAND)){
			this.stationBrand = (String)defaultFields.get(KEY_STATIONBRAND);
		}
		//KEY_ADDRESS 
		if(defaultFields.containsKey(KEY_ADDRESS)){
			this.address = (String)defaultFields.get(KEY_ADDRESS);
		}
		//KEY_GASTYPE 
		if(defaultFields.containsKey(KEY_GASTYPE)){
			this.gasType = (String)defaultFields.get(KEY_GASTYPE);
		}
		//KEY_ISMANUAL
		if(defaultFields.containsKey(KEY_ISMANUAL)){
			// The value must be a String: only the exact, case-sensitive "true" sets the flag, so
			// "True", "1" or null leave it false, while a Boolean object makes this cast throw
			// ClassCastException.
			String man = (String)defaultFields.get(KEY_ISMANUAL);
			if(man != null && man.equals("true")){
				this.isManual = true;
			}
		}
		//KEY_PRICEPERGALLON
		if(defaultFields.containsKey(KEY_PRICEPERGALLON)){
			// Unlike price, quantity and the two times below, the pricePerGallon and mileage casts
			// are not wrapped in try, so a value stored as Integer 3 throws ClassCastException out
			// of the constructor, while Double 3.0 is accepted.
			this.pricePerGallon = (Double)defaultFields.get(KEY_PRICEPERGALLON);
		}
		//KEY_MILEAGE
		if(defaultFields.containsKey(KEY_MILEAGE)){
			this.mileage = (Double)defaultFields.get(KEY_MILEAGE);
		}
		//KEY_QUANTITY
		if(defaultFields.containsKey(KEY_QUANTITY)){
			// The try block discards any exception, so a value of another type, such as Integer 10
			// or the String "10", is dropped and quantity stays null while construction continues;
			// price below behaves the same way.
			try {
				this.quantity = (Double)defaultFields.get(KEY_QUANTITY);
			} catch (Exception e) {
			}
		}
		//KEY_PRICE
		if(defaultFields.containsKey(KEY_PRICE)){
			try {
				this.price = (Double)defaultFields.get(KEY_PRICE);
			} catch (Exception e) {
			}
		}
		//KEY_DATEDATACOLLECTED
		if(defaultFields.containsKey(KEY_DATEDATACOLLECTED)){
			// Same discarding guard for both times: a value stored as Integer rather than Long
			// fails the cast and leaves that field null.
			try {
				this.dateDataCollected = (Long)defaultFields.get(KEY_DATEDATACOLLECTED);
			} catch (Exception e) {
			}
		}
		//KEY_USERDATEDATACOLLECTED
		if(defaultFields.containsKey(KEY_USERDATEDATACOLLECTED)){
			try {
				this.userDateDataCollected = (Long)defaultFields.get(KEY_USERDATEDATACOLLECTED);
			} catch (Exception e) {
			}
		}
		
	}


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

	public String getGPS() {
		return GPS;
	}

	public void setGPS(String gPS) {
		GPS = gPS;
	}

	public String getGasType() {
		return gasType;
	}

	public void setGasType(String gasType) {
		this.gasType = gasType;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getQuantity() {
		return quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getPricePerGallon() {
		return pricePerGallon;
	}

	public void setPricePerGallon(Double pricePerGallon) {
		this.pricePerGallon = pricePerGallon;
	}

	public Double getMileage() {
		return mileage;
	}

	public void setMileage(Double mileage) {
		this.mileage = mileage;
	}

	public Long getDateDataCollected() {
		return dateDataCollected;
	}

	public void setDateDataCollected(Long dateDataCollected) {
		this.dateDataCollected = dateDataCollected;
	}

	public Long getUserDateDataCollected() {
		return userDateDataCollected;
	}

	public void setUserDateDataCollected(Long userDateDataCollected) {
		this.userDateDataCollected = userDateDataCollected;
	}
	
}
