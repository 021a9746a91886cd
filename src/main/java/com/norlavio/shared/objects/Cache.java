/*
 * Keeps a process-wide two-level bitmap cache: a size-bounded, access-ordered hard map whose
 * evicted entries are moved into a concurrent map of SoftReferences that the garbage collector may
 * clear when memory runs low. Callers get the single instance through getInstance and work on both
 * maps directly.
 */
package com.norlavio.shared.objects;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cache {


	private final HashMap<String, Bitmap> mHardImgMap;

	public static final int MAX_IMAGE_CACHE = 100;

	private ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftImgMap;

	private static Cache ourInstance = null;
	
	public HashMap<String, Bitmap> getHardImgMap() 
	{
		return mHardImgMap;
	}
	
	public static Cache getInstance(String fileDir) 
	{
		if (ourInstance == null) 
		{
			ourInstance = new Cache();
		}

		return ourInstance;
	}

	private Cache() 
	{
	
		// Hard cache with a fixed maximum capacity; evicted entries move to the soft cache
		
		mHardImgMap = new LinkedHashMap<String, Bitmap>(MAX_IMAGE_CACHE / 2,
				0.75f, true) 
		{

			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String,
					Bitmap> eldest) 
			{
				
				// removeEldestEntry runs after each put, so the hard map holds at most
				// MAX_IMAGE_CACHE (100) bitmaps; the 101st insert pushes out the least recently
				// accessed one.
				if (size() > MAX_IMAGE_CACHE) 
				{
					// Put the eldest entry in soft image cache
					mSoftImgMap.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
					return true;
				}
				else
				{
					return false;
				}	
			}
			
		};

		// Creating this after the hard map is fine because removeEldestEntry only touches it
		// during a later put.
		mSoftImgMap = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
				MAX_IMAGE_CACHE / 2);
	}


	public ConcurrentHashMap<String, SoftReference<Bitmap>> getSoftImgMap() {
		return mSoftImgMap;
	}
	
	public static Cache getOurInstance() {
        return ourInstance;
    }


    public static void setOurInstance(Cache ourInstance)
    {
        Cache.ourInstance = ourInstance;
    }

}
