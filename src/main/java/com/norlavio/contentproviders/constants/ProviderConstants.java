/*
 * Three distinct integer codes, 1 to 3, labelling provider request types.
 */
package com.norlavio.contentproviders.constants;

public class ProviderConstants {

	public static final int CP_TYPE_LIST 	= 1;
	public static final int CP_TYPE_ITEM 	= 2;
	public static final int CP_TYPE_COUNT 	= 3;

}
