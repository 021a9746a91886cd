package com.norlavio.drivemode;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

import java.io.IOException;
import java.io.InputStream;

public class NorlaVioApplication extends Application implements Constants {
	private static NorlaVioApplication _instance;

	private static final String TAG = "NorlaVioApplication";

	/**
	 * Debug flag
	 * 
	 * TRUE -- debug version FALSE -- release version
	 * 
	 */
	public final static boolean isDebug = false;

	private boolean isTracking = false;
	private boolean isPaused = false;

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
	}
	/**
	 * CONNECTING counts as available. With no active network this returns false. Called before
	 * onCreate, getInstance throws.
	 */
	public static boolean isNetworkConnectionAvailable() {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) NorlaVioApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info != null) {
			NetworkInfo.State network = info.getState();
			if ((network == NetworkInfo.State.CONNECTED)
					|| (network == NetworkInfo.State.CONNECTING))
				result = true;
		}

		return result;
	}
	/**
	 * Throws until onCreate has stored the instance.
	 */
	private static void checkInstance() {
		if (_instance == null) {
			throw new IllegalArgumentException("Application instance is null");
		}
	}

	public void setTracking(boolean status) {
		isTracking = status;
	}

	public void setPaused(boolean status) {
		isPaused = status;
	}

	/**
	 * Maps the two flags to 0 idle, 1 tracking and 2 paused. Both flags set gives -1.
	 */
	public int getTrackingState() {
		return (!isTracking && !isPaused ? STATE_STOPPED :
			(!isTracking && isPaused ? STATE_PAUSED :
			   (isTracking && !isPaused ? STATE_TRACKING : STATE_UNDEFINED)));
	}

	public static NorlaVioApplication getInstance() {
		checkInstance();
		return _instance;
	}
	
	/**
	 * Decodes and Loads a bitmap using decoderesource method
	 * 
	 * @param resid
	 *            bitmap resource id
	 */
	public void loadBackground(int resid) {

		Utility.background = decodeSampledBitmapFromResource(
				this.getResources(), resid, Utility.pixelWidth,
				Utility.pixelHeight);
		Utility.bg = new BitmapDrawable(Utility.background);
		Utility.bgimg.setBackgroundDrawable(Utility.bg);
	}
	
	/**
	 * clears the Bitmap , used for background images
	 */
	public void unloadBackground() {

		// The view drops the drawable before the bitmap is recycled, so it never draws a recycled
		// bitmap.
		if (Utility.bgimg != null)
			Utility.bgimg.setBackgroundDrawable(null);
		if (Utility.background != null)
			Utility.background.recycle();
		Utility.bg = null;
		System.gc();
	}
	
	/**
	 * Loads the bitmap
	 * 
	 * @param resid
	 *            bitmap resource id
	 */
	public void loadBitmap(int resid) {

		InputStream in = getResources().openRawResource(resid);
		Utility.nav = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
		}
		Utility.img.setImageBitmap(Utility.nav);
	}
	/**
	 * clears the Bitmap
	 */
	public void unloadBitmap() {

		if (Utility.img != null)
			Utility.img.setImageBitmap(null);
		if (Utility.nav != null)
			Utility.nav.recycle();
		Utility.nav = null;
		System.gc();
	}
	
	/**
	 * Clears the old bitmap and loads a new one
	 * 
	 * @param tl
	 *            RelativeLayout reference
	 * @param resid
	 *            bitmap resource id
	 */
	public void setBackground(RelativeLayout tl, int resid) {
		// Runs before bgimg is replaced so the old layout, not the new one, loses its background.
		unloadBackground();
		Utility.bgimg = tl;
		loadBackground(resid);

	}
	
	/**
	 * Clears the old bitmap and loads a new one
	 * 
	 * @param iv
	 *            ImageView reference
	 * @param resid
	 *            bitmap resource id
	 */
	public void setImage(ImageView iv, int resid) {
		// Clears the previous ImageView before img is replaced, for the same reason as
		// setBackground.
		unloadBitmap();
		Utility.img = iv;
		loadBitmap(resid);
	}
	
	public static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		// With inJustDecodeBounds set, this decode fills only outWidth and outHeight and allocates
		// no pixels.
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// The shorter side sets the factor. For a 2000x1000 image at 480x800, 1000/800 rounds to
		// 1. A 1000x300 image at the same size gives 0.375, which rounds to 0, and BitmapFactory
		// treats that as 1.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}

		return inSampleSize;
	}
	/**
     * Reads a file from assets
     * 
     * @param fileName
     *            name of the asset file
     * @return InputStream
     * @throws IOException
     */
    public static InputStream readAssetFile(String fileName) throws IOException {
        if (_instance == null) {
            Log.d(TAG, "Instance was null");
        }
        AssetManager assetManager = _instance.getAssets();
        return assetManager.open(fileName);
    }
}
