/*
 * Loads images from web URLs or local file paths into an ImageView through Universal Image Loader,
 * with one shared set of memory and disk caching options.
 */
package com.cydelor.youtushop.newutil;

import android.widget.ImageView;

import com.cydelor.youtushop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUtil {

	private final static DisplayImageOptions options = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.showImageForEmptyUri(R.mipmap.ic_launcher)
	.showImageOnFail(R.mipmap.ic_launcher)
	.build();
	
	public static void displayImage(String url,ImageView v){
		String targetUrl = !CommUtil.isEmpty(url) && !url.toLowerCase().startsWith("http") ? "file://"+url :url;
		ImageLoader.getInstance().displayImage(targetUrl, v, options);
	}
}
