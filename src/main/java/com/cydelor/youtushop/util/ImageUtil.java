package com.cydelor.youtushop.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.data.SettingSP;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageUtil {

    /**
     * Static, and assigned only by the Context overload of displayImage, so each such call
     * replaces the previous value.
     */
    private static Context mContext = null;
    /**
     * Shared defaults for the overloads that take no placeholder id: the loading_logo drawable is
     * shown for empty, pending and failed loads. Unlike the imgID variants, no memory or disk
     * caching or EXIF handling is enabled here.
     */
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.loading_logo)
            .showImageOnLoading(R.drawable.loading_logo)
            .showImageOnFail(R.drawable.loading_logo)
            .build();

    /**
     * 随尺寸调整高度
     *
     * @param imgUrl
     * @param imageView
     * @param isResize
     */
    public static void displayThumbnail(String imgUrl, ImageView imageView, boolean isResize) {
        displayThumbnail(imgUrl, imageView, options, isResize);
    }

    public static void displayThumbnail(String imgUrl, ImageView imageView) {
        displayThumbnail(imgUrl, imageView, false);
    }

    public static void displayThumbnail(String imgUrl, ImageView imageView, int imgID, boolean isResize) {
        // Built fresh on each call so the caller's placeholder id is used for the empty, loading
        // and failed states, with memory and disk caching and EXIF orientation turned on.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(imgID)
                .showImageOnLoading(imgID)
                .showImageOnFail(imgID)
                .build();
        displayThumbnail(imgUrl, imageView, options1, isResize);
    }

    public static void displayThumbnail(String imgUrl, ImageView imageView, int imgID) {
        displayThumbnail(imgUrl, imageView, imgID, false);
    }

    public static void displayThumbnail(String imgUrl, ImageView imageView, DisplayImageOptions options1,
                                        boolean isResize) {
        if (!CommUtil.isEmpty(imgUrl)) {
            if (!imgUrl.toLowerCase().startsWith("http")) {
                int iwidth = 180;
                imgUrl += "-" + iwidth + "X" + iwidth;
            }
        }
        displayImage(imgUrl, imageView, options1, isResize);
    }

    public static void displayImage(String imgUrl, ImageView imageView, boolean isResize) {
        displayImage(imgUrl, imageView, options, isResize);
    }

    public static void displayImage(String imgUrl, ImageView imageView) {
        displayImage(imgUrl, imageView, false);
    }

    public static void displayImage(Context context, String imgUrl, ImageView imageView) {
        mContext = context;
        displayImage(imgUrl, imageView, false);
    }

    public static void displayImage(String imgUrl, ImageView imageView, int imgID, boolean isResize) {
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(imgID)
                .showImageOnLoading(imgID)
                .showImageOnFail(imgID)
                .build();
        displayImage(imgUrl, imageView, options1, isResize);
    }

    public static void displayImage(String imgUrl, ImageView imageView, int imgID) {
        displayImage(imgUrl, imageView, imgID, false);
    }

    public static void displayImage(String imgUrl, ImageView imageView, DisplayImageOptions options1,
                                    final boolean isResize) {
        // Guards startsWith against a null address.
        if (imgUrl != null) {
            //替换图码服务器网址
            if (imgUrl.startsWith("mi:")) {
                String httpStr = SettingSP.getInstance().getString("STATIC_URL", "");
                if (!CommUtil.isEmpty(httpStr)) {
                    imgUrl = imgUrl.replace("mi:", httpStr);
                }
            }
        }
        //向非网络图片添加file://
        if (!CommUtil.isEmpty(imgUrl)) {
            if (!imgUrl.toLowerCase().startsWith("http") && !imgUrl.toLowerCase().startsWith("drawable")) {
                //非网络图片
                imgUrl = "file://" + imgUrl;
            }
        }

        // ImageLoader.getInstance() needs the loader to have been initialized with a configuration
        // before this call.
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options1, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Rescales the height to keep the aspect ratio at the view's current width: a
                // 360-pixel-wide view showing a 720x480 bitmap gives a scale of 0.5 and a height
                // of 240.
                if (isResize) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    int viewWidth = view.getWidth();
                    // Width is 0 before the view has been laid out, and a zero bitmap width would
                    // divide by zero, so both cases fall back to WRAP_CONTENT.
                    if (viewWidth > 0 && loadedImage != null && loadedImage.getWidth() > 0) {
                        float scale = viewWidth / ((float) loadedImage.getWidth());
                        int height = (int) (loadedImage.getHeight() * scale);
                        params.height = height;
                        view.setLayoutParams(params);
                        view.invalidate();
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        view.invalidate();
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public static void displayDrawable(int resID, ImageView imageView) {
        displayImage("drawable://" + resID, imageView, false);
    }

    public static void displayDrawable(String resID, ImageView imageView) {
        displayImage("drawable://" + resID, imageView, false);
    }

}
