/*
 * Three setup hooks an activity implements: load bundle parameters, build views, load objects.
 */
package com.norlavio.activity;

import android.os.Bundle;

public interface AlpineCustomActivityImpl {

	public void loadBundleParams(Bundle bundleParams);
	public void initViews();
	public void loadObjects(); 
	
}
