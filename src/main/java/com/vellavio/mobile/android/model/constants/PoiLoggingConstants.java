/*
 * Extends BaseLoggingConstants with the detail values logged for place and point-of-interest
 * events, such as a rule being viewed or a point being expanded or navigated; it holds no state.
 */
package com.vellavio.mobile.android.model.constants;

public class PoiLoggingConstants extends BaseLoggingConstants
{

	public final static String POI_VALUE_SPECIFY_PLACE_VALUE = "SpecifyPlaceValue";
	public final static String POI_VALUE_SPECIFY_PLACE_CLICKED = "SpecifyPlaceClicked";
	public final static String POI_VALUE_POI_RULEVIEWED = "RuleViewed"; 
	public final static String POI_VALUE_POI_EXPANDED = "PoiExpanded"; 
	public final static String POI_VALUE_POI_NAVIGATED = "PoiNavigated"; 
	public static final String VALUE_GOOGLE_POISEARCHED = "POISearched";
}
