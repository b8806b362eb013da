/*
 * Runs the launch screen: initData prepares the SQLite database and requests the start image,
 * which is drawn into imgBg or replaced by the bundled placeholder. When that request's onFinish
 * runs, a delayed message to handler picks the next screen after ENTER_DURATION ms. On a first
 * launch it fetches guide image URLs and opens GuideActivity with them. Otherwise, or when that
 * fetch fails or returns no list, it opens MainActivity. Each of these paths finishes the splash
 * so it leaves the back stack.
 */
package com.cydelor.youtushop.activity.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.main.MainActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.GuidePageImage;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseGuidePageBean;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.http.parsebean.ParseSplashPageBean;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    private static final int ENTER_DURATION = 3000;  //启动加载页时间
    private static final int ENTER_DURATION2 = 1200;
    private static final int GO_HOME = 0;
    private static final int GO_GUIDE = 1;
    private static final int SHOW = 2;
    @Bind(R.id.imgBg)
    ImageView imgBg;

    private ArrayList<String> guide_images = new ArrayList<>();            //引导页图片地址集合
    /**
     * Maps delayed message codes to the next screen and ignores any other code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    startHomeActivity();
                    break;
                case GO_GUIDE:
                    startGuideActivity();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void show() {
        Map<String, String> params = new HashMap();
        HttpUtils.startPageImage(params, new FoaviJsonHttpResponseHandler<ParseSplashPageBean>(this, false, false) {

            @Override
            public void onSuccess(ParseSplashPageBean bean) {
                super.onSuccess(bean);
                // An empty start_img falls back to the bundled start_loading image, which also
                // serves as the placeholder while a remote image loads.
                if (!CommUtil.isEmpty(bean.getDatas().getStart_img())) {
                    ImageUtil.displayImage(bean.getDatas().getStart_img(), imgBg, R.mipmap.start_loading);
                } else {
                    imgBg.setBackgroundResource(R.mipmap.start_loading);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // IS_FIRST_IN defaults to true, so a fresh install sees the guide, and
                // GuideActivity sets it to false. Example: with the flag false, GO_HOME fires 3000
                // ms after onFinish.
                boolean is_first_in = SettingSP.getInstance().getBoolean("IS_FIRST_IN", true);
                if (is_first_in) {
                    SplashActivity.this.handler.sendEmptyMessageDelayed(GO_GUIDE, ENTER_DURATION);
                } else {
                    SplashActivity.this.handler.sendEmptyMessageDelayed(GO_HOME, ENTER_DURATION);
                }
            }
        });
    }

    private void startGuideActivity() {
        HttpUtils.guidePageImage(new FoaviJsonHttpResponseHandler<ParseGuidePageBean>(this, false, false) {

            @Override
            public void onSuccess(ParseGuidePageBean bean) {
                super.onSuccess(bean);
                // A null image list skips the guide instead of opening it with nothing to show. An
                // empty list still opens it.
                guide_images = ((GuidePageImage) bean.getDatas()).getImages();
                if (guide_images != null) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("GuideList", guide_images);
                    gotoActivity(GuideActivity.class, bundle);
                    finish();
                } else {
                    startHomeActivity();
                }
            }

            @Override
            public void onFailure(ParseNormalBean bean) {
                super.onFailure(bean);
                startHomeActivity();
            }
        });
    }

    private void startHomeActivity() {
        gotoActivity(MainActivity.class, null);
        finish();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The database is set up before the start image request begins, ahead of any screen this
        // activity opens.
        SQLite.initDatabase(this);
        show();
    }
}
