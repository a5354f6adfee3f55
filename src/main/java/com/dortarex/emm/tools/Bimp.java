/*
 * Holds static shared lists and flags, and decodes an image file downscaled by a power of two
 * until both sides are at most 1000 pixels.
 */
package com.dortarex.emm.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static int max =0; 
	public static boolean act_bool = true;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>(); 
	public static List<String> drr = new ArrayList<String>(); 

	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions; the stream is closed and reopened because that
		// pass consumes it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		 // Finds the smallest shift i that brings both sides to at most 1000. For a 3000x2000
		 // image, i=1 gives 1500x1000, which is still too wide, so i=2 gives 750x500 and
		 // inSampleSize becomes 4.
		 int i = 0;
		 while(true){ 
		  if((options.outWidth>>i <= 1000) && (options.outHeight>>i <=  1000)){
			   break;
		  } 
		  i += 1;
		 }
		 
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0d, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();

		return bitmap;
	}
	
}
