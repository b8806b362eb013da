/*
 * Shows a full-screen popup where the user picks a goods quantity and confirms it. The constructor
 * inflates the popup layout once and wires one shared click listener to the close, minus, plus and
 * confirm views. setPrice and setImage fill those views, and showPop builds a new PopupWindow
 * anchored on the given layout. The current count lives only in the tvNum text, which minus and
 * plus read back and rewrite. Confirm dismisses the popup, then passes that text to the caller's
 * listener.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GoodsSpecification {
    /**
     * Callback that receives the chosen quantity as the trimmed text of the count view, for
     * example "3".
     */
    public interface OnGoodsSpecificationListener{
        public void handler(String num);
    }

    private PopupWindow pop;
    private Context context;
    private View view;
    private View layout;
    private ImageView imgView;
    private TextView tvPrice;
    private TextView tvPrice1;
    private TextView tvOilPrice;
    private TextView tvClose;
    private TextView tvNum;
    private Button btnConfirm;
    private TextView tvMinus;
    private TextView tvPlus;

    private OnGoodsSpecificationListener mOnGoodsSpecificationListener;

    /**
     * The views must exist before setPrice, setImage or showPop run, so initViews is called here
     * rather than on first use.
     */
    public GoodsSpecification(Context context, View layout, OnGoodsSpecificationListener onGoodsSpecificationListener){
        this.context = context;
        this.layout = layout;
        mOnGoodsSpecificationListener = onGoodsSpecificationListener;
        initViews();
    }

    /**
     * Splits the price at its dot so the whole and decimal parts go to separate views, for example
     * "12.50" gives "12" and ".50". A price without a dot fills only tvPrice. strPrice must not be
     * null.
     */
    public void setPrice(String strPrice, String strOilPrice){
        String price = strPrice;
        if(price.contains(".")){
            tvPrice.setText(price.substring(0, price.lastIndexOf(".")));
            tvPrice1.setText(price.substring(price.indexOf("."), price.length()));
        }else{
            tvPrice.setText(price);
        }
        // The second price is formatted through the rmb_unit_2 string resource and drawn struck
        // through.
        tvOilPrice.setText(String.format(context.getString(R.string.rmb_unit_2), strOilPrice));
        tvOilPrice.getPaint().setAntiAlias(true);
        // add strike-through while keeping the existing paint flags
        tvOilPrice.getPaint().setFlags(tvOilPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setImage(String strImg){
        downloadImage(strImg);
    }

    private void initViews(){
        view = LayoutInflater.from(context).inflate(R.layout.pop_goods_detail_specification, null);
        imgView = (ImageView) view.findViewById(R.id.imgView);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        tvOilPrice = (TextView) view.findViewById(R.id.tvOilPrice);
        tvClose = (TextView) view.findViewById(R.id.tvClose);
        tvNum = (TextView) view.findViewById(R.id.tvNum);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        tvMinus = (TextView) view.findViewById(R.id.tvMinus);
        tvPlus = (TextView) view.findViewById(R.id.tvPlus);

        tvClose.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        tvMinus.setOnClickListener(listener);
        tvPlus.setOnClickListener(listener);
    }

    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tvClose:
                    closePop();
                    break;
                case R.id.tvMinus:
                    // Parses the displayed count and keeps a floor of 1, so "1" stays "1" and "4"
                    // becomes "3".
                    int nMinus = Integer.valueOf(tvNum.getText().toString().trim());
                    if(nMinus <= 1){
                        tvNum.setText("1");
                    }else {
                        tvNum.setText(nMinus - 1 + "");
                    }
                    break;
                case R.id.tvPlus:
                    int nPlus = Integer.valueOf(tvNum.getText().toString().trim());
                    // The plus button has no upper bound.
                    tvNum.setText(nPlus + 1 + "");
                    break;
                case R.id.btnConfirm:
                    // The popup is dismissed before the callback runs, so the handler sees it
                    // already closed.
                    closePop();
                    mOnGoodsSpecificationListener.handler(tvNum.getText().toString().trim());
                    break;
            }
        }
    };

    public void showPop(){
        // Each call builds a fresh focusable PopupWindow over the view inflated once in initViews.
        // pop keeps only the latest window, which is the one closePop dismisses.
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    private void closePop(){
        // pop stays null until showPop has run, so closing before that does nothing.
        if (pop != null){
            pop.dismiss();
        }
    }

    private void downloadImage(String strUrl){
        // A null or empty URL leaves the image view as it is.
        if(!TextUtils.isEmpty(strUrl)){
            // relative paths are resolved against the image host
            String finalUrl = CommonUtils.isContainsHttp(strUrl) ? strUrl : "http://www.goods-host.example/" + strUrl;
            // DiskCacheStrategy.ALL makes Glide keep both the source image and its resized
            // versions on disk.
            Glide.with(context).load(finalUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
        }
    }
}
