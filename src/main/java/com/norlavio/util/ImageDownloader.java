package com.norlavio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norlavio.shared.objects.Cache;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches images into the app's image Cache, keyed by their url.
 */
public class ImageDownloader {

	private Context mContext;

	public ImageDownloader(Context mContext) {
		this.mContext = mContext;
	}

	/** A url that fails or is not an image leaves the cache as it was. */
	public void download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				Cache.getInstance(mContext.getCacheDir().getPath()).getHardImgMap().put(url, bitmap);
			}
		} catch (Exception e) {
		}
	}
}
