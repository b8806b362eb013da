/*
 * Reuses BannerItem's single static row with the content layout and view type 2, which differs
 * from the banner's 1 and the footer's 3.
 */
package com.cydelor.youtushop.app2.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cydelor.youtushop.R;

/**
 * 首页（列表版）的内容文本：一项
 */
public class ContentItem extends BannerItem {

    public ContentItem(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper, R.layout.app2_index_back_content, 2);
    }
}
