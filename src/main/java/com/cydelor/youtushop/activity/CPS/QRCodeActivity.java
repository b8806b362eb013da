/*
 * Shows a payment card number as both a barcode and a QR code and redraws the two images every
 * five seconds. initViews takes the number from the "pan" entry of the launching intent's bundle
 * when it is not empty, otherwise it keeps the field's default, and writes it into both text
 * views. initData starts a Timer whose task runs on the timer's own thread and only posts a
 * message to the main-thread handler, which then draws both codes. onDestroy stops the timer and
 * discards any queued messages.
 */
package com.cydelor.youtushop.activity.CPS;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.utils.ZxingUtils;
import com.cydelor.youtushop.utils.DisplayUtils;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：云卡付款
 */

public class QRCodeActivity extends BaseActivity {
    @Bind(R.id.backImg)
    public ImageView backImg;
    @Bind(R.id.titleTv)
    public TextView titleTv;
    @Bind(R.id.barCodeImg)
    public ImageView barCodeImg;
    @Bind(R.id.barCodeNumTv)
    public TextView barCodeNumTv;
    @Bind(R.id.qrCodeImg)
    public ImageView qrCodeImg;
    @Bind(R.id.cardNumTv)
    public TextView cardNumTv;
    @Bind(R.id.balanceMoneyTv)
    public TextView balanceMoneyTv;
    @Bind(R.id.bottomLayout)
    public LinearLayout bottomLayout;

    /**
     * Replaced in initViews by the intent's "pan" value when that value is not empty; the same
     * value feeds both text views and both codes.
     */
    public String panNumber = "9091110000058804";
    public Timer refreshTimer;
    /**
     * Runs on the Timer's background thread, where views must not be touched, so it only sends
     * message 1 to the handler.
     */
    public TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                renderCodes();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        refreshTimer = new Timer();
        // A delay of 0 and a period of 5000 ms draw the codes at once and then every five seconds
        // (0 s, 5 s, 10 s, and so on). A TimerTask can be scheduled only once, so this works once
        // per activity instance.
        refreshTimer.schedule(refreshTask, 0, 5000);
    }

    public int tickCount = 0;

    private void renderCodes() {
        renderBarCode(panNumber);
        renderQrCode(panNumber);
    }

    private void renderBarCode(String content) {
        // The dimension resources come back as pixel floats and are cut down to int, giving a
        // barcode zpw_dp305 wide by zpw_dp80 high.
        Bitmap bitmap = ZxingUtils.createBarcode(
                this,
                content,
                (int) getResources().getDimension(R.dimen.zpw_dp305),
                (int) getResources().getDimension(R.dimen.zpw_dp80),
                false);
        barCodeImg.setImageBitmap(bitmap);
    }

    private void renderQrCode(String content) {
        // The same dimension is used for width and height, so the QR code is square.
        Bitmap bitmap = ZxingUtils.createQrCode(
                content,
                (int) getResources().getDimension(R.dimen.zpw_dp150),
                (int) getResources().getDimension(R.dimen.zpw_dp150));
        qrCodeImg.setImageBitmap(bitmap);
    }

    @Override
    public void initViews() {
        titleTv.setText("云卡付款");
        if (DisplayUtils.setStatusBarMode(this, false)) {
            DisplayUtils.setStatusBarColor(this, 0xfff08050);
        }
        //从参数中读取 pan
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (!TextUtils.isEmpty(bundle.getString("pan"))) {
            panNumber = bundle.getString("pan");
        }
        barCodeNumTv.setText(panNumber);
        cardNumTv.setText(panNumber);
    }

    @OnClick({R.id.backImg, R.id.bottomLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImg:
                // Back ends the activity, and onDestroy then stops the refresh timer.
                finish();
                break;
            case R.id.bottomLayout:
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new messages are posted; then
        // removeCallbacksAndMessages(null) clears any already queued, so no render reaches views
        // after destruction.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
