/*
 * A TextView that styles itself as a badge only when the layout gave it no background, so a view
 * with a background set in XML keeps its XML styling.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

//角标，如未读消息数：布局里没设背景时用红底白字的圆角样式
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            // Sizes are dp multiplied by density. 8 dp corners on a box at least 16 dp high round
            // each end fully, e.g. a 32 px radius on a 64 px box at density 4.
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.RED);
            bg.setCornerRadius(8 * density);
            setBackground(bg);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setGravity(Gravity.CENTER);
            setMinWidth((int) (16 * density));
            setMinHeight((int) (16 * density));
            setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        }
    }
}
