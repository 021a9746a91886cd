/*
 * Holds a point-of-interest act as a serializable value object: a rule name, an lid value, the
 * point's id, name and address, and its latitude and longitude. The constructor passes TYPE and
 * the map to the parent and copies each of seven keys straight into its field with an unguarded
 * cast. Every value must therefore be a String, or a Double for the two coordinates, or null. Each
 * coordinate has two setters, one taking Double and one taking double, and toString prints every
 * field declared here.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;
import java.util.HashMap;

public class PoiActAuxiliary extends ActAuxiliary implements Serializable {

    public static final String TYPE = "poi";
    
    /**
     * Keys are matched exactly; the coordinate entries are the short "poiLat" and "poiLng", not
     * the longer constant names.
     */
    public static final String KEY_RULENAME = "ruleName";
    public static final String KEY_LID = "lid";
    public static final String KEY_POIID = "poiId";
    public static final String KEY_POINAME = "poiName";
    public static final String KEY_POIADDRESS = "poiAddress";
    public static final String KEY_POILATITUDE = "poiLat";
    public static final String KEY_POILONGITUDE = "poiLng";

    private static final long serialVersionUID = 1L;
    
    private String ruleName;
    private String lid;
    private String poiId;
    private String poiName;
    private String poiAddress;
    private Double poiLat;
    private Double poiLng;
  
    /**
     * The map must not be null. A coordinate stored as an Integer, say 48 instead of 48.0, fails
     * the Double cast and the ClassCastException leaves the constructor. A non-String value under
     * any of the string keys does the same.
     */
    public PoiActAuxiliary(HashMap<String, Object> defaultFields) {
        super(TYPE, defaultFields);

        if (defaultFields.containsKey(KEY_RULENAME)) {
            ruleName = (String) defaultFields.get(KEY_RULENAME);
        }
        if (defaultFields.containsKey(KEY_LID)) {
            lid = (String) defaultFields.get(KEY_LID);
        }
        if (defaultFields.containsKey(KEY_POIID)) {
            poiId = (String) defaultFields.get(KEY_POIID);
        }        
        if (defaultFields.containsKey(KEY_POINAME)) {
            poiName = (String) defaultFields.get(KEY_POINAME);
        }
        if (defaultFields.containsKey(KEY_POIADDRESS)) {
            poiAddress = (String) defaultFields.get(KEY_POIADDRESS);
        }
        if (defaultFields.containsKey(KEY_POILATITUDE)) {
            poiLat = (Double)  defaultFields.get(KEY_POILATITUDE);
        }
        if (defaultFields.containsKey(KEY_POILONGITUDE)) {
            poiLng = (Double)  defaultFields.get(KEY_POILONGITUDE);
        }
    } 
    
    /**
     * Overloads the double setter below. A null argument matches only this boxed version, which
     * stores null. A Double object also binds here, while a primitive double binds to the other
     * version.
     */
    public void setPoiLat(Double poiLat) {
        this.poiLat = poiLat;
    }
    
    public void setPoiLng(Double poiLng) {
        this.poiLng = poiLng;
    }
    
    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }    
    
    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
    
    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }
    
    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }
    
    public Double getPoiLat() {
        return poiLat;
    }

    /**
     * Chosen for primitive arguments; it autoboxes the value, so the field is never left null
     * through this path.
     */
    public void setPoiLat(double poiLat) {
        this.poiLat = poiLat;
    }
    
    public Double getPoiLng() {
        return poiLng;
    }

    public void setPoiLng(double poiLng) {
        this.poiLng = poiLng;
    }
    
    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }
    
    /**
     * Lists the seven fields in declaration order; null coordinates print as the text null.
     */
    @Override
    public String toString() {
        return "PoiActAuxiliary [ruleName=" + ruleName + ", lid=" + lid
                + ", poiId=" + poiId + ", poiName=" + poiName
                + ", poiAddress=" + poiAddress + ", poiLat=" + poiLat
                + ", poiLng=" + poiLng + "]";
    }
}
