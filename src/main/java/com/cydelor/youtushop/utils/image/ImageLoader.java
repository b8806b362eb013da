/*
 * Builds Glide requests for a URL, tied to a Context or Fragment lifecycle, without starting them;
 * the caller finishes each request with into. cache selects DiskCacheStrategy.ALL, which keeps
 * source and transformed images on disk, or NONE, which skips the disk cache.
 */
package com.cydelor.youtushop.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 网络图片：返回加载请求，由调用方 into 到控件；cache 为 true 时缓存在磁盘
 */
public class ImageLoader {

	public static final ImageLoader INSTANCE = new ImageLoader();

	public static RequestBuilder<Drawable> load(Context context, String url, boolean cache) {
		return Glide.with(context).load(url).diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
	}

	public static RequestBuilder<Drawable> load(Fragment fragment, String url, boolean cache) {
		return Glide.with(fragment).load(url).diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
	}
}
