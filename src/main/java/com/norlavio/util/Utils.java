package com.norlavio.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.norlavio.SettingsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Utils {
	private static final String TAG = "Utils";

	public static int generateRandomInteger(int maxRange) {
		Random rand = new Random();
		// The result lies in 0..maxRange inclusive, so maxRange must be zero or more.
		// Integer.MAX_VALUE overflows to a negative bound and nextInt throws.
		return rand.nextInt(maxRange + 1);
	}

	/**
	 * Return the list of available packages in the device.
	 *
	 * @param ctx
	 * @param includeSystem
	 * 				true to include system packages
	 * @return an Arraylist of all the available packages
	 */
	public static ArrayList<String> getInstalledApps(Context ctx, boolean includeSystem) {
		ArrayList<String> res = new ArrayList<String>(); 
		List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);
	
		for(int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			// Packages lacking a version name or application info are skipped, as are system apps
			// unless includeSystem is true. Each entry reads like "package v1.2".
			if ((p.versionName == null) || (p.applicationInfo == null) || 
					(!includeSystem && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ) {
				continue ;
			} 
			String name = p.applicationInfo.packageName + " v" + p.versionName;
			res.add(name);
		}
	
		return res; 
	}

	/**
	 * Format a input decimal according to the given format
	 *
	 * @param d
	 * 			a decimal to format
	 * @param format
	 * 			a String literal specifying the format
	 * @return the formatted number.
	 * 		if DecimalFormat fails to format the input returns "N/A" by default
	 */
	public static String formatDecimal(float d, String format) {
		if (format == null) {
			// With the default pattern 3.46 formats as "3.5". An invalid pattern makes
			// DecimalFormat throw, which is swallowed so "N/A" is returned.
			format = "#.#";
		}
		String str = "N/A";
		try {
			DecimalFormat df = new DecimalFormat(format);
			str = df.format(d);
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Removes the decimal point and the digits after it from a temperature string
	 *
	 * @param tempD
	 * 				input String which can have temperature in decimal format
	 * @return the Substring if original String contains a decimal point, else
	 * 			returns the original String as it is
	 */
	public static String formatTemperatureDataNumberOnly(String tempD) {
		// indexOf > 0 leaves a string that starts with '.' unchanged. "-3.7" becomes "-3", so this
		// truncates rather than rounds.
		if(tempD != null && tempD.indexOf('.') > 0 ) {
			tempD = tempD.substring(0, tempD.indexOf('.'));
		} 
		return tempD;
	}
	
	
	public static void logBundleValues(Bundle vals, String tag) {
	}
	/**
	 * Removes the decimal point and the digits after it from a temperature string and appends 
	 * the measurement sign associated with the temperature
	 *
	 * @param tempD
	 * 				input String which can have temperature in decimal format
	 * @param isFahrenheit
	 * 				boolean value determining whether to append ^F or ^C
	 * @param hideTypeLabel
	 * 				boolean value to append only a degree sign instead of ^F or ^C
	 * @return the temperature without decimals, followed by the sign
	 */
	public static String formatTemperatureData(String tempD, boolean isFahrenheit, boolean hideTypeLabel) {
		// Same truncation as above, so "72.6" with isFahrenheit gives "72℉", and with
		// hideTypeLabel gives "72°".
		if(tempD != null && tempD.indexOf('.') > 0 ) {
			tempD = tempD.substring(0, tempD.indexOf('.'));
		} 
		if (hideTypeLabel) {
			tempD += "\u00b0";
		} else {
			if (isFahrenheit) {
				tempD += "\u2109";
			} else {
				tempD += "\u2103";
			}
		}
		return tempD;
	}

	public static void logTheAppsRunningNow(Context ctx) {
	}
	/**
	 * Build the url parameters from the name/value pairs of the given hash map. The parameter
	 * string <map key>=<map value>&...&<map key>=<map value>, with each key and value url
	 * encoded, is prefixed with "?".
	 *
	 * @param query
	 * 				a HashMap of name/value pairs
	 * @return url encoded String of the url parameter string
	 */
	public static String buildURLParams(HashMap<String, String> query) {
		String urlParams = "";

		if (query == null) {
			query = new HashMap<String, String>();
		}

		Set<Map.Entry<String, String>> entries = query.entrySet();
		Iterator<Map.Entry<String, String>> itr = entries.iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			urlParams += URLEncoder.encode(entry.getKey()) + "=" + URLEncoder.encode(entry.getValue()) + "&";
		}

		try {
			if (urlParams.endsWith("&")) {
				urlParams = urlParams.substring(0, urlParams.length() - 1);
			}
			// Each key and value is encoded, and the separators are kept: {a=1, b="x y"} gives
			// "?a=1&b=x+y". An empty or null map still returns "?".
			urlParams = "?" + urlParams;
		} catch (NullPointerException e) {
		}
		return urlParams;
	}
	/**
	 * Reads an input stream completely and converts it to a String.
	 * @param stream
	 * 					an input stream
	 * @return string representation of the stream's content
	 */
	public static String inputStreamToString(InputStream stream) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// If reading fails partway, the text read so far is returned rather than an error.
		try{
			byte[] b = new byte[4096];
			// read() returns -1 only at end of stream. The bytes are decoded with the platform
			// default charset once all are read, so a character split between chunks stays whole.
			for (int n; (n = stream.read(b)) != -1;) {
				out.write(b, 0, n);
			}
		} catch (IOException e) {
		}
		return (out != null)?out.toString():null;
	}
	/**
	 * Iterates over the keys of a map without logging anything
	 * @param bun
	 * @param tag
	 */
	public static void logMap(HashMap<String, Object> bun, String tag){
		Set<String> keys = bun.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()){
			String key = it.next();
		}
	}
	/**
	 * Log the values of a ContentValues object
	 * @param vals
	 * @param tag
	 */
	public static void logContentValues(ContentValues vals, String tag) {
		Set<Map.Entry<String, Object>> s = vals.valueSet();
		// Get an iterator
		Iterator<Map.Entry<String, Object>> i = s.iterator();
		// Display elements
		while(i.hasNext()) {
			Map.Entry<String, Object> me = i.next();
			String key = me.getKey().toString();
			Object value = me.getValue();
			// Null values are logged as "null" instead of throwing.
			Log.d(tag, "Key :: " + key + "    :::    values --- : " + (value == null ? null : value.toString()));
		}
	}
	
	/**
	 * destType 0 updates the home totals and 1 the work totals; any other value changes nothing.
	 * Count and total are stored separately so calculateAvgCommuteTime can divide them later.
	 */
	public static void updateCommuteTotals(int increment, long newTime, int destType, Context ctx) {
		SettingsHelper sHelper = new SettingsHelper();
		if (destType == Constants.MY_HOME) {
			int countAvg = sHelper.getIntPreference(ctx, "countOfDataHomea");
			countAvg = countAvg + increment;
			sHelper.setPreference(ctx, "countOfDataHomea", countAvg);
			
			Long totalCommuteTime = sHelper.getLongPreference(ctx, "totalCommuteDurationHomea");
			totalCommuteTime = totalCommuteTime + newTime;
			sHelper.setPreference(ctx, "totalCommuteDurationHomea", totalCommuteTime);
		} else if (destType == Constants.MY_WORK) {
			int countAvg = sHelper.getIntPreference(ctx, "countOfDataWorka");
			countAvg = countAvg + increment;
			sHelper.setPreference(ctx, "countOfDataWorka", countAvg);
			
			Long totalCommuteTime = sHelper.getLongPreference(ctx, "totalCommuteDurationWorka");
			totalCommuteTime = totalCommuteTime + newTime;
			sHelper.setPreference(ctx, "totalCommuteDurationWorka", totalCommuteTime);
		}
	}
	
	public static long calculateAvgCommuteTime(Context ctx, int destType) {
		long avgTime = 0;
		SettingsHelper sHelper = new SettingsHelper();
		if (destType == Constants.MY_HOME) {
			int countAvg = sHelper.getIntPreference(ctx, "countOfDataHomea");
			Long totalCommuteTime = sHelper.getLongPreference(ctx, "totalCommuteDurationHomea");
			// Integer division truncates: a total of 6000 over 4 commutes gives 1500, and 7 over 2
			// gives 3. A zero count returns 0 instead of dividing by zero.
			avgTime = (countAvg != 0) ? (totalCommuteTime/countAvg) : 0;
		} else if (destType == Constants.MY_WORK) {
			int countAvg = sHelper.getIntPreference(ctx, "countOfDataWorka");
			Long totalCommuteTime = sHelper.getLongPreference(ctx, "totalCommuteDurationWorka");
			avgTime = (countAvg != 0) ? (totalCommuteTime/countAvg) : 0;
		}
		return avgTime;
	}
}
