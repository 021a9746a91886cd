package com.norlavio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.InputStream;

// Bitmap decoding and scaling helpers

public class BitmapUtils 
{
	private static final String TAG = "BitmapUtils";
	
	public static Bitmap getBitMapFromByteArray(byte[] byteArray,int displayDensity)
	{
		Bitmap bitmap = null;
		try
		{
			InputStream is = new ByteArrayInputStream(byteArray);
			bitmap=BitmapFactory.decodeStream(is);
			
			if(displayDensity == DisplayMetrics.DENSITY_HIGH) 
		    {
				 int height = bitmap.getHeight();
				 int width = bitmap.getWidth();
				 
				 height *= 1.5;
				 width  *= 1.5;
				 bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
			 }
			
		}catch(Exception e)
		{
			bitmap = null;
		}
		
		return bitmap;
	}

	public static Bitmap getBitmapFromFileDescriptor(FileDescriptor fd,int displayDensity)
	{
		Bitmap result = null;
		
		if (fd != null)
		{
			try
			{				
				BitmapFactory.Options bfOptions = new BitmapFactory.Options();
				bfOptions.inDither = false; // Disable Dithering mode
				bfOptions.inPurgeable = true; // Let the system purge the pixels when memory is low
				
				bfOptions.inInputShareable = true;
				bfOptions.inTempStorage = new byte[16 * 1024];
							
				result = BitmapFactory.decodeFileDescriptor(fd, null,bfOptions);
				
				// We are not changing the look of the bitmap.
				// We are only resizing  the bitmap by only a factor to
				// maintain its look on the new Resolution.
								
				   if(result != null)
				   {
				     if( displayDensity == DisplayMetrics.DENSITY_HIGH )
				     {
				 	   	 int height = result.getHeight();
				   		 int width = result.getWidth();
				   		
				   		 height *= 1.5;
				   		 width  *= 1.5;
				   		 result = Bitmap.createScaledBitmap(result, width, height, true);
				     }
				  }				
			}catch(Exception e)
			{
			}	
		}
		
		return result;
	}
	
	// General function to get the scaled bitmap based on the exiting bitmap
    // The longer side is limited to 128 pixels, keeping the aspect ratio
    public static Bitmap getBitmap(Bitmap photoBitmap) throws Exception
    {
    	Bitmap scaled = null;
    	int h = photoBitmap.getHeight();
		int w = photoBitmap.getWidth();
				
		if (w >= h && w > 128) 
		{
			double ratio;
			ratio = (double) 128 / (double) w;	
			w = 128;
			h = (int) ((double) h * ratio);
		} 
		else if (h > w && h > 128)
		{
			double ratio;
		    ratio = (double) 128 / (double) h;
			h = 128;
			w = (int) ((double) w * ratio);
		}

		scaled = Bitmap.createScaledBitmap(photoBitmap, w, h, true);
		    
        return scaled;
 	}
	
}
