/*
 * Defines the string constants used to build log records. ACTION_ names identify what happened.
 * VALUE_ strings are detail values such as the operation, device type, GPS adapter type, priority
 * and update type. The class has no methods or state. NorlaVioLoggingConstants and
 * PoiLoggingConstants extend it, so every constant here can also be reached through either
 * subclass name. Some text is shared with the auxiliary classes: ACTION_LOGAPPS matches
 * AppLoggerAuxiliary.TYPE, and ACTION_VIEW_CATEGORY matches
 * CategoryActAuxiliary.ACTION_CATEGORY_VIEWCATEGORY.
 */
package com.vellavio.mobile.android.model.constants;

public class BaseLoggingConstants
{
    public final static String ACTION_APP_CRASH = "AppCrash";

	public static final String ACTION_ACCESSMENU = "AccessMenu";
	public static final String ACTION_BUTTONCLICKED = "ButtonClicked";
	public static final String ACTION_CHANGEPIN = "ChangePin";
	public static final String ACTION_CHANGEPRIVACYICON = "ChangePrivacyIcon";
	public static final String ACTION_CLOSEAPP = "CloseApp";
	public static final String ACTION_CREATECONTACT = "CreateContact";
	public static final String ACTION_CREATENOTIFICATION = "CreateNotification";
	public static final String ACTION_EXITSCREEN = "ExitScreen";
	/**
	 * Constant names and their text differ here. ACTION_INSTALLED holds "InstallApp" and
	 * ACTION_LAUNCHED holds "LaunchApp", while ACTION_GOOGLE_INSTALLED and ACTION_GOOGLE_LAUNCHED
	 * below hold "Installed" and "Launched", so the two pairs are not interchangeable.
	 */
	public static final String ACTION_INSTALLED = "InstallApp";
	public static final String ACTION_TRACK = "UserTrack";
	public static final String ACTION_LAUNCHED = "LaunchApp";
	public static final String ACTION_LOGAPPS = "LogApps";
	public static final String ACTION_LOOKUPCONTACT = "LookupContact";
	public static final String ACTION_MANAGEFAVORITELIST = "ManageFavoritesList";
	public static final String ACTION_MANAGETASK = "ManageTask";
	public static final String ACTION_MODIFYTASK = "ModifyTask";
    public static final String ACTION_LOCATION_NAVIGATED ="LocationNavigated";
	public static final String ACTION_SCREENACCESS = "ScreenAccess";
	public static final String ACTION_SELECTMENUITEM = "SelectMenuItem";
	public static final String ACTION_SELECTTASK = "SelectTask";
	public static final String ACTION_SELECTTASKLIST = "SelectTaskList";
	public static final String ACTION_SETPREFERENCE = "SetPreference";
    public static final String ACTION_VIEW_CATEGORY = "ViewCategory";
	
	
	/**
	 * Every VALUE_ string in this group is lowercase, unlike the capitalised ACTION_ names, so
	 * keep that casing when adding to it.
	 */
	public static final String VALUE_ADD = "add";
	public static final String VALUE_DELETE = "delete";
	public static final String VALUE_DEVICETYPE_PHONE = "phone";
	public static final String VALUE_DEVICETYPE_TABLET = "tablet";
	public static final String VALUE_DEVICETYPE_CAR = "car";
	public static final String VALUE_GPS_ADAPTER_TYPE_GPS = "gps";
	public static final String VALUE_GPS_ADAPTER_TYPE_NETWORK = "network";
	public static final String VALUE_GPS_ADAPTER_TYPE_OTHER = "other";
	public static final String VALUE_PRIORITY_HIGH = "high";
	public static final String VALUE_PRIORITY_MEDIUM = "medium";
	public static final String VALUE_PRIORITY_LOW = "low";
	public static final String VALUE_SELECT = "select";
	public static final String VALUE_UPDATE = "update";
	public static final String VALUE_UPDATE_TYPE_MANUAL = "manual";
	public static final String VALUE_UPDATE_TYPE_VERBAL = "verbal";
    public static final String VALUE_UPDATE_TYPE_PHOTO = "photo";

	/**
	 * These ACTION_ names are declared after the VALUE_ group but are action names like the group
	 * above.
	 */
	public static final String ACTION_LOGIN = "Login";
	public static final String ACTION_LOGINHELP = "LoginHelp";
	public static final String ACTION_SETTINGS = "Settings";
    public static final String ACTION_GOOGLE_INSTALLED = "Installed";
	public static final String ACTION_GOOGLE_LAUNCHED = "Launched";
}
