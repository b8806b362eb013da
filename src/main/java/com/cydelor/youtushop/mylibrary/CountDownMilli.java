/*
 * Builds a horizontal row of seven TextViews (hour, ':', minute, ':', second, '·', milli) and
 * refreshes the four number cells from a background loop. start() submits a task to the executor
 * that repeatedly sends the strings from DateUtils.milli() to a WeakHandler, whose handleMessage
 * writes them into the cells on the handler's thread. release() stops the loop and drops queued
 * messages, and a later start() rebuilds what release() discarded. The setX methods restyle the
 * digit or separator views in place and return this, so they can be chained.
 */
package com.cydelor.youtushop.mylibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelor.youtushop.util.DateUtils;

import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountDownMilli extends LinearLayout {

    public TextView hourView, separator1;
    public TextView minuteView, separator2;
    public TextView secondView, separator3;
    public TextView milliView;
    /**
     * Starts as a single-thread executor; release() shuts it down, and startTimer replaces it when
     * it finds it null or shut down.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public Context context;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs this
     * view, so every setText runs on that thread, not on the worker. release() sets this to null
     * and startTimer makes a new one.
     */
    public Handler handler = new WeakHandler(this);

    /**
     * WeakHandler applies only messages whose what equals this value and whose obj is non-null.
     */
    public static final int MSG_UPDATE = 101;

    public CountDownMilli(Context context) {
        this(context, null);
    }

    public CountDownMilli(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownMilli(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be stored before initViews runs, because every TextView there is created from this
        // field.
        this.context = context;

        initViews();

    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        // android.view.Gravity is spelled out in full throughout, because the nested enum Gravity
        // in this class hides the short name.
        setGravity(android.view.Gravity.CENTER_VERTICAL);

        hourView = new TextView(context);
        hourView.setTextColor(Color.parseColor("#ffffff"));
        hourView.setBackgroundColor(Color.parseColor("#FF7198"));
        // Only the hour, minute and second cells are squeezed to 0.75 width; milliView gets no
        // text scale, and no setter here changes it later.
        hourView.setTextScaleX(0.75f);
        // A single-float setTextSize is in sp, while setPadding below is in pixels, so the
        // 20-pixel side padding looks narrower on denser screens.
        hourView.setTextSize(12);
        hourView.setGravity(android.view.Gravity.CENTER);
        hourView.setPadding(20, 0, 20, 0);
        addView(hourView);

        separator1 = new TextView(context);
        separator1.setTextColor(Color.parseColor("#FF7198"));
        separator1.setTextSize(12);
        separator1.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        separator1.setText(":");
        separator1.setGravity(android.view.Gravity.CENTER);
        addView(separator1);

        minuteView = new TextView(context);
        minuteView.setTextColor(Color.parseColor("#ffffff"));
        minuteView.setBackgroundColor(Color.parseColor("#FF7198"));
        minuteView.setTextScaleX(0.75f);
        minuteView.setTextSize(12);
        minuteView.setGravity(android.view.Gravity.CENTER);
        minuteView.setPadding(20, 0, 20, 0);
        addView(minuteView);

        separator2 = new TextView(context);
        separator2.setTextColor(Color.parseColor("#FF7198"));
        separator2.setTextSize(12);
        separator2.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        separator2.setText(":");
        separator2.setGravity(android.view.Gravity.CENTER);
        addView(separator2);

        secondView = new TextView(context);
        secondView.setTextColor(Color.parseColor("#ffffff"));
        secondView.setBackgroundColor(Color.parseColor("#FF7198"));
        secondView.setTextScaleX(0.75f);
        secondView.setTextSize(12);
        secondView.setGravity(android.view.Gravity.CENTER);
        secondView.setPadding(20, 0, 20, 0);
        addView(secondView);

        separator3 = new TextView(context);
        separator3.setTextColor(Color.parseColor("#FF7198"));
        separator3.setTextSize(12);
        separator3.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        separator3.setText("·");
        separator3.setGravity(android.view.Gravity.CENTER);
        addView(separator3);

        milliView = new TextView(context);
        milliView.setTextColor(Color.parseColor("#ffffff"));
        milliView.setBackgroundColor(Color.parseColor("#FF7198"));
        milliView.setTextSize(12);
        milliView.setGravity(android.view.Gravity.CENTER);
        milliView.setPadding(20, 0, 20, 0);
        addView(milliView);
    }

    /**
     * 设置毫秒跳数字背景大小
     *
     * @param width  int
     * @param height int
     * @return CountDownMilli
     */
    public CountDownMilli setMilliSize(int width, int height) {
        // Edits milliView's existing params object in place. After setDigitMargins, that one
        // object is shared by all four digit cells, so this also resizes hour, minute and second.
        // A value of 0 or below keeps that dimension, which means WRAP_CONTENT (-2) and
        // MATCH_PARENT (-1) cannot be set here.
        ViewGroup.LayoutParams params = milliView.getLayoutParams();
        if (params != null) {
            if (width > 0)
                params.width = width;
            if (height > 0)
                params.height = height;
            milliView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 设置时分秒数字背景大小
     *
     * @param width  不大于 0 时保持原值
     * @param height 不大于 0 时保持原值
     * @return CountDownMilli
     */
    public CountDownMilli setDigitSize(int width, int height) {
        // Hands secondView's params object to hour, minute and second, so the three share one
        // instance from then on. If setDigitMargins ran first, milliView shares it too: for
        // example, setDigitMargins(4,0,4,0) followed by setDigitSize(60,40) leaves all four cells
        // 60 by 40 with 4-pixel side margins.
        ViewGroup.LayoutParams params = secondView.getLayoutParams();
        if (params != null) {
            if (width > 0)
                params.width = width;
            if (height > 0)
                params.height = height;
            hourView.setLayoutParams(params);
            minuteView.setLayoutParams(params);
            secondView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 设置分隔符号大小
     *
     * @param width  int
     * @param height int
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorSize(int width, int height) {
        // Shares separator2's params object among all three separators in the same way; values of
        // 0 or below keep the current dimension.
        ViewGroup.LayoutParams params = separator2.getLayoutParams();
        if (params != null) {
            if (width > 0)
                params.width = width;
            if (height > 0)
                params.height = height;
            separator1.setLayoutParams(params);
            separator2.setLayoutParams(params);
            separator3.setLayoutParams(params);
        }
        return this;
    }

    /**
     * 时分秒数字背景设置color
     *
     * @param color String，如"#ff0000"
     * @return CountDownMilli
     */
    public CountDownMilli setDigitBackgroundColor(String color) {
        // Color.parseColor throws for a string it cannot parse before any view is touched, so a
        // bad color changes nothing. Unlike setDigitSize, this also covers milliView.
        int c = Color.parseColor(color);
        hourView.setBackgroundColor(c);
        minuteView.setBackgroundColor(c);
        secondView.setBackgroundColor(c);
        milliView.setBackgroundColor(c);
        return this;
    }

    /**
     * 时分秒数字背景设置drawable
     *
     * @param background Drawable
     * @return CountDownMilli
     */
    public CountDownMilli setDigitBackground(Drawable background) {
        // Does nothing for a null drawable or below SDK 16, where View.setBackground is
        // unavailable; otherwise the same Drawable instance goes to all four cells.
        if (background != null && Build.VERSION.SDK_INT >= 16) {
            hourView.setBackground(background);
            minuteView.setBackground(background);
            secondView.setBackground(background);
            milliView.setBackground(background);
        }
        return this;
    }

    /**
     * 时分秒数字背景设置res
     *
     * @param resId int
     * @return CountDownMilli
     */
    public CountDownMilli setDigitBackgroundRes(int resId) {
        hourView.setBackgroundResource(resId);
        minuteView.setBackgroundResource(resId);
        secondView.setBackgroundResource(resId);
        milliView.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置时分秒数字背景的间距size
     *
     * @param left   left
     * @param top    top
     * @param right  right
     * @param bottom bottom
     * @return CountDownMilli
     */
    public CountDownMilli setDigitMargins(int left, int top, int right, int bottom) {
        // A fresh WRAP_CONTENT params object replaces what the four cells had, discarding sizes
        // from setDigitSize or setMilliSize. Call this first and the size setters afterwards; they
        // then edit this shared object in place.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, right, bottom);
        hourView.setLayoutParams(lp);
        minuteView.setLayoutParams(lp);
        secondView.setLayoutParams(lp);
        milliView.setLayoutParams(lp);
        return this;
    }

    /**
     * 设置时分秒数字的字体大小，单位sp
     *
     * @param size float
     * @return CountDownMilli
     */
    public CountDownMilli setDigitTextSize(float size) {
        hourView.setTextSize(size);
        minuteView.setTextSize(size);
        secondView.setTextSize(size);
        milliView.setTextSize(size);
        return this;
    }

    /**
     * 设置时分秒数字的字体颜色
     *
     * @param color String，如"#ff0000"
     * @return CountDownMilli
     */
    public CountDownMilli setDigitTextColor(String color) {
        // Includes milliView; an unparseable string throws before any cell changes.
        int c = Color.parseColor(color);
        hourView.setTextColor(c);
        minuteView.setTextColor(c);
        secondView.setTextColor(c);
        milliView.setTextColor(c);
        return this;
    }

    /**
     * 设置时分秒数字的内边距
     *
     * @param left   int
     * @param top    int
     * @param right  int
     * @param bottom int
     * @return CountDownMilli
     */
    public CountDownMilli setDigitPadding(int left, int top, int right, int bottom) {
        hourView.setPadding(left, top, right, bottom);
        minuteView.setPadding(left, top, right, bottom);
        secondView.setPadding(left, top, right, bottom);
        milliView.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置时分秒数字的字体是否加粗
     *
     * @param isBold boolean
     * @return CountDownMilli
     */
    public CountDownMilli setDigitBold(boolean isBold) {
        hourView.getPaint().setFakeBoldText(isBold);
        minuteView.getPaint().setFakeBoldText(isBold);
        secondView.getPaint().setFakeBoldText(isBold);
        milliView.getPaint().setFakeBoldText(isBold);
        return this;
    }

    /**
     * 设置时分秒数字在背景中的位置，默认是center
     *
     * @param gravity Gravity.GRAVITY_CENTER, Gravity.GRAVITY_LEFT, Gravity.GRAVITY_RIGHT, Gravity.GRAVITY_TOP, Gravity.GRAVITY_BOTTOM
     * @return CountDownMilli
     */
    public CountDownMilli setDigitGravity(Gravity gravity) {
        // A null gravity stays CENTER. LEFT and RIGHT map to START and END, which follow layout
        // direction, so in a right-to-left layout LEFT puts text on the right.
        int g = android.view.Gravity.CENTER;
        if (gravity != null) {
            switch (gravity) {
                case GRAVITY_CENTER:
                    g = android.view.Gravity.CENTER;
                    break;
                case GRAVITY_LEFT:
                    g = android.view.Gravity.START;
                    break;
                case GRAVITY_RIGHT:
                    g = android.view.Gravity.END;
                    break;
                case GRAVITY_TOP:
                    g = android.view.Gravity.TOP;
                    break;
                case GRAVITY_BOTTOM:
                    g = android.view.Gravity.BOTTOM;
                    break;
                default:
                    break;
            }
        }
        hourView.setGravity(g);
        minuteView.setGravity(g);
        secondView.setGravity(g);
        milliView.setGravity(g);
        return this;
    }

    /**
     * 设置分割符号在背景中的位置，默认是center
     *
     * @param gravity Gravity.GRAVITY_CENTER, Gravity.GRAVITY_LEFT, Gravity.GRAVITY_RIGHT, Gravity.GRAVITY_TOP, Gravity.GRAVITY_BOTTOM
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorGravity(Gravity gravity) {
        // Same mapping as setDigitGravity, applied only to the three separators.
        int g = android.view.Gravity.CENTER;
        if (gravity != null) {
            switch (gravity) {
                case GRAVITY_CENTER:
                    g = android.view.Gravity.CENTER;
                    break;
                case GRAVITY_LEFT:
                    g = android.view.Gravity.START;
                    break;
                case GRAVITY_RIGHT:
                    g = android.view.Gravity.END;
                    break;
                case GRAVITY_TOP:
                    g = android.view.Gravity.TOP;
                    break;
                case GRAVITY_BOTTOM:
                    g = android.view.Gravity.BOTTOM;
                    break;
                default:
                    break;
            }
        }
        separator1.setGravity(g);
        separator2.setGravity(g);
        separator3.setGravity(g);
        return this;
    }

    /**
     * 设置分割符号的间距
     *
     * @param left   int
     * @param top    int
     * @param right  int
     * @param bottom int
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorMargins(int left, int top, int right, int bottom) {
        // Replaces the separators' params with one new shared WRAP_CONTENT object, discarding any
        // size from setSeparatorSize, so call that method afterwards.
        LayoutParams lp = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(left, top, right, bottom);
        separator1.setLayoutParams(lp);
        separator2.setLayoutParams(lp);
        separator3.setLayoutParams(lp);
        return this;
    }

    /**
     * 设置分隔符号大小
     *
     * @param size float
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorTextSize(float size) {
        separator1.setTextSize(size);
        separator2.setTextSize(size);
        separator3.setTextSize(size);
        return this;
    }

    /**
     * 设置分隔符号的文字颜色
     *
     * @param color String，如"#ff0000"
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorTextColor(String color) {
        int c = Color.parseColor(color);
        separator1.setTextColor(c);
        separator2.setTextColor(c);
        separator3.setTextColor(c);
        return this;
    }

    /**
     * 设置分割符号的字体是否加粗
     *
     * @param isBold boolean
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorBold(boolean isBold) {
        separator1.getPaint().setFakeBoldText(isBold);
        separator2.getPaint().setFakeBoldText(isBold);
        separator3.getPaint().setFakeBoldText(isBold);
        return this;
    }

    /**
     * 设置分割符号的背景颜色
     *
     * @param color String，如"#ff0000"
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorBackgroundColor(String color) {
        int c = Color.parseColor(color);
        separator1.setBackgroundColor(c);
        separator2.setBackgroundColor(c);
        separator3.setBackgroundColor(c);
        return this;
    }

    /**
     * 设置分割符号背景drawable
     *
     * @param background Drawable
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorBackground(Drawable background) {
        // Same guard as setDigitBackground: a null drawable or SDK below 16 leaves the separators
        // unchanged.
        if (background != null && Build.VERSION.SDK_INT >= 16) {
            separator1.setBackground(background);
            separator2.setBackground(background);
            separator3.setBackground(background);
        }
        return this;
    }

    /**
     * 分割符号背景设置res
     *
     * @param resId int
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorBackgroundRes(int resId) {
        separator1.setBackgroundResource(resId);
        separator2.setBackgroundResource(resId);
        separator3.setBackgroundResource(resId);
        return this;
    }

    /**
     * 设置分割符号的内边距
     *
     * @param left   int
     * @param top    int
     * @param right  int
     * @param bottom int
     * @return CountDownMilli
     */
    public CountDownMilli setSeparatorPadding(int left, int top, int right, int bottom) {
        separator1.setPadding(left, top, right, bottom);
        separator2.setPadding(left, top, right, bottom);
        separator3.setPadding(left, top, right, bottom);
        return this;
    }

    public enum Gravity {
        GRAVITY_CENTER,
        GRAVITY_LEFT,
        GRAVITY_RIGHT,
        GRAVITY_TOP,
        GRAVITY_BOTTOM
    }

    /**
     * shutdownNow interrupts the worker, so its Thread.sleep throws and the loop ends.
     * removeCallbacksAndMessages(null) drops every message still queued, so no update lands
     * afterwards. A later start() rebuilds both: a new handler because this field is nulled, and a
     * new pool because the executor reports isShutdown.
     */
    public void release() {
        if (executor != null) {
            executor.shutdownNow();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void startTimer() {

        // Posts the current time parts to the handler every millisecond until interrupted
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Has no exit condition and ends only when an exception escapes, such as the
                    // InterruptedException that sleep throws after release() interrupts the
                    // worker. At a 1 ms sleep this sends up to about a thousand messages a second.
                    while (true) {
                        Message message = new Message();
                        String[] ts = DateUtils.milli();
                        message.obj = ts;
                        message.what = MSG_UPDATE;
                        handler.sendMessage(message);
                        Thread.sleep(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Lets start() work after release(), which nulls the handler.
        if (handler == null)
            handler = new WeakHandler(this);
        // A cached pool runs each task on its own thread, so every start() after a release starts
        // another loop. The original single-thread executor instead queues a second task behind
        // the first loop, which ends only on release.
        if (executor == null || executor.isShutdown())
            executor = Executors.newCachedThreadPool();
        executor.execute(thread);
    }

    /**
     * Returns this so it can end a setter chain; the digit cells have no text until the first
     * message is handled.
     */
    public CountDownMilli start() {
        startTimer();
        return this;
    }

    /**
     * Keeps the view only weakly, so queued messages do not on their own keep a discarded view
     * reachable.
     */
    public static class WeakHandler extends Handler {

        public final WeakReference<CountDownMilli> milliRef;

        public WeakHandler(CountDownMilli cdt) {
            milliRef = new WeakReference<>(cdt);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountDownMilli milli = milliRef.get();
            if (msg.what == MSG_UPDATE && msg.obj != null) {
                String[] ts = (String[]) msg.obj;
                // Indexes 0 to 3 fill hour, minute, second and milli, and extra entries are
                // ignored. A shorter array leaves the remaining cells with their old text; for
                // example, a three-element array never updates milliView.
                for (int i = 0; i < ts.length; i++) {
                    switch (i) {
                        case 0:
                            milli.setViewText(ts[0], milli.hourView);
                            break;
                        case 1:
                            milli.setViewText(ts[1], milli.minuteView);
                            break;
                        case 2:
                            milli.setViewText(ts[2], milli.secondView);
                            break;
                        case 3:
                            milli.setViewText(ts[3], milli.milliView);
                            break;
                    }
                }
            }
        }
    }


    /**
     * Called only from handleMessage, so it runs on the handler's thread.
     */
    private void setViewText(String text, TextView t) {
        t.setText(text);
    }
}
