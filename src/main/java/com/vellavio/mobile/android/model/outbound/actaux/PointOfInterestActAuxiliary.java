/*
 * Holds a point-of-interest search or selection act as a serializable value object. Its fields
 * cover item identity and brand, search criteria, text, radius and result count, an address and
 * GPS string, a category and a manual flag. The constructor passes TYPE and the map to the parent,
 * then copies each recognised key. String fields use unguarded casts, while searchRadius and
 * numberOfResults are cast inside try blocks, so a wrong boxed type leaves them null. isManual
 * becomes true only for the String "true", and after construction each field changes only through
 * its own setter.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class PointOfInterestActAuxiliary extends ActAuxiliary implements Serializable{

	public static final String TYPE = "pointofinterest";

    /**
     * Keys are case-sensitive: KEY_GPS is upper-case "GPS" and the others are camel case, so
     * callers must use these exact strings.
     */
    public static final String KEY_ITEMID = "itemId";
    public static final String KEY_ITEMNAME = "itemName";
    public static final String KEY_ITEMBRAND = "itemBrand";
    public static final String KEY_SEARCHCRITERIA = "searchCriteria";
    public static final String KEY_SEARCHSTRING = "searchString";
    public static final String KEY_SEARCHRADIUS = "searchRadius";
    public static final String KEY_NUMBEROFRESULTS = "numberOfResults";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_GPS ="GPS";
    public static final String KEY_ISMANUAL = "isManual";
    public static final String KEY_CATEGORY = "category";
    
	public static final String ACTION_POIACT_SEARCHFORITEM = "SearchForItem";
	public static final String ACTION_POIACT_SELECTITEM = "SelectItem";
    
    private static final long serialVersionUID = 1L;

    private String itemId;
    private String itemName;
    private String itemBrand;
    private String searchCriteria;
    private String searchString;
    /**
     * Boxed so the radius and result count can stay null when their key is absent or holds a
     * non-Integer value.
     */
    private Integer searchRadius;
    private String address;
    private Integer numberOfResults;
    private String GPS;
    /**
     * A primitive that starts as false; the constructor sets it only from the exact string "true".
     */
    private boolean isManual;
    private String category;
    
	/**
	 * Requires a non-null map. A searchRadius given as the Long 500 instead of an Integer fails
	 * the cast, the exception is dropped and searchRadius stays null. The same wrong type under a
	 * string key such as itemName instead throws ClassCastException from the constructor.
	 */
	public PointOfInterestActAuxiliary(HashMap<String, Object> defaultFields) {
		super(TYPE, defaultFields);
		
        if (defaultFields.containsKey(KEY_GPS)) {
            GPS = (String) defaultFields.get(KEY_GPS);
        }
		if (defaultFields.containsKey(KEY_ITEMID)) {
			itemId = (String) defaultFields.get(KEY_ITEMID);
		}
		if (defaultFields.containsKey(KEY_SEARCHCRITERIA)) {
			searchCriteria = (String) defaultFields.get(KEY_SEARCHCRITERIA);
		}
		if (defaultFields.containsKey(KEY_SEARCHSTRING)) {
			searchString = (String) defaultFields.get(KEY_SEARCHSTRING);
		}
		if (defaultFields.containsKey(KEY_ITEMNAME)) {
			itemName = (String) defaultFields.get(KEY_ITEMNAME);
		}
		if (defaultFields.containsKey(KEY_ITEMBRAND)) {
			itemBrand = (String) defaultFields.get(KEY_ITEMBRAND);
		}
		if (defaultFields.containsKey(KEY_ADDRESS)) {
			address = (String) defaultFields.get(KEY_ADDRESS);
		}
        if (defaultFields.containsKey(KEY_CATEGORY)) {
            category = (String) defaultFields.get(KEY_CATEGORY);
        }		
        // The value is cast to String without a guard, so a Boolean stored here throws. A null
        // value or any text other than "true" leaves the flag false.
        if (defaultFields.containsKey(KEY_ISMANUAL)) {
            String man = (String) defaultFields.get(KEY_ISMANUAL);
            if (man != null && man.equals("true")) {
               isManual = true; 
            }
        }  
        if (defaultFields.containsKey(KEY_NUMBEROFRESULTS)) {
            try {
                numberOfResults = (Integer) defaultFields.get(KEY_NUMBEROFRESULTS);                
            } catch (Exception e) {
            }
        }
        if (defaultFields.containsKey(KEY_SEARCHRADIUS)) {
            try {
               searchRadius = (Integer) defaultFields.get(KEY_SEARCHRADIUS);                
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
	
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}


	public String getItemName() {
		return itemName;
	}


	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	public String getItemBrand() {
		return itemBrand;
	}


	public void setItemBrand(String itemBrand) {
		this.itemBrand = itemBrand;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address){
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

	/**
	 * The parameter name differs from the field, but it sets numberOfResults; a null argument is
	 * stored as is.
	 */
	public void setNumberOfResults(Integer numberResults) {
		this.numberOfResults = numberResults;
	}

   public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }	

   public String getGPS() {
       return GPS;
   }

   public void setGPS(String gPS) {
       GPS = gPS;
   }	
}
