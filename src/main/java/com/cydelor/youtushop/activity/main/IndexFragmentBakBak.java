/*
 * Drives a scrolling home screen. It reads the stored coordinates and requests index data through
 * RxJava, then fills five sections from the response: the banner carousel, up to two nearby fuel
 * stations, specialty images, promotions and recommendations. Each section is filled inside its
 * own try/catch, so a missing or malformed part skips only that section. Taps go through
 * onCLickAfterCheck or through listeners bound to the data; these open web pages, fuel activities,
 * the QR scanner or turn-by-turn navigation, and many taps first require login. stationBeans is
 * filled by showNearbyStations and read later by the click handlers. retryPending links a retry
 * tap to the LocationEvent that reloads data, and the fragment is registered on EventBus from
 * inflation until onDestroy.
 */
package com.cydelor.youtushop.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.fuel.ConfirmActivity;
import com.cydelor.youtushop.activity.fuel.CustomAmapRouteActivity;
import com.cydelor.youtushop.activity.fuel.GunActivity;
import com.cydelor.youtushop.activity.fuel.OilActivity;
import com.cydelor.youtushop.activity.invoice.ChooseInvoiceOrderActivity;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.activity.web.WebActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.parsebean.ParseFuelMemberIndexBean;
import com.cydelor.youtushop.http.parsebean.ParseFuelStationBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.IndexDataReponseBean;
import com.cydelor.youtushop.widget.MyScrollView;
import com.tmall.ultraviewpager.UltraViewPager;

