/*
 * Builds a 4 by 3 keypad in code. The constructor lays KEYS out row by row and gives each key with
 * text a click listener and a pressed-state background. The empty slot stays an inert grey cell. A
 * click reads the key text back from the view tag and reports it to the registered listener as
 * either an inserted digit or a delete.
 */
package com.cydelor.youtushop.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

//数字键盘：输入支付密码用，1-9、0 和删除键
public class XNumberKeyboardView extends LinearLayout implements View.OnClickListener {

    private static final String KEY_DELETE = "删除";
    /**
     * Indexed as row * 3 + col, so the bottom row reads empty slot, 0, delete; the empty string
     * marks the slot that has no key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KEY_DELETE};

    private static final int COLOR_LINE = 0xFFD2D5DB;
    private static final int COLOR_KEY = 0xFFFFFFFF;
    private static final int COLOR_FUNC_KEY = 0xFFF2F2F2;
    private static final int COLOR_PRESSED = 0xFFC8CBD0;

    private IOnKeyboardListener listener;

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(COLOR_LINE);
        float density = getResources().getDisplayMetrics().density;
        int keyHeight = (int) (52 * density);
        // The grid lines are the container's COLOR_LINE showing through margins of half a dp, at
        // least 1 px. At density 3 that is 1 px, since 1.5 truncates.
        int line = Math.max(1, (int) (0.5f * density));
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(0xFF333333);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_DELETE.equals(key) ? 16 : 22);
                keyView.setText(key);
                // A single character is a digit and gets the white key colour; the longer delete
                // label gets the grey function colour.
                boolean isNumber = key.length() == 1;
                if (key.length() > 0) {
                    keyView.setTag(key);
                    keyView.setOnClickListener(this);
                    keyView.setBackground(keyBackground(isNumber ? COLOR_KEY : COLOR_FUNC_KEY));
                } else {
                    keyView.setBackgroundColor(COLOR_FUNC_KEY);
                }
                // Zero width with weight 1 splits each row into three equal columns. The first
                // column has no left margin, so lines appear only between keys and along the top
                // of each row.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1);
                lp.setMargins(col == 0 ? 0 : line, line, 0, 0);
                rowLayout.addView(keyView, lp);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    //按下时变色
    private StateListDrawable keyBackground(int normalColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(COLOR_PRESSED));
        // The empty state set matches every state, so it has to follow the pressed entry or it
        // would always be chosen.
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            listener.onDeleteKeyEvent();
        } else {
            listener.onInsertKeyEvent(key);
        }
    }

    public interface IOnKeyboardListener {
        //输入一个数字
        void onInsertKeyEvent(String text);

        //删除一个字符
        void onDeleteKeyEvent();
    }
}
