/*
 * Shows a list of fuel stations near a coordinate passed in the launching intent, and lets the
 * user either open the pump screen or start driving navigation to each station. Both initData and
 * onNewIntent read the latitude and longitude strings from the "INTENT_BUNDLE" extra, store them,
 * and call loadNearbyStations. Its success callback clears stationListLayout and inflates one row
 * per station through addStationItem. Each row wires a button to GunActivity, carrying the
 * station's id, name, address and coordinates, or a button to startNavigation; distance decides
 * which is made visible. startNavigation opens the AMap route page with this activity registered
 * as its INaviInfoCallback.
 */
package com.cydelor.youtushop.activity.fuel;

import com.cydelor.youtushop.util.CommUtil;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelStationDataBean;
import com.cydelor.youtushop.http.bean.FuelStationListDataBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelStationBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.dialog.ListChooserDialog;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.util.MapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StationActivity extends BaseActivity implements INaviInfoCallback{
    /**
     * Bundle from the most recent intent; loadNearbyStations reads the coordinate strings from it
     * again rather than using the parsed fields below.
     */
    public Bundle intentBundle = null;

    /**
     * Parsed from the bundle's strings by Double.valueOf, which throws NumberFormatException on
     * non-numeric text; they are only set when both strings are non-empty.
     */
    public double latitude;
    public double longitude;

    public LinearLayout stationListLayout = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
    }


    /**
     * Runs when an existing instance receives a new intent and repeats initData's steps so the
     * list is reloaded for the new coordinates; the old rows are removed inside the success
     * callback, not here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intentBundle = intent.getBundleExtra("INTENT_BUNDLE");

        if (intentBundle != null
                && !TextUtils.isEmpty(intentBundle.getString("latitude"))
                && !TextUtils.isEmpty(intentBundle.getString("longitude"))) {
            latitude = Double.valueOf(intentBundle.getString("latitude"));
            longitude = Double.valueOf(intentBundle.getString("longitude"));
            loadNearbyStations();
        }

        stationListLayout = findViewById(R.id.stationList);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_oil_station);
    }

    @Override
    public void initTitle() {
        setTitleText("附近油站");
        setLeftIcon(R.drawable.ic_back);
    }


    /**
     * Loads only when the bundle exists and both coordinate strings are non-empty; otherwise no
     * request is sent and the list keeps what the layout declares.
     */
    @Override
    public void initData() {
        intentBundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (intentBundle != null
                && !TextUtils.isEmpty(intentBundle.getString("latitude"))
                && !TextUtils.isEmpty(intentBundle.getString("longitude"))) {
            latitude = Double.valueOf(intentBundle.getString("latitude"));
            longitude = Double.valueOf(intentBundle.getString("longitude"));
            loadNearbyStations();
        }

        stationListLayout = findViewById(R.id.stationList);
    }


    /**
     * Inflates one station row and appends it to stationListLayout. viewFlag is the row's index in
     * the server list, so index 0 shows the tvNear label, index 1 leaves both labels as the layout
     * declares them, and every later index hides both tvNear and tvPopularityTall.
     */
    private void addStationItem(final FuelStationDataBean stationBean,int viewFlag){
        // 加载油站列表
        final Bundle intentData = new Bundle();

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it; addView at the end does the adding.
        View stationItem = LayoutInflater.from(getApplicationContext()).inflate(R.layout.station_item, stationListLayout, false);
        stationItem.setTag(stationBean.getDistance());

        TextView stationDistance = stationItem.findViewById(R.id.stationDistance);
        TextView stationTitle = stationItem.findViewById(R.id.stationTitle);
        TextView tvNear = stationItem.findViewById(R.id.tvNear);
        TextView tvPopulatityTall = stationItem.findViewById(R.id.tvPopularityTall);
        TextView  stationAddress= stationItem.findViewById(R.id.stationAddress);

        LinearLayout stationInfo  = stationItem.findViewById(R.id.stationInfo);

        ImageButton stationToOil = stationItem.findViewById(R.id.stationToOil);
        LinearLayout llGoOil =  stationItem.findViewById(R.id.llGoOil);
        LinearLayout llGoNavi =  stationItem.findViewById(R.id.llGoNavi);

        stationTitle.setText(stationBean.getStation_name());
        stationAddress.setText(stationBean.getAddress());
        if(viewFlag==0){
            tvNear.setVisibility(View.VISIBLE);
        }else if(1!=viewFlag){
            tvNear.setVisibility(View.GONE);
            tvPopulatityTall.setVisibility(View.GONE);
        }

        String distance;

        // Values above 1000 are divided by 1000 and labelled km with two decimals; the rest keep
        // one decimal and are labelled m, so 850 becomes "850.0 m".
        if (stationBean.getDistance() > 1000) {
            distance = new DecimalFormat("#.00").format(stationBean.getDistance() / 1000) + " km";
        } else {
            distance = new DecimalFormat("#.0").format(stationBean.getDistance()) + " m";
        }

        // A distance above 500 makes the navigation button visible and any other value, 500
        // included, makes the pump button visible; the other button keeps the visibility the row
        // layout gives it.
        if(stationBean.getDistance() > 500){
            //大于500米
            llGoNavi.setVisibility(View.VISIBLE);
        }else{
            // 不超过500米
            llGoOil.setVisibility(View.VISIBLE);
        }

        stationDistance.setText(distance);

        // The id is stored as a string like the other fields; this final bundle is captured by the
        // pump listener and handed to GunActivity on click.
        intentData.putString("stationId", Integer.toString(stationBean.getId()));
        intentData.putString("stationName", stationBean.getStation_name());
        intentData.putString("stationAddress",stationBean.getAddress());
        intentData.putString("longitude", stationBean.getLongitude());
        intentData.putString("latitude", stationBean.getLatitude());

        llGoOil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GunActivity.class, intentData);
            }
        });

        llGoNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Station coordinates are passed as the bean's raw strings; startNavigation does
                // nothing when either is empty.
                startNavigation(stationBean.getLatitude(),stationBean.getLongitude(),stationBean.getStation_name());
            }
        });

        stationListLayout.addView(stationItem);
    }


    /**
     * Sends the coordinate strings from intentBundle, not the parsed latitude and longitude
     * fields, with the first argument fixed at "1".
     */
    private void loadNearbyStations() {
        UrlConfig.getFuelStations("1", intentBundle.getString("latitude"), intentBundle.getString("longitude"), new FoaviJsonHttpResponseHandler<ParseFuelStationBean>(this, true, true) {
            @Override
            public void onSuccess(ParseFuelStationBean objBean) {
                super.onSuccess(objBean);
                if (objBean != null && null != objBean.getData()) {
                    // Clearing before adding keeps a reload from onNewIntent from appending a
                    // second copy of the rows.
                    stationListLayout.removeAllViews();

                    // getData is cast to FuelStationListDataBean; a null or empty station list
                    // adds nothing, leaving the layout cleared.
                    List<FuelStationDataBean> stationDataList = ((FuelStationListDataBean)objBean.getData()).getStationList();

                    if(!CommUtil.isEmpty(stationDataList)){
                        for(int i=0;i<stationDataList.size();i++){
                            addStationItem(stationDataList.get(i),i);
                        }
                    }
                }
            }
        });
    }


    /**
     * Offers Baidu, Gaode and Tencent maps in a three-column chooser; each entry's "tag" string
     * selects the matching MapUtils call, while "text" and "icon" are only display values.
     */
    private void showMapChooser(Double latitude,Double longitude,String destName){

        List<HashMap<String, Object>> gridItems = new ArrayList<>();

        HashMap<String, Object> item1 = new HashMap<>();
        item1.put("icon",getResources().getDrawable(R.drawable.ic_map_baidu));
        item1.put("text","百度地图");
        item1.put("tag","baidu");
        gridItems.add(item1);

        HashMap<String, Object> item2 = new HashMap<>();
        item2.put("icon",getResources().getDrawable(R.drawable.ic_map_gaode));
        item2.put("text","高德地图");
        item2.put("tag","gaode");
        gridItems.add(item2);

        HashMap<String, Object> item3 = new HashMap<>();
        item3.put("icon",getResources().getDrawable(R.drawable.ic_map_tenxun));
        item3.put("text","腾讯地图");
        item3.put("tag","tenxun");
        gridItems.add(item3);



        final ListChooserDialog  dialog = new ListChooserDialog(this,"请选择您使用的地图",true);
        dialog.setMessage("导航去油站");

        dialog.setItems(gridItems);
        dialog.setColumnCount(3); // 每排3列
        dialog.show();

        dialog.setItemListener(new ListChooserDialog.ItemListener() {
            @Override
            public void onItemClick(int position, String tag) {

                // An unknown tag opens nothing but still schedules the dismissal below.
                switch (tag){
                    case "baidu":
                        MapUtils.openBaiduMap(latitude,longitude,destName);
                        break;
                    case "gaode":
                        MapUtils.openGaodeMap(latitude,longitude,destName);
                        break;
                    case "tenxun":
                        MapUtils.openTencentMap(latitude,longitude,destName);
                        break;
                    default:
                        break;
                }

                // 1s后自动关闭
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                },1000);
            }
        });

    }

    ////利用自定义的导航页面
    private void startNavigation(String latitude,String longitude,String destName){

        // Empty destination coordinates make the call do nothing; non-numeric ones make
        // Double.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
            //如果得到了经纬度
            //检查定位
            CommonUtils.initNavi(this);

            // The start point comes from the shared static coordinates in ConstantUtils, not from
            // this activity's latitude and longitude fields, so it reflects whatever was last
            // stored there.
            LatLng mCurrentLatLng = new LatLng(ConstantUtils.latitude,ConstantUtils.longitude);
            LatLng mDestLatLng = new LatLng(Double.valueOf(latitude).doubleValue(),Double.valueOf(longitude).doubleValue());

            Poi mCurrentPoi = new Poi("我的位置",mCurrentLatLng,"");
            Poi mEndPoi = new Poi(destName,mDestLatLng,"");
            // No waypoint is passed (the null between start and end); the route is for driving and
            // opens on the navigation page, and showRouteActivity receives this activity as its
            // callback.
            AmapNaviParams mAmapNaviParams = new AmapNaviParams(mCurrentPoi,null,mEndPoi,AmapNaviType.DRIVER, AmapPageType.NAVI);
            mAmapNaviParams.setUseInnerVoice(true);
            //发起导航
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), mAmapNaviParams, this,CustomAmapRouteActivity.class);
        }
    }

    /**
     * This callback and the ones below do nothing, so navigation failures, arrival and route
     * changes have no effect on this screen.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returning null from both view hooks supplies no custom views to the navigation page.
     */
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
}
