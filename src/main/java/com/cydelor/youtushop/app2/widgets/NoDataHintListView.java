/*
 * A ListView that paints a white background, a placeholder bitmap and a hint text whenever it has
 * no adapter or an empty one, then lets the normal list drawing run. Each constructor calls init,
 * which decodes the bitmap and sets up the text paint once. onDraw centres both horizontally,
 * below dimension-resource offsets from the top.
 */
package com.cydelor.youtushop.app2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cydelor.youtushop.R;

public class NoDataHintListView extends ListView {
    public Paint paint;
    public Bitmap noDataBitmap;

    private void init() {
        // Decoded once per view and reused by every onDraw.
        noDataBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_page_no_data);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(getResources().getDimension(R.dimen.zpw_dp12));
        paint.setColor(Color.parseColor("#cecece"));
    }



    @Override
    public void onDraw(Canvas canvas) {
        // Checked on each draw, so the hint shows whenever the view redraws with a null adapter or
        // a zero count.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            canvas.drawColor(Color.parseColor("#ffffff"));
            // The left edge is half the view width minus half the bitmap width, in integer
            // division. For example, a view 1080 wide and a bitmap 300 wide put it at x 390.
            canvas.drawBitmap(noDataBitmap, getWidth() / 2 - noDataBitmap.getWidth() / 2, getResources().getDimension(R.dimen.zpw_dp100), paint);
            Rect rect = new Rect();
            String text = "暂无数据";
            paint.getTextBounds(text, 0, text.length(), rect);
            // The text is centred with its measured bounds. Its baseline sits the zpw_dp120
            // dimension plus the bitmap height from the top.
            canvas.drawText(text, getWidth() / 2 - rect.width() / 2, getResources().getDimension(R.dimen.zpw_dp120) + noDataBitmap.getHeight(), paint);
        }
        // Runs after the placeholder, so any list content is drawn over it.
        super.onDraw(canvas);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    public NoDataHintListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NoDataHintListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoDataHintListView(Context context) {
        super(context);
        init();
    }
}
