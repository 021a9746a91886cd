/*
 * Plain serializable holder for one request record: identifiers, a nested ActAuxiliary payload,
 * timing, location, network, device, Bluetooth, Wi-Fi and car values. Fields are filled only
 * through setters and read back through getters; nothing is validated or derived. Several numeric
 * fields are stored boxed but read through primitive getters, so each of those getters needs its
 * setter called first. toString concatenates most fields into one line of text.
 */
package com.vellavio.mobile.android.model.outbound.actaux;

import java.io.Serializable;

/**
 * LoggerRequest.java This is the LoggerRequest format
 * 
 */
public class LoggerRequest implements Serializable {

	/**
	 * Java serialization compares this value on read; a stream written with a different value
	 * fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Of the string constants below, this class itself reads only APPSTATUS_BACKGROUND, which
	 * seeds appStatus.
	 */
	public static final String EVENTTYPE_LOGGERREQUEST = "loggerrequest";
	
	public static final String FIELD_MSG_ID = "msgId";
	public static final String FIELD_APIKEY = "apiKey";
	public static final String FIELD_USER = "user";
	public static final String FIELD_APP = "app";
	public static final String FIELD_VER = "ver";
	public static final String FIELD_ACT = "act";

	public static final String FIELD_NANOS = "nanos";
	public static final String FIELD_LAT = "lat";
	public static final String FIELD_LNG = "lng";
	public static final String FIELD_LOCTEXT = "locText";
	
	public static final String FIELD_CHKSM = "chksm";
	public static final String FIELD_HEADUNITID = "huId";
	public static final String FIELD_HEADMODEL = "huModel";
	public static final String FIELD_HEADVERSION = "huVersion";
	public static final String FIELD_DEV = "dev";

	public static final String FIELD_LOC = "location";
	public static final String FIELD_CONNECTION_METHOD = "connMethod";
	public static final String FIELD_NETWORKBRAND = "networkbrand";
	public static final String FIELD_LOCSPEC = "locSpec";
	public static final String FIELD_PHONESPEC = "phoneSpec";
	public static final String FIELD_BTNAME = "btName";
	public static final String FIELD_BTMAC = "btMac";
	public static final String FIELD_WIFIMAC = "wifiMAC";
	public static final String FIELD_WIFISSID = "wifiSSID";
	public static final String FIELD_CARMAKE = "carMake";
	public static final String FIELD_CARMODEL = "carModel";
	public static final String FIELD_CARYEAR = "carYear";
	public static final String FIELD_MCC = "mcc";
	public static final String FIELD_MNC = "mcn";
	public static final String FIELD_OSBUILD = "osBuild";

	public static final String FIELD_APPSTATUS = "appStatus";
	public static final String APPSTATUS_FOREGROUND = "foreground";
	public static final String APPSTATUS_BACKGROUND = "background";
	
	private String msgId;
	private String apiKey;
	private String user;
	/**
	 * Starts as APPSTATUS_BACKGROUND, so an instance whose setAppStatus is never called reports
	 * "background" rather than null; setAppStatus accepts any string, including null.
	 */
	private String appStatus = APPSTATUS_BACKGROUND;

	private String app;
	private String dev;
	private String ver;
	/**
	 * Holds the reference the caller passes to setActaux, and getActaux returns that same object,
	 * so changes made through it are seen by this request.
	 */
	private ActAuxiliary actaux;
	private String act;
	/**
	 * nanos, ts, lat, lng, acc, lts, spd and battery are boxed and start null, but their getters
	 * return primitives, so each of those getters throws NullPointerException until a non-null
	 * value has been set.
	 */
	private Long nanos;
	private Long ts;
	private String chksm;
	private String huId;
	private String huModel;
	private String huVersion;

	private Double lat;
	private Double lng;
	private Integer acc;
	private String locText;
	private Long lts;
	private String locSpec;
	private Integer spd;
	private Integer battery;
	private String connMethod;
	private String networkBrand;

	private String mcc;
	private String mnc;

	private String osBuild;
	private String phoneSpec;

	private String btName;
	private String btMAC;
	private String wifiMAC;
	private String wifiSSID;

	private String carMake;
	private String carModel;
	private String carYear;

	/*
	 * Getters and Setters
	 */
	
	/**
	 * @return the connMethod
	 */
	public String getConnMethod() {
		return connMethod;
	}

	/**
	 * @param connMethod the connMethod to set
	 */
	public void setConnMethod(String connMethod) {
		this.connMethod = connMethod;
	}

	public String getNetworkBrand() {
		return networkBrand;
	}

	public String getLocSpec() {
		return locSpec;
	}
	
	public String getHuModel() {
		return huModel;
	}

	public void setHuModel(String huModel) {
		this.huModel = huModel;
	}
	public void setLocSpec(String locSpec) {
		this.locSpec = locSpec;
	}