import com.cydelor.youtushop.adapter.IndexImgScrollPagerAdapter2;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.event.LocationEvent;
import com.cydelor.youtushop.event.LoginEvent;
import com.cydelor.youtushop.event.SwitchTabEvent;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.LogUtils;
import com.cydelor.youtushop.util.StringUtil;
import com.cydelor.youtushop.utils.image.ImageLoader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class IndexFragmentBakBak extends BaseFragment implements INaviInfoCallback {

    /**
     * Banner carousel. initView gives it bannerAdapter, and updateBanners later replaces the
     * adapter's images and links and refreshes it.
     */
    @Bind(R.id.viewPager)
    public UltraViewPager viewPager;
    @Bind(R.id.llGoods1)
    public LinearLayout llGoods1;
    @Bind(R.id.llGoods2)
    public LinearLayout llGoods2;
    @Bind(R.id.llGoods3)
    public LinearLayout llGoods3;
    @Bind(R.id.rlGoBuy)
    public RelativeLayout rlGoBuy;
    @Bind(R.id.rlyouxianggou)
    public RelativeLayout rlyouxianggou;
    @Bind(R.id.llBestGoods)
    public LinearLayout llBestGoods;
    @Bind(R.id.ivDiscaver)
    public ImageView ivDiscaver;
    @Bind(R.id.tvDiscaverBuy)
    public TextView tvDiscaverBuy;
    @Bind(R.id.tvShopBuy)
    public TextView tvShopBuy;
    @Bind(R.id.tvDiscaver)
    public TextView tvDiscaver;
    @Bind(R.id.ivGHD)
    public ImageView ivGHD;
    @Bind(R.id.tvGHD)
    public TextView tvGHD;
    @Bind(R.id.llCheap)
    public LinearLayout llCheap;
    @Bind(R.id.rlNew)
    public LinearLayout rlNew;
    @Bind(R.id.ivPYHH)
    public ImageView ivPYHH;
    @Bind(R.id.ivXPSF)
    public ImageView ivXPSF;
    @Bind(R.id.ivLimitBuyLeft)
    public ImageView ivLimitBuyLeft;
    @Bind(R.id.ivLimitBuyRight)
    public ImageView ivLimitBuyRight;
    @Bind(R.id.tvLimitMoneyLeftNew)
    public TextView tvLimitMoneyLeftNew;
    @Bind(R.id.tvLimitMoneyLeftOld)
    public TextView tvLimitMoneyLeftOld;
    @Bind(R.id.tvLimitMoneyRightNew)
    public TextView tvLimitMoneyRightNew;
    @Bind(R.id.tvLimitMoneyRightOld)
    public TextView tvLimitMoneyRightOld;
    @Bind(R.id.llLimitBuyLeft)
    public LinearLayout llLimitBuyLeft;
    @Bind(R.id.llLimitBuyRight)
    public LinearLayout llLimitBuyRight;
    @Bind(R.id.rlBestGoods)
    public RelativeLayout rlBestGoods;
    @Bind(R.id.rlLimitBuy)
    public RelativeLayout rlLimitBuy;
    @Bind(R.id.rlGoOil)
    public RelativeLayout rlGoOil;
    @Bind(R.id.rlOilStationNavigation)
    public RelativeLayout rlOilStationNavigation;
    @Bind(R.id.rlSpecialNavigation)
    public RelativeLayout rlSpecialNavigation;
    @Bind(R.id.rlComment)
    public RelativeLayout rlComment;
    @Bind(R.id.llWeiZhang)
    public LinearLayout llWeiZhang;
    @Bind(R.id.llPay)
    public LinearLayout llPay;
    @Bind(R.id.llInvoice)
    public LinearLayout llInvoice;
    /**
     * Search bar at the top. Its background drawable is swapped by the scroll listener in initData
     * depending on titleAlpha.
     */
    @Bind(R.id.llIndexTop)
    public LinearLayout llIndexTop;
    @Bind(R.id.tvUserName)
    public TextView tvUserName;
    @Bind(R.id.rlTrip)
    public RelativeLayout rlTrip;
    @Bind(R.id.tvUserVipLivelName)
    public TextView tvUserVipLivelName;
    @Bind(R.id.iv_level_icon)
    public ImageView ivBuyVipIcon;
    @Bind(R.id.llVoucher)
    public LinearLayout llVoucher;
    @Bind(R.id.llOilCard)
    public LinearLayout llOilCard;
    @Bind(R.id.llGoupBuy)
    public LinearLayout llGoupBuy;
    @Bind(R.id.ivUserVipLivel)
    public ImageView ivUserVipLivel;
    @Bind(R.id.ivVIPServe1)
    public ImageView ivVIPServe1;
    @Bind(R.id.ivVIPServe2)
    public ImageView ivVIPServe2;
    @Bind(R.id.ivVIPServe3)
    public ImageView ivVIPServe3;
    @Bind(R.id.ivVIPServe4)
    public ImageView ivVIPServe4;
    @Bind(R.id.ivVIPServe5)
    public ImageView ivVIPServe5;
    @Bind(R.id.rlGoBestShop)
    public RelativeLayout rlGoBestShop;
    @Bind(R.id.llSpecial)
    public LinearLayout llSpecial;
    @Bind(R.id.imgScan)
    public ImageView imgScan;
    @Bind(R.id.imgQrCode)
    public ImageView imgQrCode;
    //优途爱车相关
    @Bind(R.id.llCarSave)
    public LinearLayout llCarSave;
    @Bind(R.id.llO2O)
    public LinearLayout llO2O;
    @Bind(R.id.llSave)
    public LinearLayout llSave;
    @Bind(R.id.llMyPaper)
    public LinearLayout llMyPaper;
    @Bind(R.id.llSpecialtySuper)
    public LinearLayout llSpecialtySuper;
    @Bind(R.id.ivCommentMoney2)
    public TextView tvCommentMoney2;
    /**
     * Retry entry. loadIndexData shows it whenever the request ran without known coordinates, and
     * a tap on it either starts locating or reloads.
     */
    @Bind(R.id.llRetryGroup)
    public LinearLayout llRetryGroup;

    /**
     * llGoOil1/llGoOil2 and llGoNavi1/llGoNavi2 are revealed per station by showNearbyStations: a
     * station 500 m or closer gets the go-oil option, and a farther one gets the navigation
     * option.
     */
    @Bind(R.id.llGoOil1)
    public LinearLayout llGoOil1;
    @Bind(R.id.llGoOil2)
    public LinearLayout llGoOil2;
    @Bind(R.id.llGoNavi1)
    public LinearLayout llGoNavi1;
    @Bind(R.id.llGoNavi2)
    public LinearLayout llGoNavi2;

    @Bind(R.id.iv_temp_scroll)
    public ImageView ivTempScroll;
    @Bind(R.id.myScrollView)
    public MyScrollView myScrollView;
    /**
     * Title strip whose background alpha and gray level follow the scroll offset (see the listener
     * in initData).
     */
    @Bind(R.id.tvTop)
    public LinearLayout tvTop;
    /**
     * Top area whose measured height sets the scroll distance over which the title strip fades
     * from clear to opaque.
     */
    @Bind(R.id.rlIndexTop)
    public RelativeLayout rlIndexTop;
    @Bind(R.id.rlStation1)
    public RelativeLayout rlStation1;
    @Bind(R.id.rlStation2)
    public RelativeLayout rlStation2;

    @Bind(R.id.ivComment1)
    public ImageView ivComment1;
    @Bind(R.id.ivComment2)
    public ImageView ivComment2;
    @Bind(R.id.ivComment3)
    public ImageView ivComment3;

    @Bind(R.id.tvComment1)
    public TextView tvComment1;
    @Bind(R.id.tvComment2)
    public TextView tvComment2;
    @Bind(R.id.tvComment3)
    public TextView tvComment3;

    @Bind(R.id.tvCommentMoney1)
    public TextView tvCommentMoney1;
    @Bind(R.id.tvCommentMoney3)
    public TextView tvCommentMoney3;

    /**
     * Station row containers. showNearbyStations reveals the first getStation_star() children as
     * rating marks and treats children 5 to 8 as fuel-type labels, so the layout's child order
     * must keep that arrangement. ll12 belongs to the first station and ll2 to the second.
     */
    @Bind(R.id.ll2)
    public LinearLayout ll2;
    @Bind(R.id.ll12)
    public LinearLayout ll12;

    @Bind(R.id.tvStation1)
    public TextView tvStation1;
    @Bind(R.id.tvStation2)
    public TextView tvStation2;

    @Bind(R.id.tvStationAddress1)
    public TextView tvStationAddress1;
    @Bind(R.id.tvStationAddress2)
    public TextView tvStationAddress2;
    @Bind(R.id.tvStationDistance1)
    public TextView tvStationDistance1;
    @Bind(R.id.tvStationDistance2)
    public TextView tvStationDistance2;
    /**
     * Nearby stations from the last non-empty response. The list object is cleared and refilled,
     * never reassigned, so click listeners and navigateToStation read whatever it holds at tap
     * time.
     */
    public List<IndexDataReponseBean.NearbyStationBean> stationBeans = new ArrayList<>();

    /**
     * Created in initView. updateBanners dereferences it, so it must exist before any index
     * response arrives.
     */
    public IndexImgScrollPagerAdapter2 bannerAdapter;
    /**
     * Title-strip opacity from 0 to 255, recomputed on every scroll event.
     */
    public int titleAlpha;
    public String contentText;
    public String sourceUrl;
    public String titleText;
    public String currentUrl;

    public String pageTitle;
    public String cacheKey;
    public String extraText;
    public String extraUrl;

    public String requestState = "0";
    public String loadState = "0";
    /**
     * 是否收到了登录的粘性事件
     */
    public boolean sticktState = false;

    /**
     * onActivityResult compares the request code with the literal 10, which equals this value.
     */
    public static final int REQUEST_CODE_SCAN = 10;
    public static final int REQUEST_CODE_PERMISSION = 1001;
    /**
     * Message code handled by autoScrollHandler. Each time it is handled, the next one is queued
     * AUTO_SCROLL_DELAY ms later.
     */
    public static final int MSG_AUTO_SCROLL = 10002;
    public static final int AUTO_SCROLL_DELAY = 3000;//广告图片播放间隔
    /**
     * Page index advanced by the auto-scroll handler. It wraps to 0 when it reaches the adapter
     * count.
     */
    public int pagerIndex = 0;

    public Handler autoScrollHandler;//广告图自动播放的

    /**
     * Starts the scanner only when camera, write-storage and read-storage permissions are all
     * granted. Otherwise it asks for all three at once and does nothing else.
     */
    private void openScanner() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The scan result comes back to onActivityResult under REQUEST_CODE_SCAN.
            startActivityForResult(new Intent(getActivity(), MipcaActivityCapture.class), REQUEST_CODE_SCAN);
        } else {
            // Permissions are requested through the host activity, so the grant result is
            // delivered to the activity. Nothing in this fragment starts the scanner after a
            // grant.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
        }
    }

    //设置图标颜色
    private void tintIcons(int color){
        // SRC_ATOP keeps each icon's own alpha and replaces its color, so both icons take one flat
        // tint of the given color.
        PorterDuffColorFilter porterDuffColorFilter =
                new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                imgScan.setColorFilter(porterDuffColorFilter);
                imgQrCode.setColorFilter(porterDuffColorFilter);
    }

    @Override
    public View inflateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without a parent. The returned view is bound by ButterKnife so the @Bind fields
        // point into it.
        View view = inflater.inflate(R.layout.fragment_index_bak_bak, null);
        ButterKnife.bind(this, view);
        // The guard avoids a second registration when the view is inflated again before onDestroy,
        // which is where unregister happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }
    /**
     * View.OnScrollChangeListener exists only from API 23, hence the annotation on this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(View view) {
        myScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Before the first layout pass the measured height is 0. 500 px then stands in so
                // the division further down never divides by zero.
                int bannerHeight=rlIndexTop.getMeasuredHeight();
                if(bannerHeight==0){
                    bannerHeight=500;
                }
                // The first 50 px of scrolling leave the strip fully transparent, and past the
                // banner height it is fully opaque.
                if (myScrollView.getScrollY() <= 50) {
                    titleAlpha = 0;
                } else if (myScrollView.getScrollY() > bannerHeight) {
                    titleAlpha = 255;
                } else {
                    // Linear ramp between the two limits. With bannerHeight 550 and scrollY 300:
                    // 255 × (300 − 50) / (550 − 50) = 127.
                    titleAlpha = ( 255 * (myScrollView.getScrollY() - 50)) / (bannerHeight - 50);
                }
                if (titleAlpha <= 0) {
                    // Transparent strip with white icons and the first search-bar background,
                    // shown over the banner.
                    tvTop.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    tintIcons(Color.parseColor("#ffffff"));
                    llIndexTop.setBackground(getResources().getDrawable(R.drawable.shape_index_top_search_bg));
                } else if (titleAlpha >= 255) {
                    // Opaque white strip with black icons and the second search-bar background.
                    tvTop.setBackgroundColor(Color.argb(titleAlpha, 255, 255, 255));
                    tintIcons(Color.parseColor("#000000"));
                    llIndexTop.setBackground(getResources().getDrawable(R.drawable.shape_index_top_search_bg_1));
                } else {
                    // Icon gray moves from white toward black as alpha grows. At alpha 127 the
                    // icons are rgb(128,128,128).
                    tintIcons(Color.rgb(255 - titleAlpha, 255 - titleAlpha, 255 - titleAlpha));
                    // Alpha is also used for each color channel, so mid-scroll the strip is a
                    // translucent gray. For example, alpha 127 gives argb(127,127,127,127).
                    tvTop.setBackgroundColor(Color.argb(titleAlpha, titleAlpha, titleAlpha, titleAlpha));
                    llIndexTop.setBackground(getResources().getDrawable(R.drawable.shape_index_top_search_bg_1));
                }
            }
        });
        // setFlags replaces all paint flags, so anti-aliasing must be ORed back in next to the
        // strike-through used for the old prices.
        tvLimitMoneyLeftOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvLimitMoneyRightOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线
        // Two independent asynchronous requests: index data first, then member info. Their
        // callbacks may complete in either order.
        reloadData(false);
        loadMemberInfo();
    }

    //获取首页数据
    private void loadIndexData(){
        // The coordinates are read once. The callback checks these same captured values, not later
        // ones, to decide whether to show the retry entry.
        Double longitude = ConstantUtils.longitude;
        Double latitude = ConstantUtils.latitude;
        // String concatenation turns a null Double into the text "null", so the request is still
        // sent without a location. The network call runs on the io scheduler and results are
        // delivered on the main thread.
        ApiClient.getInstance().getIndexData(longitude+"",latitude+"")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ApiCallback<BaseResponseBean<IndexDataReponseBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponseBean<IndexDataReponseBean> response) {
                        //更新顶部广告
                        try {
                            // Each section is wrapped separately, so a missing field or a short
                            // list in one part only skips that part's binding.
                            updateBanners(response.getData().getTopSwipe());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            showNearbyStations(response.getData().getNearbyStation());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The retry entry is hidden, and a pending retry cleared, only when a
                        // location was known both now and when the request was built.
                        if (ConstantUtils.hasLocation() && longitude!=null && latitude!=null) {
                            llRetryGroup.setVisibility(View.GONE);
                            retryPending = false;
                        } else {
                            // Without coordinates the retry entry appears. retryPending keeps its
                            // value so that a later LocationEvent can still trigger a reload.
                            llRetryGroup.setVisibility(View.VISIBLE);
                        }

                        try {
                            bindSpecialtyItems(response.getData().getSpecialty());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bindPromotionItems(response.getData().getPromotion());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            bindRecommendItems(response.getData().getRecommend());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only logged. Server-reported failures below show
                        // the server's message as a toast.
                        e.printStackTrace();
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //顶部轮播图
    private void updateBanners(List<IndexDataReponseBean.TopSwipeBean> data) {
        // Two parallel lists filled at the same index, so image i always pairs with link i. An
        // empty input leaves the adapter with no pages.
        List<String> imgs = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            urls.add(data.get(i).getUrl());
            imgs.add(data.get(i).getImage());
        }
        // Both lists are replaced before refresh() so the carousel never redraws with images from
        // one response and links from another.
        bannerAdapter.setImageUrls(imgs);
        bannerAdapter.setLinkUrls(urls);
        viewPager.refresh();
    }

    //推荐
    private void bindRecommendItems(IndexDataReponseBean.RecommendBean recommend){
        // The listeners capture this response's recommend object. Setting one here replaces the
        // listener ButterKnife attached for rlComment, so after a successful bind the rlComment
        // case in onCLickAfterCheck no longer runs.
        rlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,recommend.getMore(), "优·推荐");
            }
        });

        llGoods1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three product tiles maps to a fixed index 0 to 2 of getData(), and
                // the tile is opened only after login.
                openWebView(true,false,recommend.getData().get(0).getUrl(), "商品详情");
            }
        });
        llGoods2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,recommend.getData().get(1).getUrl(), "商品详情");
            }
        });
        llGoods3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,recommend.getData().get(2).getUrl(), "商品详情");
            }
        });

        // Needs at least three entries. With fewer, the first get past the end throws, and the
        // caller's catch leaves the remaining text and prices unchanged.
        ImageLoader.INSTANCE.load(getContext(),recommend.getData().get(0).getImg(), true).into(ivComment1);
        ImageLoader.INSTANCE.load(getContext(), recommend.getData().get(1).getImg(), true).into(ivComment2);
        ImageLoader.INSTANCE.load(getContext(), recommend.getData().get(2).getImg(), true).into(ivComment3);
        tvComment1.setText(recommend.getData().get(0).getName());
        tvComment2.setText(recommend.getData().get(1).getName());
        tvComment3.setText(recommend.getData().get(2).getName());
        // Prices are shown as received, prefixed with the ¥ sign. No number formatting is applied.
        tvCommentMoney1.setText("¥" + recommend.getData().get(0).getPrice());
        tvCommentMoney2.setText("¥" + recommend.getData().get(1).getPrice());
        tvCommentMoney3.setText("¥" + recommend.getData().get(2).getPrice());
    }

    //促销
    private void bindPromotionItems(IndexDataReponseBean.PromotionBean promotion){
        //发现和商家好货
        tvDiscaverBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons open the featured item's own link
                // (getDiscover().getData().getUrl()), while the section tap below opens the
                // section link (getDiscover().getUrl()). None of these require login.
                openWebView(false,false,promotion.getData().getDiscover().getData().getUrl(), "发现好货");
            }
        });
        tvShopBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(false,false,promotion.getData().getStore().getData().getUrl(), "发现好货");
            }
        });

        rlBestGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(false,false,promotion.getData().getDiscover().getUrl(), "发现好货");
            }
        });
        tvDiscaver.setText(promotion.getData().getDiscover().getData().getName());
        ImageLoader.INSTANCE.load(getContext(), promotion.getData().getDiscover().getData().getImg(), true).into(ivDiscaver);

        rlGoBestShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(false,false,promotion.getData().getStore().getUrl(), "逛好店");
            }
        });

        // Store card text and image come from the store's featured item.
        tvGHD.setText(promotion.getData().getStore().getData().getName());
        ImageLoader.INSTANCE.load(getContext(), promotion.getData().getStore().getData().getImg(), true).into(ivGHD);


        // The discount and new-arrival panels require login, unlike the discover and store panels
        // above.
        llCheap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,promotion.getData().getDiscount().getUrl(), "便宜好货");
            }
        });
        rlNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,promotion.getData().getNewX().getUrl(), "新品首发");
            }
        });
        ImageLoader.INSTANCE.load(getContext(), promotion.getData().getDiscount().getImage(), true).into(ivPYHH);
        ImageLoader.INSTANCE.load(getContext(), promotion.getData().getNewX().getImage(), true).into(ivXPSF);

        // Flash-sale slots read indexes 0 and 1 of getRushbuy(). With fewer than two entries the
        // binding stops at the first missing one.
        ImageLoader.INSTANCE.load(getContext(),promotion.getData().getRushbuy().get(0).getImg(), true).into(ivLimitBuyLeft);
        ImageLoader.INSTANCE.load(getContext(),promotion.getData().getRushbuy().get(1).getImg(), true).into(ivLimitBuyRight);
        tvLimitMoneyLeftNew.setText("¥" + promotion.getData().getRushbuy().get(0).getPrice());
        tvLimitMoneyLeftOld.setText("¥" + promotion.getData().getRushbuy().get(0).getOldPrice());
        tvLimitMoneyRightNew.setText("¥" + promotion.getData().getRushbuy().get(1).getPrice());
        tvLimitMoneyRightOld.setText("¥" + promotion.getData().getRushbuy().get(1).getOldPrice());

        // The flash-sale tiles open the entry's own link after a login check.
        llLimitBuyLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,promotion.getData().getRushbuy().get(0).getUrl(), "优途秒杀");
            }
        });

        llLimitBuyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebView(true,false,promotion.getData().getRushbuy().get(1).getUrl(), "优途秒杀");
            }
        });
    }

    //加油站
    private void showNearbyStations(List<IndexDataReponseBean.NearbyStationBean> stations) {
        // A null or empty list changes nothing, so the previously shown stations and stationBeans
        // stay as they were.
        if (stations != null && stations.size() > 0) {
            // Contents are replaced in place so the listeners below, which read stationBeans at
            // tap time, see this response's stations.
            stationBeans.clear();
            stationBeans.addAll(stations);
            if (stationBeans.get(0) != null) {
                if (!TextUtils.isEmpty(stationBeans.get(0).getStation_name())) {
                    tvStation1.setText(stationBeans.get(0).getStation_name());
                }
                if (!TextUtils.isEmpty(stationBeans.get(0).getAddress())) {
                    tvStationAddress1.setText(stationBeans.get(0).getAddress());
                }
                if (!TextUtils.isEmpty(stationBeans.get(0).getDistance())) {
                    // A non-numeric distance throws NumberFormatException here, and the caller's
                    // catch skips the rest of the station section. Distances are taken as metres.
                    Double distance = Double.parseDouble(stationBeans.get(0).getDistance());
                    if (distance > 1000) {
                        // First station, "#.00" format: 1534 becomes "1.53km", and 820 becomes
                        // "820.0m" under "#.0".
                        tvStationDistance1.setText(new DecimalFormat("#.00").format(distance / 1000) + "km");
                    } else {
                        tvStationDistance1.setText(new DecimalFormat("#.0").format(distance) + "m");
                    }
                    // Exactly 500 m counts as near and shows the go-oil option. This method only
                    // ever makes these options visible and never hides them again.
                    if (distance > 500) {//如果500米以内，就出现加油的选项，大于500米出现导航去的选项。
                        llGoNavi1.setVisibility(View.VISIBLE);
                    } else {
                        llGoOil1.setVisibility(View.VISIBLE);
                    }
                }
                // Tapping the card opens the confirmation screen with the station's id, name,
                // coordinates and address.
                rlStation1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("stationId", stationBeans.get(0).getId());
                        bundle.putString("stationName", stationBeans.get(0).getStation_name());
                        bundle.putString("latitude", stationBeans.get(0).getLatitude());
                        bundle.putString("longitude", stationBeans.get(0).getLongitude());
                        bundle.putString("stationAddress", stationBeans.get(0).getAddress());
                        openActivity(ConfirmActivity.class, bundle);
                    }
                });
            }

            // The second station is optional. It is handled only when the list has at least two
            // entries and the second entry is non-null.
            if (stationBeans.size() > 1 && stationBeans.get(1) != null) {
                if (!TextUtils.isEmpty(stationBeans.get(1).getStation_name())) {
                    tvStation2.setText(stationBeans.get(1).getStation_name());
                }
                if (!TextUtils.isEmpty(stationBeans.get(1).getAddress())) {
                    tvStationAddress2.setText(stationBeans.get(1).getAddress());
                }
                if (!TextUtils.isEmpty(stationBeans.get(1).getDistance())) {
                    Double distance = Double.parseDouble(stationBeans.get(1).getDistance());
                    if (distance > 1000) {
                        // Second station, rounded up with Math.ceil, whose double result always
                        // prints ".0": 1534 becomes "2.0km", and 820.4 becomes "821.0m".
                        tvStationDistance2.setText(Math.ceil(distance / 1000) + "km");
                    } else {
                        tvStationDistance2.setText(Math.ceil(distance) + "m");
                    }
                    if (distance > 500) {//如果500米以内，就出现加油的选项，大于500米出现导航去的选项。
                        llGoNavi2.setVisibility(View.VISIBLE);
                    } else {
                        llGoOil2.setVisibility(View.VISIBLE);
                    }
                }
                rlStation2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("stationId", stationBeans.get(1).getId());
                        bundle.putString("stationName", stationBeans.get(1).getStation_name());
                        bundle.putString("latitude", stationBeans.get(1).getLatitude());
                        bundle.putString("longitude", stationBeans.get(1).getLongitude());
                        bundle.putString("stationAddress", stationBeans.get(1).getAddress());
                        openActivity(ConfirmActivity.class, bundle);
                    }
                });
            }
            // Reveals one rating child per star. getChildAt returns null past the last child, so a
            // star count larger than the row's children throws here.
            for (int i = 0; i < stationBeans.get(0).getStation_star(); i++) {
                ll12.getChildAt(i).setVisibility(View.VISIBLE);
            }

            if (stationBeans.size() > 1) {
                for (int i = 0; i < stationBeans.get(1).getStation_star(); i++) {
                    ll2.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
            // Fixed child positions 5 to 8 are cast to TextView. s1 holds the first station's four
            // fuel-type labels and s2 the second's.
            TextView oil11 = (TextView) ll12.getChildAt(5);
            TextView oil12 = (TextView) ll12.getChildAt(6);
            TextView oil13 = (TextView) ll12.getChildAt(7);
            TextView oil14 = (TextView) ll12.getChildAt(8);
            TextView oil21 = (TextView) ll2.getChildAt(5);
            TextView oil22 = (TextView) ll2.getChildAt(6);
            TextView oil23 = (TextView) ll2.getChildAt(7);
            TextView oil24 = (TextView) ll2.getChildAt(8);
            TextView[] s1 = {oil11, oil12, oil13, oil14};
            TextView[] s2 = {oil21, oil22, oil23, oil24};
            String oil1 = stationBeans.get(0).getStation_oil();
            // Null when only one station came back, so the second label block is skipped.
            String oil2 = stationBeans.size() > 1 ? stationBeans.get(1).getStation_oil() : null;

            if (!TextUtils.isEmpty(oil1)) {
                // Comma-separated codes "1" to "4" reveal labels 0 to 3. For example, "1,3" shows
                // labels 0 and 2. Any other token, including one with spaces such as " 3", keeps
                // tag -1 and reveals nothing.
                String[] oilcards = oil1.split(",");

                for (int i = 0; i < oilcards.length; i++) {
                    int tag = -1;
                    switch (oilcards[i]) {
                        case "1":
                            tag = 0;
                            break;
                        case "2":
                            tag = 1;
                            break;
                        case "3":
                            tag = 2;
                            break;
                        case "4":
                            tag = 3;
                            break;
                    }
                    switch (tag) {
                        case 0:
                            s1[0].setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            s1[1].setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            s1[2].setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            s1[3].setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
            if (!TextUtils.isEmpty(oil2)) {
                // Same code-to-label mapping as above, applied to the second station's labels.
                String[] oilcards = oil2.split(",");

                for (int i = 0; i < oilcards.length; i++) {
                    int tag = -1;
                    switch (oilcards[i]) {
                        case "1":
                            tag = 0;
                            break;
                        case "2":
                            tag = 1;
                            break;
                        case "3":
                            tag = 2;
                            break;
                        case "4":
                            tag = 3;
                            break;
                    }
                    switch (tag) {
                        case 0:
                            s2[0].setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            s2[1].setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            s2[2].setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            s2[3].setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void bindSpecialtyItems(IndexDataReponseBean.SpecialtyBean specialty){
        // The "more" link opens in WebActivity under the "INTENT_URL" key, with no login check.
        rlSpecialNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_URL", specialty.getMore());
                openActivity(WebActivity.class, bundle);
            }
        });
        // Loops over the layout's children rather than the data, so getData() must hold at least
        // as many entries as there are children, and every child must be an ImageView.
        for(int i=0;i<llSpecialtySuper.getChildCount();i++){
            ImageView imageView= (ImageView) llSpecialtySuper.getChildAt(i);
            // Each image's link is stored in its own tag, so one lambda shape serves every image
            // and reads the right link at tap time.
            imageView.setTag(R.id.indexSpecialtyImgTag,specialty.getData().get(i).getUrl());
            //加载图片
            ImageLoader.INSTANCE.load(getContext(),specialty.getData().get(i).getImage(),true).into(imageView);
            //点击事件
            imageView.setOnClickListener(view->{
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_URL", (String) view.getTag(R.id.indexSpecialtyImgTag));
                openActivity(WebActivity.class, bundle);
            });
        }
    }

    //登录的粘性事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEvent(LoginEvent loginEvent) {
        // Removing the sticky event stops it being delivered again, for example on a later
        // registration. The flag alone records that it arrived.
        EventBus.getDefault().removeStickyEvent(loginEvent);
        sticktState = true;
    }

    /**
     * Bound by ButterKnife. The superclass check runs first, then the view id picks the action,
     * and some actions return early to the login screen when the user is not logged in.
     */
    @OnClick({R.id.imgScan, R.id.rlComment, R.id.rlGoOil, R.id.rlTrip, R.id.rlOilStationNavigation, R.id.llGoNavi1, R.id.llGoOil1, R.id.llGoNavi2, R.id.llGoOil2, R.id.llIndexTop, R.id.rlVip, R.id.llMyPaper, R.id.rlGoBuy, R.id.llVoucher, R.id.llOilCard, R.id.llGoupBuy, R.id.llBestGoods, R.id.llWeiZhang, R.id.llCarSave, R.id.llO2O, R.id.llSave, R.id.llSpecial, R.id.llPay, R.id.llInvoice, R.id.llRetryGroup})
    @Override
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.imgScan://扫一扫
                openScanner();
                break;
            case R.id.rlComment:
                openWebView(true,false,"http://m.shop.example/tmpl/product_list.html", "优·推荐");
                break;
            case R.id.rlGoOil://去加油
                // Without login the login screen opens and OilActivity is not started.
                if (!CommonUtils.isLogin()) {
                    CommonUtils.goLogin(false, true);
                    return;
                }
                bundle = null;
                // bundle is null, so OilActivity starts with no extras.
                openActivity(OilActivity.class, bundle);
                break;
            case R.id.rlOilStationNavigation://导航去加油
                if (!CommonUtils.isLogin()) {
                    CommonUtils.goLogin(false, true);
                    return;
                }
                bundle = null;
                openActivity(OilActivity.class, bundle);
                break;
            case R.id.llGoNavi1://导航去加油
                // The navigation and go-oil buttons pass the station slot: 0 for the first card, 1
                // for the second.
                navigateToStation(0);
                break;
            case R.id.llGoOil1://去加油
                openStationGun(0);
                break;
            case R.id.llGoNavi2://导航去加油
                navigateToStation(1);
                break;
            case R.id.llGoOil2://去加油
                openStationGun(1);
                break;
            case R.id.llRetryGroup://重新请求数据
                // Without a location this starts locating and sets retryPending, so onResultEvent
                // reloads once a location succeeds. With a location it reloads at once.
                if (!(ConstantUtils.hasLocation())) {
                    MyApplication.getInstance().getLocationClient().startLocation();
                    retryPending = true;
                    showLoading("正在定位,请稍后...");
                } else {
                    reloadData(false);
                }
                break;
            case R.id.llWeiZhang://违章查询
                // The user key is appended to the query, and the page opens with its title bar
                // shown, after a login check.
                openWebView(true,true,"https://api.query.example/app/wap/wzcj/index.php?key=" + CommonUtils.getUserKey(),"违章查询");
                break;
            case R.id.rlVip://会员中心
                openWebView(true,false,UrlConfig.BASE_URL + "member/vip", "会员中心");
                break;
            case R.id.llVoucher://领取优惠劵
                openWebView(true,false,"http://m.shop.example/tmpl/coupon.html", "领券中心");
                break;
            case R.id.rlGoBuy:
                // Posts a tab switch to index 1 for whichever subscriber handles SwitchTabEvent.
                EventBus.getDefault().post(new SwitchTabEvent(1));
                break;
            case R.id.llOilCard://加油相关
                openWebView(true,true,UrlConfig.BASE_URL + "member/fuelcard", "加油卡");
                break;
            case R.id.llSpecial://地方特色
                openWebView(true,false,UrlConfig.BASE_URL + "page/N2C7FB325F", "地方特色");
                break;
            case R.id.llMyPaper://我的账单
                openWebView(true,false,UrlConfig.BASE_URL + "member/bill/index", "我的账单");
                break;
            case R.id.llSave://爱车保险
                openWebView(true,false,UrlConfig.BASE_URL + "page/WRDTUA37E3", "爱车保险");
                break;
            case R.id.llO2O://好客正品
                openWebView(true,false,UrlConfig.BASE_URL + "page/TNKK2GP79N", "好客正品");
                break;
            case R.id.llCarSave://优途爱车
                openWebView(true,false,UrlConfig.BASE_URL + "page/K3WVGD79D2", "汽车养护");
                break;
            case R.id.llInvoice:
                if (!CommonUtils.isLogin()) {
                    CommonUtils.goLogin(false, true);
                    return;
                }
                // Opens the invoice order picker only when logged in.
                openActivity(ChooseInvoiceOrderActivity.class, null);
                break;
            case R.id.llPay://话费充值
                openWebView(true,true,"http://m.shop.example/tmpl/charge_index.html?key=" + CommonUtils.getUserKey(), "话费充值");
                break;
            case R.id.llGoupBuy://团购好礼
                openWebView(true,false,"http://m.shop.example/tmpl/groupbuy.html", "团购好礼");
                break;
            case R.id.llBestGoods://优途精选
                openWebView(false,false,UrlConfig.BASE_URL + "page/G2AC5S6WUP", "优途精选");
                break;
            case R.id.rlTrip://旅游出行
                openWebView(false,true,"http://m.shop.example/activity/travel.html", "旅游出行");
                break;
            case R.id.llIndexTop:
                // The search bar opens the search screen directly, with no login check.
                startActivity(new Intent(getContext(),IndexSearchActivity.class));
                break;
        }
    }

    /**
     * When needLogin is true and the user is not logged in, this opens the login screen and
     * returns without opening the page. Otherwise CommWebView receives the url, the title and the
     * title-bar flag under "istitle".
     */
    private void openWebView(boolean needLogin,boolean showTitle,String url,String title){
        if (needLogin) {
            if (!CommonUtils.isLogin()) {
                CommonUtils.goLogin(false, true);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("istitle", showTitle);
        openActivity(CommWebView.class, bundle);
    }

    /**
     * Set when a retry tap starts locating. Cleared by a successful load made with coordinates, or
     * by a successful LocationEvent that triggers the reload.
     */
    public boolean retryPending = false;

    /**
     * 重新请求网络
     */
    public void reloadData(boolean needShowGroup) {
           // Every reload goes through loadIndexData, which reads the latest stored coordinates.
           loadIndexData();
    }

    private void loadMemberInfo() {
        // A null response or null data leaves the name and the member icons unchanged.
        UrlConfig.getMemberIndex(new FoaviJsonHttpResponseHandler<ParseFuelMemberIndexBean>(this, false, false) {
            @Override
            public void onSuccess(ParseFuelMemberIndexBean t) {
                super.onSuccess(t);
                if (t != null) {
                    if (t.getData() != null) {
                        tvUserName.setText(t.getData().getMemberNickName());
                        // A name that CommonUtils.needsMask flags is replaced by its masked form
                        // before display.
                        if (CommonUtils.needsMask(t.getData().getMemberNickName())) {
                            tvUserName.setText(CommonUtils.maskText(t.getData().getMemberNickName()));
                        } else {
                            tvUserName.setText(t.getData().getMemberNickName());
                        }
                        setVipLevel(t.getData().getMemberLevel(), t.getData().getIsBuy());
                        // The sticky-login flag is cleared only when getMemberInfoFull() is 0. Any
                        // other value leaves it set.
                        if (sticktState){
                            if (t.getData().getMemberInfoFull()==0) {
                                sticktState = false;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置会员图标
     */
    private void setVipLevel(int level, int isBuy) {
        // Only 0 and 1 change the membership badge. Any other isBuy value leaves the previous
        // image.
        switch (isBuy) {
            case 0://未缴费
                ivBuyVipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_index_member_logo_un));
                break;
            case 1://已缴费
                ivBuyVipIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.img_index_member_logo));
                break;
        }
        // Five parallel arrays indexed by level 0 to 4. resourceid_off is drawn for tiers reached
        // and resourceid_on for tiers not reached, and index 0 of userVipLevelIcons is 0, meaning
        // no level icon.
        ImageView ivs[] = new ImageView[]{ivVIPServe1, ivVIPServe2, ivVIPServe3, ivVIPServe4, ivVIPServe5};
        String nameLevel[] = new String[]{"普通用户", "大众会员", "黄金会员", "铂金会员", "钻石会员"};
        int resourceid_off[] = new int[]{R.mipmap.vip_icon_jy, R.mipmap.vip_icon_sj, R.mipmap.vip_icon_sr, R.mipmap.vip_icon_hf, R.mipmap.vip_icon_ly};
        int resourceid_on[] = new int[]{R.mipmap.vip_icon_jy_un, R.mipmap.vip_icon_sj_un, R.mipmap.vip_icon_sr_un, R.mipmap.vip_icon_hf_un, R.mipmap.vip_icon_ly_un};
        int userVipLevelIcons[] = new int[]{0, R.mipmap.vip_dzhy, R.mipmap.vip_hjhy, R.mipmap.vip_bjhy, R.mipmap.vip_zshy};
        for (int i = 0; i < ivs.length; i++) {
            // Level 0 draws every tier with resourceid_on.
            if (level == 0) {
                ivs[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_on[i]));
            } else if (level == 1) {
                // Level 1 sets all five tiers on the first pass (tiers 0 and 1 from
                // resourceid_off) and does nothing on later passes.
                if (i == 0) {
                    ivs[0].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_off[0]));
                    ivs[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_off[1]));
                    ivs[2].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_on[2]));
                    ivs[3].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_on[3]));
                    ivs[4].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_on[4]));
                }
            } else {
                // Level 2 or higher: tiers up to and including the level use resourceid_off. For
                // example, level 3 draws tiers 0 to 3 that way and tier 4 from resourceid_on. A
                // negative level draws all five from resourceid_on.
                if (i <= level) {
                    ivs[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_off[i]));
                } else {
                    ivs[i].setImageBitmap(BitmapFactory.decodeResource(getResources(), resourceid_on[i]));
                }
            }
            // The name and level icon are set only for a level from 0 to 4. Outside that range
            // they keep their previous contents.
            if (i == level) {//会员的等级名称
                tvUserVipLivelName.setText(nameLevel[i]);
                // Level 0 has no icon entry, so the level image keeps whatever it showed before.
                if (userVipLevelIcons[i] != 0) {
                    ivUserVipLivel.setImageBitmap(BitmapFactory.decodeResource(getResources(), userVipLevelIcons[i]));
                }
            }
        }
    }

    /**
     * 加载当前地点的加油站信息
     */
    private void loadFuelStations(double lat, double lng) {
        UrlConfig.getFuelStations("1", Double.toString(lat), Double.toString(lng), new FoaviJsonHttpResponseHandler<ParseFuelStationBean>(this, true, true) {
            @Override
            public void onSuccess(ParseFuelStationBean t) {
                super.onSuccess(t);
                if (t != null) {
                    if (t.getData() != null) {

                    }
                }
            }
        });
    }

    /**
     * 扫一扫的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns at once, before super.onActivityResult is called.
        if (data == null) {
            return;
        } else {
            // Only a successful scan is handled. The decoded text comes from the "result" extra.
            if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
                String scanResult = data.getExtras().getString("result");
                LogUtils.logWithTag(TAG, scanResult);
                if (!StringUtil.isUrl(scanResult)) {
                    Toast.makeText(getContext(), "暂不支持此二维码", Toast.LENGTH_SHORT).show();
                } else if (scanResult.contains("http://") || scanResult.contains("https://")) {
                    openWebView(false,false,scanResult, scanResult);
                } else {
                    openWebView(false,false,"http://" + scanResult, "http://" + scanResult);
                }
            }
            // Forwarded to the superclass for every non-null result, scanned or not.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void navigateToStation(int index) {
        // Without a location this shows a loading message and starts locating but does not set
        // retryPending, so the resulting LocationEvent only hides the loading message.
        if (ConstantUtils.hasLocation()) {
            // An index beyond the stored stations is ignored silently.
            if (stationBeans != null && stationBeans.size() > index) {
                CommonUtils.initNavi(getActivity());
                LatLng start = new LatLng(ConstantUtils.latitude, ConstantUtils.longitude);
                // The station coordinates are strings. Double.valueOf throws on a null or
                // non-numeric value.
                LatLng end = new LatLng(Double.valueOf(stationBeans.get(index).getLatitude()), Double.valueOf(stationBeans.get(index).getLongitude()));
                Poi startPoi = new Poi("我的位置", start, "");
                Poi endPoi = new Poi(stationBeans.get(index).getStation_name(), end, "");
                // From the current position to the station, with no waypoints, in driving mode.
                // This fragment is passed as the callback, so onArriveDestination below receives
                // the arrival event.
                AmapNaviParams params = new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                params.setUseInnerVoice(true);
                AmapNaviPage.getInstance().showRouteActivity(getActivity(), params, this, CustomAmapRouteActivity.class);
            }
        } else {
            showLoading("正在定位，请稍后...");
            MyApplication.getInstance().getLocationClient().startLocation();
        }
    }

    private void openStationGun(int index) {
        //如果去加油没有登录，就打开登录
        if (!CommonUtils.isLogin()) {
            CommonUtils.goLogin(false, true);
            return;
        } else {
            // Opens the gun screen with the same station fields the station card sends to
            // ConfirmActivity. An out-of-range index does nothing.
            if (stationBeans != null && stationBeans.size() > index) {
                Bundle bundle = new Bundle();
                bundle.putString("stationId", stationBeans.get(index).getId());
                bundle.putString("stationName", stationBeans.get(index).getStation_name());
                bundle.putString("latitude", stationBeans.get(index).getLatitude());
                bundle.putString("longitude", stationBeans.get(index).getLongitude());
                bundle.putString("stationAddress", stationBeans.get(index).getAddress());
                openActivity(GunActivity.class, bundle);
            }
        }
    }

    @Override
    public View getCustomNaviBottomView() {
        // Returning null for both custom views leaves the navigation page with its default layout.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArriveDestination(boolean b) {
        // On arrival this closes the route page and also finishes the custom route activity
        // through its static instance, when that instance is set.
        AmapNaviPage.getInstance().exitRouteActivity();
        if (CustomAmapRouteActivity.instance != null) {
            CustomAmapRouteActivity.instance.finish();
        }
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in inflateView. Because unregistering waits until onDestroy,
        // events can still arrive after onDestroyView has unbound the views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here, before EventBus unregistration. onResultEvent returns early when
        // the fragment is not visible.
        ButterKnife.unbind(this);
    }


    @Override
    public void initView(View view) {
        setTitleText("畅行商城");
        // The adapter is created here. Index responses rely on it existing when updateBanners
        // runs.
        bannerAdapter = new IndexImgScrollPagerAdapter2(getContext());
        viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        viewPager.setAdapter(bannerAdapter);
        viewPager.initIndicator();
        viewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setNormalColor(0xFFCCCCCC)
                .setFocusColor(0xFFFFFFFF)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        viewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        viewPager.getIndicator().build();
        // The carousel loops endlessly and its own auto-scroll advances every 2000 ms, separately
        // from autoScrollHandler.
        viewPager.setInfiniteLoop(true);
        viewPager.setAutoScroll(2000);

        // Once a MSG_AUTO_SCROLL message is sent, each one handled queues the next after
        // AUTO_SCROLL_DELAY, for as long as viewPager is non-null.
        autoScrollHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUTO_SCROLL://广告图自动滚动
                        // Only advances with two or more banners. With three it goes 0, 1, 2, 0,
                        // and with one banner the loop keeps running without moving.
                        if (bannerAdapter != null && bannerAdapter.getCount() > 1) {
                            pagerIndex++;
                            if (pagerIndex >= bannerAdapter.getCount()) {
                                pagerIndex = 0;
                            }
                            if(viewPager!=null){
                                viewPager.setCurrentItem(pagerIndex,true);
                            }
                        }
                        if(viewPager!=null){
                            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
                        }
                        break;
                }
            }
        };
    }

    private void scheduleAutoScroll() {
        autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(LocationEvent event) {
        // The loading message is hidden first, even when the fragment is not visible, so a message
        // shown by a retry or by navigation never stays on screen.
        hideLoading();
        if (!isVisible()) {
            return;
        }
        // Reloads only after a successful location that a retry tap asked for. The flag is cleared
        // first so the same retry never reloads twice.
        if (event.state == LocationEvent.State.SUCCESS && retryPending) {
            retryPending = false;
            reloadData(false);
        }
    }
}
