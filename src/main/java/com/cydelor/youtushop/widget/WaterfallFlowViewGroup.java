/*
 * Lays out one TextView tag per string in datas, left to right, wrapping to a new row when the
 * next tag would not fit. setDatas reuses or recreates child views to match the array, sets texts,
 * tags and click handlers, and then invalidates. onMeasure measures the children and walks the
 * rows to find the height, and onLayout repeats the same walk to place each child, so the wrapping
 * rule in both loops must stay identical. Clicks report the child, its index and its text to
 * childClickListener.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydelor.youtushop.R;

import com.cydelor.youtushop.utils.DensityUtil;

public class WaterfallFlowViewGroup extends ViewGroup {
    /**
     * Last specs from onMeasure, reused by onLayout when datas is null.
     */
    public int widthSpec, heightSpec;

    public WaterfallFlowViewGroup(Context context) {
        super(context);
    }

    /**
     * null means nothing set, giving height 0 and no placement; an empty array makes setDatas
     * remove all children.
     */
    public String[] datas = null;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (datas == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), 0);
            return;
        }
        // One dp in pixels; the 10 dp gaps and the 20 dp right reserve are multiples of it.
        int tp = DensityUtil.dpToPx(getContext(), 1.0F);
        // 记录上一次横坐标的右端
        int lastRight = 0;
        // 记录换行的行数
        int line = 0;
        int dist_r = tp * 10;
        int dist_b = tp * 10;
        // Iterates datas.length and expects at least that many TextView children, which setDatas
        // provides.
        for (int i = 0; i < datas.length; i++) {
            TextView child = (TextView) this.getChildAt(i);
            // 右侧预留20dp，放不下时换行
            if (child.getMeasuredWidth() + tp * 20 + lastRight > getMeasuredWidth()) {
                // 就只能置于下一行
                line++;
                lastRight = 0;
            }
            int view_l = lastRight + dist_r;
            // 按行数计算纵坐标
            int view_t = line * dist_b + line * child.getMeasuredHeight();
            // Row tops use the current child's height: with 30 px tags and tp 1, row 2 starts at
            // 2*10 + 2*30 = 80, and row 0 starts at 0 with no top gap.
            child.layout(view_l, view_t, view_l + child.getMeasuredWidth(),
                    view_t + child.getMeasuredHeight());
            // The next tag's left edge is this right edge plus dist_r.
            lastRight = view_l + child.getMeasuredWidth();

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so that their measured sizes are valid in the loop; the
        // specs are kept for onLayout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        widthSpec = widthMeasureSpec;
        heightSpec = heightMeasureSpec;
        if (datas == null) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), 0);
            return;
        }
        int tp = DensityUtil.dpToPx(getContext(), 1.0F);
        // 记录上一次横坐标的右端
        int lastRight = 0;
        // 记录换行的行数
        int line = 0;
        // 记录最后一个子控件的底部
        int lastBottom = 0;
        int dist_r = tp * 10;
        int dist_b = tp * 10;
        for (int i = 0; i < datas.length; i++) {
            TextView child = (TextView) this.getChildAt(i);
            // 右侧预留20dp，放不下时换行
            if (child.getMeasuredWidth() + tp * 20 + lastRight > MeasureSpec.getSize(widthMeasureSpec)) {
                // 就只能置于下一行
                line++;
                lastRight = 0;
            }
            int view_l = lastRight + dist_r;
            // 按行数计算纵坐标
            int view_t = line * dist_b + line * child.getMeasuredHeight();
            lastRight = view_l + child.getMeasuredWidth();
            // The height is the bottom of the last child: three rows of 30 px tags at tp 1 give
            // 2*10 + 2*30 + 30 = 110.
            lastBottom = view_t + child.getMeasuredHeight();

        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), lastBottom);
    }

    /**
     * Matches children to the array: 3 children and 5 strings add 2 views, while 5 children and 3
     * strings remove all and build 3 new ones; null only stores the field.
     */
    public void setDatas(String[] datas) {
        this.datas = datas;
        if (datas == null)
            return;
        if (datas.length == 0) {
            removeAllViews();
            return;
        }
        int tp = DensityUtil.dpToPx(getContext(), 1.0F);
        int childCount = this.getChildCount();
        if (childCount > datas.length) {
            removeAllViews();
            childCount = 0;
        }
        if (childCount < datas.length) {
            for (int i = 0; i < datas.length - childCount; i++) {
                TextView textView = new TextView(getContext());
                // Each new tag gets a background drawable, a text size read in pixels from a
                // dimension resource, dark gray text and padding of 12 dp by 5 dp.
                textView.setBackground(getResources().getDrawable(R.drawable.index_search_edit));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.zpw_dp12));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setPadding(12 * tp, 5 * tp, 12 * tp, 5 * tp);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                addView(textView);
            }
        }
        // Reused children also get new text, tag and listener, so indexes follow the current
        // array.
        for (int i = 0; i < datas.length; i++) {
            ((TextView) getChildAt(i)).setText(datas[i]);
            ((TextView) getChildAt(i)).setTag(new ItemTag(i, datas[i]));
            ((TextView) getChildAt(i)).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Index and text come from the clicked view's ItemTag rather than from the
                    // loop variable.
                    ItemTag itemTag = (ItemTag) v.getTag();

                    // With no listener set, clicks are ignored.
                    if (childClickListener != null) {
                        childClickListener.onChildClick((TextView) v, itemTag.position,
                                itemTag.text);
                    }
                }
            });
        }
        invalidate();
    }

    /**
     * Index and text stored as the tag of each child; as a non-static inner class it also refers
     * to its view group.
     */
    public class ItemTag {
        public int position;
        public String text;

        public ItemTag(int position, String text) {
            super();
            this.position = position;
            this.text = text;
        }
    }

    public OnChildClickListener childClickListener;

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public interface OnChildClickListener {
        public void onChildClick(TextView v, int position, String text);
    }

    public WaterfallFlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterfallFlowViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
