/*
 * Supplies the home-page image carousel. Each image URL becomes a full-size, center-cropped page
 * loaded through ImageLoader, and tapping a page opens WebActivity with the link at the same
 * index. The image and link lists are set separately and matched only by position; the image list
 * alone decides the page count.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图片，点击打开图片的链接（网页）
 */
public class IndexImgScrollPagerAdapter2 extends PagerAdapter {

    private Context context;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> linkUrls = new ArrayList<>();

    public IndexImgScrollPagerAdapter2(Context context) {
        this.context = context;
    }

    public void setImageUrls(List<String> urls) {
        // A null list becomes empty, and notifying lets the pager rebuild its pages for the new
        // images.
        imageUrls = urls == null ? new ArrayList<String>() : urls;
        notifyDataSetChanged();
    }

    public void setLinkUrls(List<String> urls) {
        // No notify is needed here: clicks read linkUrls at tap time, so new links apply to pages
        // already shown.
        linkUrls = urls == null ? new ArrayList<String>() : urls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imgView = new ImageView(context);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(context, imageUrls.get(position), true).into(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A short link list or an empty link makes the tap do nothing; for example, with 3
                // images and 2 links, page 2 has no link.
                String url = position < linkUrls.size() ? linkUrls.get(position) : null;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_URL", url);
                context.startActivity(new Intent(context, WebActivity.class).putExtra("INTENT_BUNDLE", bundle));
            }
        });
        container.addView(imgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on each notify, so setImageUrls
        // redraws all images instead of keeping old pages.
        return POSITION_NONE;
    }
}