	public String getLocText() {
		return locText;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}


	public void setLocText(String locText) {
		this.locText = locText;
	}

	public void setNetworkBrand(String networkBrand) {
		this.networkBrand = networkBrand;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getCarMake() {
		return carMake;
	}

	public void setCarMake(String carMake) {
		this.carMake = carMake;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarYear() {
		return carYear;
	}

	public void setCarYear(String carYear) {
		this.carYear = carYear;
	}

	public String getHuId() {
		return huId;
	}

	public void setHuId(String huId) {
		this.huId = huId;
	}

	public String getHuVersion() {
		return huVersion;
	}

	public void setHuVersion(String huVersion) {
		this.huVersion = huVersion;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	/**
	 * Unboxes ts, so it throws NullPointerException before any setTs call and also after setTs was
	 * given a null Long.
	 */
	public long getTs() {
		return ts;
	}

	/**
	 * Two setTs overloads exist: this long one always stores a value, while setTs(Long) also
	 * accepts null. A call with 5L picks this one; a call with a Long variable picks the other.
	 */
	public void setTs(long ts) {
		this.ts = ts;
	}

	public String getChksm() {
		return chksm;
	}

	public void setChksm(String chksm) {
		this.chksm = chksm;
	}

	/**
	 * Unboxes lat; the only setter is setLat(Double), so a primitive double argument is autoboxed,
	 * and setting null makes this getter throw NullPointerException.
	 */
	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public ActAuxiliary getActaux() {
		return actaux;
	}

	public void setActaux(ActAuxiliary actaux) {
		this.actaux = actaux;
	}

	public int getAcc() {
		return acc;
	}

	public void setAcc(int acc) {
		this.acc = acc;
	}

	public int getSpd() {
		return spd;
	}

	public void setSpd(int spd) {
		this.spd = spd;
	}

	public int getBattery() {
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public String getMsgId() {
		return msgId;
	}

	/**
	 * setMsgid and setMsgId both write msgId, so either spelling sets the same field.
	 */
	public void setMsgid(String msgid) {
		this.msgId = msgid;
	}

	public long getLts() {
		return lts;
	}

	public void setLts(long lts) {
		this.lts = lts;
	}

	public String getMcc() {
		return mcc;
	}

	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getOsBuild() {
		return osBuild;
	}

	public void setOsBuild(String osBuild) {
		this.osBuild = osBuild;
	}

	public String getPhoneSpec() {
		return phoneSpec;
	}

	public void setPhoneSpec(String phoneSpec) {
		this.phoneSpec = phoneSpec;
	}

	public String getBtName() {
		return btName;
	}

	public void setBtName(String btName) {
		this.btName = btName;
	}

	public String getBtMAC() {
		return btMAC;
	}

	public void setBtMAC(String btMAC) {
		this.btMAC = btMAC;
	}

	public String getWifiMAC() {
		return wifiMAC;
	}

	public void setWifiMAC(String wifiMAC) {
		this.wifiMAC = wifiMAC;
	}

	public String getWifiSSID() {
		return wifiSSID;
	}

	public void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}

	public long getNanos() {
		return nanos;
	}

	public void setNanos(long nanos) {
		this.nanos = nanos;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setNanos(Long nanos) {
		this.nanos = nanos;
	}

	public void setTs(Long ts) {
		this.ts = ts;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setAcc(Integer acc) {
		this.acc = acc;
	}

	public void setLts(Long lts) {
		this.lts = lts;
	}

	public void setSpd(Integer spd) {
		this.spd = spd;
	}

	public void setBattery(Integer battery) {
		this.battery = battery;
	}

	@Override
	public String toString() {
		// Lists most fields; appStatus and huModel are not part of the string. Unset boxed fields
		// print as "null", and actaux prints through its own toString.
		return "LoggerRequest [msgId=" + msgId + ", apiKey=" + apiKey + ", user=" + user + ", app=" + app + ", dev=" + dev + ", ver="
				+ ver + ", actaux=" + actaux + ", act=" + act + ", nanos=" + nanos + ", ts=" + ts + ", chksm=" + chksm + ", huId=" + huId
				+ ", huVersion=" + huVersion + ", lat=" + lat + ", lng=" + lng + ", acc=" + acc + ", lts=" + lts + ", locSpec=" + locSpec 
				+ ", locText=" + locText + ", spd=" + spd + ", battery=" + battery + ", mcc=" + mcc + ", mnc=" + mnc + ", osBuild="
				+ osBuild + ", phoneSpec=" + phoneSpec + ", btName=" + btName + ", btMAC=" + btMAC + ", wifiMAC=" + wifiMAC + ", wifiSSID="
				+ wifiSSID + ", carMake=" + carMake + ", carModel=" + carModel + ", carYear=" + carYear + ", networkBrand=" + networkBrand + "]";
	}

}
