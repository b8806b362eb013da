/*
 * Base for AMap navigation screens: onCreate makes the AMapNavi controller before a subclass's
 * onCreate continues, and onPostCreate then calls the onInitNaviSuccess hook, so a subclass plans
 * its route only once its own setup is done. Both hooks are empty here, and naviView is left for
 * the subclass to assign.
 */
package com.cydelor.youtushop.activity.fuel;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * 高德导航界面的基类：创建导航控制器，创建完成后回调 onInitNaviSuccess，
 * 子类在其中规划路线，路线规划成功后在 onCalculateRouteSuccess 中开始导航
 */
public abstract class NaviBaseActivity extends Activity implements AMapNaviViewListener {

    /**
     * 导航视图，由子类在布局中取得
     */
    public AMapNaviView naviView;

    /**
     * 导航控制器
     */
    public AMapNavi naviController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        naviController = new AMapNavi(getApplicationContext());
    }

    /**
     * 子类的 onCreate 执行完（起点、终点已取得）后再通知导航初始化成功
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInitNaviSuccess();
    }

    /**
     * 导航初始化成功
     */
    public void onInitNaviSuccess() {
    }

    /**
     * 路线规划成功
     *
     * @param ids 规划出的路线 id
     */
    public void onCalculateRouteSuccess(int[] ids) {
    }
}
