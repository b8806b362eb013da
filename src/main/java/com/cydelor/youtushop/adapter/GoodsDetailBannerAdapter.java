/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per URL in the given array,
 * creating each page when the pager asks for it and removing it when the pager discards it.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydelor.youtushop.utils.CommonUtils;

/**
 * 商品详情顶部轮播图Adapter，每页一张商品图片
 */
public class GoodsDetailBannerAdapter extends PagerAdapter {

    private Context mContext;
    private String[] array;

    public GoodsDetailBannerAdapter(Context context, String[] array) {
        this.mContext = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so the pager shows nothing instead of failing.
        return array == null ? 0 : array.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imgView = new ImageView(mContext);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The URL at this position is handed to CommonUtils.showImage; the pager only asks for
        // positions below getCount, so the index stays within the array.
        CommonUtils.showImage(mContext, imgView, array[position], 0);
        container.addView(imgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imgView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
