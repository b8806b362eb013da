/*
 * Shows the user's payment code as spaced text, a barcode and a QR code, all built from the stored
 * user id. initData first normalises the id through getCodeNumber. If the id is not empty, it then
 * fills the text, the barcode and the QR image. The text is split into groups separated by a run
 * of spaces. getSpace sizes that run from the screen width and keeps it in the space field.
 */
package com.cydelor.youtushop.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.ZxingUtils;

public class MyPaymentCodeActivity extends BaseActivity {

    private final String mPageName = MyPaymentCodeActivity.class.getSimpleName();

    private Button btnBack;// 返回
    private TextView tvTitle;// 标题
    private Button btnRight;// 交易记录
    private String uid;

    private ImageView imgBarCode;// 条形码
    private TextView tvBarCode;// 条形码对应的数字，中间用空格隔开
    private ImageView imgQrCode;// 二维码

    /**
     * Built up by getSpace and placed in every gap. It starts empty and is only ever lengthened,
     * so getSpace must run once per screen.
     */
    private String space = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payment_code);
        initViews();
        initData();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.payment));
        btnRight = (Button) findViewById(R.id.btnRight);
        btnRight.setText(R.string.trade_list);

        imgBarCode = (ImageView) findViewById(R.id.imgBarCode);
        tvBarCode = (TextView) findViewById(R.id.tvBarCode);
        imgQrCode = (ImageView) findViewById(R.id.imgQrCode);

        btnBack.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
    }

    private void initData() {
        getCodeNumber();
        if (!TextUtils.isEmpty(uid)) {
            setCodeNumber();
            setBarCode();
            setQrCode();
        }
    }

    /**
     * 获取条形码和二维码需要的数字
     */
    private void getCodeNumber() {
        uid = CommonUtils.getSharedPreferences(this,
                getString(R.string.userid));
        // Ids shorter than 14 characters are left-padded with zeros and prefixed; for example
        // "123" becomes "UTOO00000000000123", which is 18 characters. Ids of 14 or more characters
        // stay as they are.
        if (!TextUtils.isEmpty(uid) && uid.length() < 14) {
            int l = 14 - uid.length();
            for (int i = 0; i < l; i++) {
                uid = "0" + uid;
            }
            uid = "UTOO" + uid;
        }
    }

    /**
     * 设置条形码数字
     */
    private void setCodeNumber() {
        // Only the 18-character padded form is grouped; any other id shows no text.
        if (!TextUtils.isEmpty(uid) && uid.length() == 18) {
            // The plain id is set first so its drawn width can be measured before spaces are
            // added.
            tvBarCode.setText(uid);
            TextPaint mTextPaint = tvBarCode.getPaint();
            float textWidth = mTextPaint.measureText(tvBarCode.getText().toString());
            getSpace((int)textWidth);
            // Groups of 4, 4, 4 and 4 characters plus the last 2, for example "UTOO 0000 0000 0001
            // 23", with space in each gap.
            tvBarCode.setText(uid.substring(0, 4) + space
                    + uid.substring(4, 8) + space
                    + uid.substring(8, 12) + space
                    + uid.substring(12, 16) + space
                    + uid.substring(16, uid.length()));
        }
    }

    /**
     * 计算条形码上方文字间距
     */
    private void getSpace(int ln) {
        // The spare width is split by three. For example, a 1080 px screen and 600 px of text give
        // l = 160, and spaces are added until three runs span at least 160 px, at most 160 spaces.
        // If the text is wider than the screen, l is not positive and no space is added.
        int l = (ConstantUtils.screenWidth - ln) / 3;
        for (int i = 0; i < l; i++) {
            space = space + " ";
            if (getTextViewLength(tvBarCode, space) * 3 >= l) {
                break;
            }
        }
    }

    /**
     * 获取文本按文本框画笔绘制时的宽度
     */
    private float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }

    /**
     * 设置条形码
     */
    private void setBarCode() {
        if (!TextUtils.isEmpty(uid)) {
            // The barcode spans the screen width less 40 dp and is 250 px high; a null bitmap
            // leaves the view unchanged.
            int w = ConstantUtils.screenWidth - CommonUtils.dip2px(this, 40);
            int h= 250;
            Bitmap b = ZxingUtils.createBarcode(this, uid, w, h, false);
            if (b != null) {
                imgBarCode.setImageBitmap(b);
            }
        }
    }

    /**
     * 设置二维码
     */
    private void setQrCode() {
        Bitmap bitMap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_payment_logo);// 中间的logo
        // Encodes the same padded id as the barcode.
        Bitmap b = ZxingUtils.createQRImage(this, uid, bitMap);
        if (b != null) {
            imgQrCode.setImageBitmap(b);
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    MyPaymentCodeActivity.this.finish();
                    break;
                case R.id.btnRight:
                    // 交易记录
                    CommonUtils.changeActivity(mContext,
                            TradeListActivity.class);
                    break;
            }
        }
    };
}
