/*
 * Turns a start and an end coordinate from the launching intent into a driving route and starts
 * AMap turn-by-turn guidance along it. onCreate sets up the navigation view and fills startPoints
 * and endPoints from the bundle. The inherited navigation engine then calls onInitNaviSuccess,
 * which asks naviController for a route. onCalculateRouteSuccess starts guidance once that route
 * exists, so both point lists must be filled before the engine reports ready.
 */
package com.cydelor.youtushop.activity.fuel;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.cydelor.youtushop.R;

import android.support.annotation.Nullable;


import java.util.ArrayList;
import java.util.List;

public class AMapNaviActivity extends NaviBaseActivity {

    /**
     * 起点经度
     */
    public Double startLongitude;
    /**
     * 起点纬度
     */
    public Double startLatitude;
    /**
     * 终点经度
     */
    public Double endLongitude;
    /**
     * 终点纬度
     */
    public Double endLatitude;

    /**
     * Bundle数据
     */
    public Bundle intentBundle;

    /**
     * 终点坐标
     */
    public NaviLatLng endPoint;

    /**
     * 起点坐标
     */
    public NaviLatLng startPoint;

    /**
     * 导航起点
     */
    public final List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    /**
     * 导航终点
     */
    public final List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

    /**
     * 途径点
     */
    public List<NaviLatLng> wayPoints;

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        /**
         * 方法: int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed, cost, hightspeed, multipleroute); 参数:
         *
         * @congestion 躲避拥堵
         * @avoidhightspeed 不走高速
         * @cost 避免收费
         * @hightspeed 高速优先
         * @multipleroute 多路径
         *
         *                说明: 以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则此策略会算出多条路线。
         *                注意: 不走高速与高速优先不能同时为true 高速优先与避免收费不能同时为true
         */
        int stragyFlag = 0;
        // If the conversion throws, stragyFlag keeps 0 and the route is still requested with that
        // value.
        try {
            stragyFlag = naviController.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        naviController.calculateDriveRoute(startPoints, endPoints, wayPoints, stragyFlag);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        naviController.startNavi(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap_navi);

        naviView = (AMapNaviView) findViewById(R.id.navi_view);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);

        //高德导航仪表盘配置
        AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
        //进行总配置
        viewOptions.setTilt(0);
        naviView.setViewOptions(viewOptions);

        // With no bundle both point lists stay empty. Bundle.getDouble returns 0.0 for a missing
        // key, so an absent coordinate becomes 0 rather than failing.
        intentBundle = this.getIntent().getBundleExtra("INTENT_BUNDLE");
        if (intentBundle != null) {
            startLongitude = intentBundle.getDouble("sLongitude");
            startLatitude = intentBundle.getDouble("sLatitude");
            endLongitude = intentBundle.getDouble("eLongitude");
            endLatitude = intentBundle.getDouble("eLatitude");

            // NaviLatLng takes latitude first, which is the reverse of the order in which the
            // fields are read above.
            startPoint = new NaviLatLng(startLatitude, startLongitude);
            endPoint = new NaviLatLng(endLatitude, endLongitude);

            startPoints.add(startPoint);
            endPoints.add(endPoint);

        }
    }

}
