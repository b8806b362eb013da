/*
 * Hosts the app's four bottom tabs (home, cart, orders, account), each in its own container, with
 * only one container visible at a time. The home fragment comes from the layout. The cart, order
 * and account fragments are created on first display and reused after that. Tab taps other than
 * home require login and go through switchTab to visibleFragment. initData registers a local
 * receiver that refreshes the cart or forwards scan results to the home fragment; it also checks
 * for updates and fetches a pop-up ad. Back needs two presses within three seconds to exit.
 */
package com.cydelor.youtushop.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.update.UpdateCenter;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.PopAdvBean;
import com.cydelor.youtushop.http.bean.PushMsgReadBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.BaseParseData;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.DialogUtil;
import com.cydelor.youtushop.widget.PopupWindowViewIndexAd;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    // 底部tab
    /**
     * 首页
     */
    private IndexFragment indexFramgent;
    /**
     * 购物车
     */
    private ShopCarFragment shopCarFragment;
    /**
     * 订单中心
     */
    private OrderFragment orderFragment;
    /**
     * 我的帐户
     */
    private MeFragment meFragment;
    /**
     * 底部导航按钮
     */
    private Button[] tabs;
    /**
     * Index of the shown tab, 0 to 3, matching the POSITION_ constants and the order of tabs and
     * fgtContainer. switchTab compares against it to skip repeated work.
     */
    private int currentTabIndex = 0;
    public static final int POSITION_INDEX = 0;
    public static final int POSITION_SHOPCAR = 1;
    public static final int POSITION_ORDER = 2;
    public static final int POSITION_ME = 3;

    /**
     * Containers in tab order; visibleFragment hides all but one of them.
     */
    private ViewGroup[] fgtContainer;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until the
     * first press.
     */
    private long lastTime;
    private PushMsgReadBean pushMsg;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_main);

    }

    @Override
    protected void initViews() {
        // 底部tab栏
        tabs = new Button[4];
        // The array order fixes the index mapping: 0 home, 1 cart, 2 orders, 3 account, the same
        // as the POSITION_ constants.
        tabs[0] = (Button) findViewById(R.id.btnTabIndex);
        tabs[1] = (Button) findViewById(R.id.btnTabShopCar);
        tabs[2] = (Button) findViewById(R.id.btnTabOrder);
        tabs[3] = (Button) findViewById(R.id.btnTabMe);
        tabs[0].setSelected(true);
        // 默认选中主页
        indexFramgent = (IndexFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_index);
        fgtContainer = new ViewGroup[4];
        fgtContainer[0] = (ViewGroup) this.findViewById(R.id.index_container);
        fgtContainer[1] = (ViewGroup) this.findViewById(R.id.shop_container);
        fgtContainer[2] = (ViewGroup) this.findViewById(R.id.order_container);
        fgtContainer[3] = (ViewGroup) this.findViewById(R.id.me_container);

        // getInt yields 0 when the key is missing, so a plain launch opens home, and the value
        // must be 0 to 3 because it indexes both arrays. visibleFragment is called directly
        // because currentTabIndex still holds 0. Through switchTab, a start on tab 0 would be
        // skipped, leaving every container's visibility unset and the home count unloaded.
        int pos = getBundleExtra().getInt("INTENT_POSITION");
        visibleFragment(pos, false);
        currentTabIndex = pos;
    }

    @Override
    protected void initData() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_SHOP_CART");
        filter.addAction("ACTION_REFRESH_ORDER_LIST");
        filter.addAction("ACTION_REFRESH_MESSAGE_READ");
        filter.addAction("com.google.zxing.client.android.SCAN_RESULT");

        registerLocalReceiver(filter, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A cart refresh reaches the cart fragment only if it already exists; before that,
                // the broadcast has no effect.
                if (CommUtil.equals(action, "ACTION_REFRESH_SHOP_CART")) {
                    // 刷新购物车list
                    if (shopCarFragment != null) {
                        shopCarFragment.requestData(true);
                    }
                } else if (CommUtil.equals(action, "ACTION_REFRESH_ORDER_LIST")) {
                    if (orderFragment != null) {
                    }
                } else if (CommUtil.equals(action, "com.google.zxing.client.android.SCAN_RESULT")) {
                    // A scan broadcast is handed to the home fragment as though its capture
                    // activity had returned RESULT_OK under SCANNIN_GREQUEST_CODE. The broadcast
                    // intent therefore has to carry the code in its "result" extra.
                    indexFramgent.onActivityResult(IndexFragment.SCANNIN_GREQUEST_CODE, RESULT_OK, intent);
                }

            }
        });
        UpdateCenter.checkUpdate(this);
        // adv
        checkAdv();
    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        // Ids not listed keep tabIndex at 0 and select home. A logged-out tap on cart, orders or
        // account opens login and returns before switchTab, so the current tab stays.
        int tabIndex = 0;
        switch (v.getId()) {
            case R.id.btnTabIndex:
                tabIndex = 0;
                break;
            case R.id.btnTabShopCar:
                // 判断用户是否已登录
                if (!CommUtil.checkLogin()) {
                    CommUtil.gotoLogin(false, true);
                    return;
                }
                tabIndex = 1;
                break;
            case R.id.btnTabOrder:
                // 判断用户是否已登录
                if (!CommUtil.checkLogin()) {
                    CommUtil.gotoLogin(false, true);
                    return;
                }
                tabIndex = 2;
                break;
            case R.id.btnTabMe:
                // 判断用户是否已登录
                if (!CommUtil.checkLogin()) {
                    CommUtil.gotoLogin(false, true);
                    return;
                }
                tabIndex = 3;
                break;
        }

        switchTab(tabIndex, false);
    }

    /**
     * Clears every button and container, then selects the button and shows the container for
     * tabIndex. It then refreshes that tab: home reloads its message count, while cart and orders
     * get a call only when their fragment already existed, because the checkInit methods return
     * true just after creating one.
     */
    private void visibleFragment(int tabIndex, boolean reload) {
        for (Button tab : tabs) {
            tab.setSelected(false);
        }
        tabs[tabIndex].setSelected(true);
        for (ViewGroup group : fgtContainer) {
            group.setVisibility(View.GONE);
        }
        fgtContainer[tabIndex].setVisibility(View.VISIBLE);
        if (tabIndex == POSITION_INDEX) {
            indexFramgent.getData(true);
        } else if (tabIndex == POSITION_SHOPCAR) {
            boolean init = checkInitShopcart();
            if (!init)
                shopCarFragment.needGoBack(false);
        } else if (tabIndex == POSITION_ORDER) {
            boolean init = checkInitOrder();
            if (!init)
                orderFragment.getData(true);
        } else if (tabIndex == POSITION_ME) {
            boolean init = checkInitMe();
            if (!init) {
            }
        }
    }

    /**
     * Returns true only on the call that creates and attaches the fragment; later calls return
     * false and reuse it. commit is asynchronous, so a new fragment may not be attached yet when
     * this returns.
     */
    private boolean checkInitShopcart() {
        boolean result = false;
        if (shopCarFragment == null) {
            result = true;
            shopCarFragment = new ShopCarFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.shop_container, shopCarFragment).commit();
        }
        return result;
    }


    private boolean checkInitOrder() {
        boolean result = false;
        if (orderFragment == null) {
            result = true;
            orderFragment = new OrderFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.order_container, orderFragment).commit();

        }
        return result;
    }

    private boolean checkInitMe() {
        boolean result = false;
        if (meFragment == null) {
            result = true;
            meFragment = new MeFragment();
            Bundle bdl = new Bundle();
            // pushMsg goes into the arguments only here, when the account fragment is first
            // created.
            bdl.putSerializable(PushMsgReadBean.KEY, pushMsg);// 把msg对象传递给MeFragment
            meFragment.setArguments(bdl);
            getSupportFragmentManager().beginTransaction().replace(R.id.me_container, meFragment).commit();
        }
        return result;
    }

    private void switchTab(int tabIndex, boolean reload) {
        // Tapping the tab already shown changes nothing: on tab 2, another tap on the order button
        // leaves the views as they are. currentTabIndex is still written, so it stays in step when
        // onNewIntent calls this.
        if (currentTabIndex != tabIndex) {
            visibleFragment(tabIndex, reload);
        }
        currentTabIndex = tabIndex;
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: a first press at 10,000 ms, with lastTime 0, is more than 3000 ms later, so
        // 10,000 is stored and the hint shown. A second press at 12,500 is 2,500 ms later and
        // exits through MyApplication.
        if (time - lastTime <= 3000) {
            MyApplication.getInstance().exit();
        } else {
            lastTime = time;
            showToast(R.string.press_once_exit_system);
        }
    }


    private void checkAdv() {
        HashMap<String, String> map = new HashMap<>();
        HttpUtils.checkAdv(map, new FoaviJsonHttpResponseHandler<BaseParseData>(this, true, true) {
            @Override
            public void onSuccess(BaseParseData bean) {
                super.onSuccess(bean);
                // A datas value whose text is "false" means no ad. Any other text is parsed by
                // fastjson into PopAdvBean and shown.
                String datas = bean.getDatas().toString();
                if (!"false".equals(datas)) {
                    PopAdvBean dataBean = JSON.parseObject(datas, PopAdvBean.class);
                    setData(dataBean);
                }
            }
        });
    }

    private void setData(final PopAdvBean homeImage) {
        if (homeImage != null) {
            LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
            // The pop-up is attached to mainLayout and shows the ad's image. A tap dismisses it
            // first, then hands the ad bean to clickBanner.
            final PopupWindowViewIndexAd pop = new PopupWindowViewIndexAd(this, mainLayout, new PopupWindowViewIndexAd.OnClickIndexAdListener() {
                @Override
                public void result(PopupWindowViewIndexAd pop, int type) {
                    pop.dismiss();
                    CommUtil.clickBanner(MainActivity.this, homeImage);
                }
            });
            pop.showPopupWindow(homeImage.getImage());
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity carries the tab in an "INTENT_BUNDLE"
        // bundle; without that bundle the current tab stays. Unlike initViews, this goes through
        // switchTab, so a request for the tab already shown changes nothing.
        Bundle bdl = intent.getBundleExtra("INTENT_BUNDLE");
        if (bdl != null) {
            int pos = bdl.getInt("INTENT_POSITION");
            switchTab(pos, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the Umeng share SDK so that share flows started from this
        // activity get their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // doNext acts only on the call-phone request code; other codes reach super alone.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == DialogUtil.CALL_PHONE_CODE) {//拨打电话
            // 请求被中断时结果数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MyApplication.showToast("打电话");
            } else {
                MyApplication.showToast("请添加权限");
            }
        }
    }
}
