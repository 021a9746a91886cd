package com.norlavio.util;

import com.google.android.maps.GeoPoint;
import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.shared.objects.Place;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Google Geocoding and Places lookups (JSON over HTTP) on the caller's thread. A failed lookup
 * gives an empty JSONObject, which the readers below take as no result.
 */
public class FindCoordinates {

	private static JSONObject getJson(int urlResId, String query) {
		NorlaVioApplication app = NorlaVioApplication.getInstance();
		try {
			HttpGet request = new HttpGet(app.getString(urlResId) + "?" + query + "&sensor=false");
			HttpResponse response = new MyHttpClient(app).execute(request);
			return new JSONObject(Utils.inputStreamToString(response.getEntity().getContent()));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/** Geocodes an address. */
	public static JSONObject getLocationInfo(String address) {
		return getJson(R.string.urlGoogleMapsAPI, "address=" + URLEncoder.encode(address));
	}

	/** Reverse geocodes a "lat,lng" position. */
	public static JSONObject getLocationInfoFromLatLong(String latLng) {
		return getJson(R.string.urlGoogleMapsAPI, "latlng=" + latLng.replaceAll(" ", ""));
	}

	/** Searches places by text. */
	public static JSONObject getLocationInfoFromPlacesAPI(String query) {
		return getJson(R.string.urlGooglePlacesAPI, "query=" + URLEncoder.encode(query));
	}

	private static GeoPoint toGeoPoint(JSONObject result) throws JSONException {
		JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
		return new GeoPoint((int) (location.getDouble("lat") * 1E6), (int) (location.getDouble("lng") * 1E6));
	}

	/** The first result's point; 0,0 when there is none. */
	public static GeoPoint getLatLong(JSONObject json) {
		try {
			return toGeoPoint(json.getJSONArray("results").getJSONObject(0));
		} catch (JSONException e) {
			return new GeoPoint(0, 0);
		}
	}

	/**
	 * The first result's locality. Also sets Utility.lastZipCode (its postal code) and
	 * Utility.formattedAddr (its formatted address); each is "" when the result lacks it.
	 */
	public static String getCity(JSONObject json) {
		String city = "";
		Utility.lastZipCode = "";
		Utility.formattedAddr = "";
		try {
			JSONObject result = json.getJSONArray("results").getJSONObject(0);
			Utility.formattedAddr = result.optString("formatted_address");
			JSONArray components = result.getJSONArray("address_components");
			for (int i = 0; i < components.length(); i++) {
				JSONObject component = components.getJSONObject(i);
				String types = component.getJSONArray("types").toString();
				if (types.contains("\"locality\"")) {
					city = component.getString("long_name");
				} else if (types.contains("\"postal_code\"")) {
					Utility.lastZipCode = component.getString("long_name");
				}
			}
		} catch (JSONException e) {
		}
		return city;
	}

	/**
	 * The places of a Places answer, each with its distance in miles from lat,lng, sorted by
	 * the given order.
	 */
	public static ArrayList<Place> getPlaces(JSONObject json, double lat, double lng, Comparator<Place> order) {
		ArrayList<Place> places = new ArrayList<Place>();
		JSONArray results = json.optJSONArray("results");
		for (int i = 0; results != null && i < results.length(); i++) {
			try {
				JSONObject result = results.getJSONObject(i);
				Place place = new Place();
				place.setName(result.optString("name"));
				place.setVicinity(result.optString("vicinity"));
				place.setIconUrl(result.optString("icon"));
				place.setGeoPt(toGeoPoint(result));
				place.setDistance((double) GeoUtils.calcDistanceToMiles(lat, lng,
						GeoUtils.convertGeoPointMicroDegreesToDouble(place.getGeoPt().getLatitudeE6()),
						GeoUtils.convertGeoPointMicroDegreesToDouble(place.getGeoPt().getLongitudeE6())));
				places.add(place);
			} catch (JSONException e) {
			}
		}
		Collections.sort(places, order);
		return places;
	}
}
