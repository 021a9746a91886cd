/*
 * Checks that Utils.buildURLParams starts with "?", joins pairs with "&" and form-encodes each key
 * and value.
 */
package com.norlavio.util;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void urlParamsEncodeEachKeyAndValueAndKeepTheSeparators() {
		// Insertion order fixes the order of the pairs in the expected string.
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("dev", "a b");
		params.put("workZone", "San Jose&x=1");
		assertEquals("?dev=a+b&workZone=San+Jose%26x%3D1", Utils.buildURLParams(params));
	}
}
