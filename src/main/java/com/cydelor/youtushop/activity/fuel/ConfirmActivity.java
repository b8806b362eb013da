/*
 * Confirmation screen for a chosen fuel station. It shows the name, address and tags passed in the
 * intent bundle, a grid of station images and a banner web page. While resumed, a one-second timer
 * posts messages to a main-thread handler. The handler compares the current location held in
 * ConstantUtils with the station and shows either the navigation row or the pay button. Tapping
 * the row opens AMap's route page with this activity as its callback. On arrival the activity
 * plays a sound, closes navigation and opens GunActivity when the sound ends.
 */
package com.cydelor.youtushop.activity.fuel;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.OilStationAdapter;
import com.cydelor.youtushop.http.bean.OilStationDetailDataBean;
import com.cydelor.youtushop.httpV2.beans.NewIndexDataReponseBean;
import com.cydelor.youtushop.widget.CustWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import com.cydelor.youtushop.activity.web.MyWebViewClient;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.dialog.ListChooserDialog;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfirmActivity extends BaseActivity implements INaviInfoCallback {

    @Bind(R.id.tvOilName)
    public TextView tvOilName;
    @Bind(R.id.tvOilAddress)
    public TextView tvOilAddress;
    @Bind(R.id.gridView)
    public GridView gridView;
    @Bind(R.id.tvGoPay)
    public TextView tvGoPay;
    @Bind(R.id.llStation)
    public LinearLayout llStation;
    @Bind(R.id.tagLayout)
    public LinearLayout tagLayout;
    @Bind(R.id.webView)
    public CustWebView webView;

    public MediaPlayer mediaPlayer;
    /**
     * Passed to MediaPlayer.setVolume for both channels in playArrivalSound.
     */
    public static final float VOLUME = (float) 9.1;
    public Bundle intentBundle = null;
    public String stationName;
    public List<OilStationDetailDataBean> list = new ArrayList<>();
    public List<NewIndexDataReponseBean.StationBean.TagBean> tags = new ArrayList<>();
    public OilStationAdapter adapter;
    /**
     * initData appends the stationId extra directly to the end of this string before initWebView
     * loads it.
     */
    public String url = UrlConfig.BASE_URL + "activity/stationbanner/index.html";
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Cleared when navigation is launched and set again in onResume, so repeated taps before
     * leaving the screen start navigation once.
     */
    public boolean canNavigate = true;

    /**
     * These stay 0 when the bundle lacks coordinates; updateStationVisibility then returns without
     * changing either view.
     */
    public double stationLongitude;
    public double stationLatitude;

    /**
     * 创建测试用的加油站列表数据
     */
    private List<OilStationDetailDataBean> createTestStations() {
        List<OilStationDetailDataBean> list = new ArrayList<>();

        OilStationDetailDataBean bean;

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_1);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_2);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_3);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_4);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_5);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_6);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_7);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_8);
        bean.setName("");
        list.add(bean);

        bean = new OilStationDetailDataBean();
        bean.setImg(R.drawable.test_oil_station_9);
        bean.setName("优途会员VIP金卡");
        list.add(bean);

        return list;
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_oil_confirm);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Writes to bound views, so it needs setLayout to have run first. Bundle.getString returns
        // null for a missing key, and TextUtils.isEmpty treats null as empty.
        intentBundle = this.getIntent().getBundleExtra("INTENT_BUNDLE");
        if (intentBundle != null) {
            if (!TextUtils.isEmpty(intentBundle.getString("stationName"))) {
                tvOilName.setText(intentBundle.getString("stationName"));
                stationName = intentBundle.getString("stationName");
            }

            if (!TextUtils.isEmpty(intentBundle.getString("stationAddress"))) {
                tvOilAddress.setText(intentBundle.getString("stationAddress"));
            }

            if (!TextUtils.isEmpty(intentBundle.getString("longitude"))) {
                // Double.parseDouble throws NumberFormatException on non-numeric text, and nothing
                // here catches it.
                stationLongitude = Double.parseDouble(intentBundle.getString("longitude"));
            }

            if (!TextUtils.isEmpty(intentBundle.getString("latitude"))) {
                stationLatitude = Double.parseDouble(intentBundle.getString("latitude"));
            }

            // The serializable extra is cast unchecked to a tag list, and tagLayout is made
            // visible only on this branch.
            if (!CommUtil.isEmpty((List<NewIndexDataReponseBean.StationBean.TagBean>) intentBundle.getSerializable("station"))) {
                tags = (List<NewIndexDataReponseBean.StationBean.TagBean>) intentBundle.getSerializable("station");
                tagLayout.setVisibility(View.VISIBLE);

                MapUtils.addTagViews(this, tagLayout, tags);
            }

            if (!TextUtils.isEmpty(intentBundle.getString("stationId"))) {
                url += "" + intentBundle.getString("stationId");
            }
        }

        // The grid is filled from createTestStations, not from any bundle data.
        adapter = new OilStationAdapter(this, createTestStations());
        gridView.setAdapter(adapter);

        //配置webView
        initWebView();


    }

    @Override
    public void initTitle() {
        setTitle("");
        setLeftIcon(R.drawable.ic_back);
    }

    /**
     * 开启高德导航
     */
    private void startNavigation() {
        // Returns silently while a launch is already in progress, until onResume resets the flag.
        if (canNavigate) {
            canNavigate = false;

            CommonUtils.initNavi(this);

            //构造导航起点。使用坐标点构造
            LatLng start = new LatLng(ConstantUtils.latitude, ConstantUtils.longitude);
            Poi startPoi = new Poi("", start, "");

            LatLng end = new LatLng(stationLatitude, stationLongitude);
            //构造导航终点。使用坐标点和加油站名称构造
            Poi endPoi = new Poi(stationName, end, "");

            //构造导航参数
            AmapNaviParams params = new AmapNaviParams(
                    startPoi,
                    null,
                    endPoi,
                    AmapNaviType.DRIVER,
                    AmapPageType.NAVI);

            params.setUseInnerVoice(true);

            //传入自定义的路线规划Activity
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                    params, this, CustomAmapRouteActivity.class);
        }
    }

    /**
     * 唤起第三方地图
     */
    private void showMapChooser() {
        // Each map app is detected by its package name, and only installed apps become choices in
        // the dialog.
        boolean isBaiduMapInstalled = CommUtil.isAppInstalled(this, "com.baidu.BaiduMap");
        boolean isAmapMapInstalled = CommUtil.isAppInstalled(this, "com.autonavi.minimap");
        boolean isTencentMapInstalled = CommUtil.isAppInstalled(this, "com.tencent.map");

        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

        if (isBaiduMapInstalled) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", getResources().getDrawable(R.drawable.ic_map_baidu));
            map.put("text", "");
            map.put("tag", "baidu");
            items.add(map);
        }

        if (isAmapMapInstalled) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", getResources().getDrawable(R.drawable.ic_map_gaode));
            map.put("text", "");
            map.put("tag", "gaode");
            items.add(map);
        }

        if (isTencentMapInstalled) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("icon", getResources().getDrawable(R.drawable.ic_map_tenxun));
            map.put("text", "");
            map.put("tag", "tenxun");
            items.add(map);
        }

        // When none of the three apps is installed, a toast is shown and no dialog opens.
        if (items.size() <= 0) {
            showToast("");
            return;
        }

        final ListChooserDialog picker = new ListChooserDialog(this, "请选择您使用的地图", false);
        picker.setMessage("");
        picker.setItems(items);
        picker.setCancelable(true);
        picker.setColumnCount(3);
        picker.show();
        // Each click is dispatched on the tag stored with the item, and the dialog closes for any
        // tag, even one no case matches.
        picker.setItemListener(new ListChooserDialog.ItemListener() {
            @Override
            public void onItemClick(int position, String tag) {
                switch (tag) {
                    case "baidu":
                        MapUtils.openBaiduMap(stationLatitude, stationLongitude, stationName);
                        break;
                    case "gaode":
                        MapUtils.openGaodeMap(stationLatitude, stationLongitude, stationName);
                        break;
                    case "tenxun":
                        MapUtils.openTencentMap(stationLatitude, stationLongitude, stationName);
                        break;
                }
                picker.dismiss();
            }
        });
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Clearing the colour and the background alpha lets the layout behind show through the
        // banner page.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
        // goes to the network only when there is none.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.loadUrl(url);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new MyWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Image loading is re-enabled once a page has finished loading.
                webView.getSettings().setBlockNetworkImage(false);
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (CommonUtils.isUrlMatch(url, H5Utils.MAIN_PAGE)) {
                    CommonUtils.openNativePage(true, false);
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The view is made visible only at full progress; earlier values leave visibility
                // unchanged.
                if (newProgress == 100) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the field is nulled, so no later lifecycle call may touch webView.
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * Creates a new player on each call. GunActivity is opened only from the completion listener,
     * so if any setup step throws, the error is dropped and GunActivity is not opened.
     */
    private void playArrivalSound() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                gotoActivity(GunActivity.class, intentBundle);
            }
        });

        AssetFileDescriptor fd = getResources().openRawResourceFd(R.raw.over_navi);
        try {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd
                    .getStartOffset(), fd.getLength());
            fd.close();
            mediaPlayer.setVolume(VOLUME, VOLUME);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception ignored) {

        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may change views. The timer
     * thread only sends messages to it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (1 == msg.what) {
                try {
                    /**
                     * 判断距离加油站是否小于500米，隐藏导航按钮
                     * 显示支付按钮
                     */
                    updateStationVisibility(ConstantUtils.longitude, ConstantUtils.latitude);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule again, and a cancelled TimerTask cannot be
        // rescheduled. Both are therefore nulled here so that onResume builds new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
        }
        // The first distance check runs after one second, then once every second until onPause
        // cancels the timer.
        timer.schedule(timerTask, 1000, 1000);

        //复位导航检查flag
        canNavigate = true;

        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onArriveDestination(boolean b) {
        playArrivalSound();
        /**
         * 退出导航页面
         * AmapNaviPage.getInstance().exitRouteActivity()
         * 主动退出导航时，或在导航过程中收到导航结束回调，需要调用exitRouteActivity方法
         */
        AmapNaviPage.getInstance().exitRouteActivity();
        // The custom route screen is also finished when its static instance is set.
        if (CustomAmapRouteActivity.instance != null)
            CustomAmapRouteActivity.instance.finish();
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    private void updateStationVisibility(double Longitude, double Latitude) {
        // If any coordinate is at or below zero, including the unset station defaults, both views
        // keep their current visibility.
        if (stationLatitude <= 0 || stationLongitude <= 0 || Longitude <= 0|| Latitude <= 0) return;
        // Longitude is passed before latitude for both points. For example, a result of 620 shows
        // the navigation row and hides pay, while a result of exactly 500 shows the pay button.
        double distance = MapUtils.calculateDistance(Longitude,
                Latitude, stationLongitude, stationLatitude);
        if (Double.valueOf(distance) > 500) {
            llStation.setVisibility(View.VISIBLE);
            tvGoPay.setVisibility(View.GONE);
        } else {
            llStation.setVisibility(View.GONE);
            tvGoPay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tvGoPay, R.id.llStation})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);

        switch (v.getId()) {
            case R.id.tvGoPay:
                gotoActivity(GunActivity.class, intentBundle, 0);
                break;
            case R.id.llStation:
                //打开导航
                startNavigation();

                break;
        }
    }
}
