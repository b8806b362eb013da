/*
 * Shows one product's details, loaded from the server using the "id" intent extra, and handles the
 * cart, follow and purchase actions on them. onCreate binds the views to a single click listener,
 * then initValues triggers getData. getData passes the parsed result to setData, which picks a
 * layout from the promotion state and type and stores price, image, activity id and promotion
 * times in fields for later clicks and the countdown. Clicks lead to addShopCar, attention, the
 * quantity popup, or goPay, which posts the first buy step and opens ConfirmOrderActivity. While
 * the page is resumed, a one-second scheduled task drives judgeTime through mHandler, and the
 * shared cart count in ConstantUtils.goodsCount is refreshed.
 */
package com.cydelor.youtushop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.AddShopCarBean;
import com.cydelor.youtushop.bean.BuyStepOneBean;
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.GoodsDetailBean;
import com.cydelor.youtushop.bean.ShopCarNumBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.component.GoodsSpecification;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.math.BigDecimal;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * @description 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    private final String mPageName = "GoodsDetailActivity";

    private RelativeLayout layout;
    private Button btnBack;
    private TextView tvTitle;

    private TextView tvGoodsTitle;
    private LinearLayout llPrice;
    private TextView tvPrice;
    private TextView tvOilPrice;
    private TextView tvSale;

    private LinearLayout llShop;
    private LinearLayout llShopComment;
    private TextView tvGoToShop;
    private TextView tvShopCollection;

    private LinearLayout llShopBottom;
    private LinearLayout llShopBottomLeft;
    private TextView tvShopCar;
    private TextView tvShop;
    private TextView tvCollection;
    private TextView tvAddShopCar;
    private TextView tvBuyNow;

    private RelativeLayout rlChoose;
    private LinearLayout llStore;
    private ImageView imgShopCar;

    private LinearLayout llJifen;
    private TextView tvJifen;
    private TextView tvJifenPrice;
    private TextView tvGoodsCount;
    private TextView tvExchangeNow;

    private LinearLayout llBottom;

    private ImageView imgView;
    private WebView webView;
    private TextView tvShopCarCount;

    private String id;

    /**
     * Values of the server's goods_type field, compared in setData only when no promotion is
     * active: "0" normal, "1" points exchange, "2" store goods.
     */
    private final String GOODS_NORMAL = "0";
    private final String GOODS_JIFEN = "1";
    private final String GOODS_STORE = "2";

    /**
     * Set only on the non-promotion path of setData, so it stays empty for promoted goods.
     */
    private String goodsType = "";

    private LinearLayout llGroupBuy;
    private LinearLayout llGroupBuyLeft;
    private TextView tvGroupBuyLeftPrice;
    private TextView tvGroupBuyLeft;
    private LinearLayout llGroupBuyRight;
    private TextView tvGroupBuyRightPrice;
    private RelativeLayout rlLimitTimeBuy;
    private TextView tvTimeHour;
    private TextView tvTimeMinute;
    private TextView tvTimeSeconds;
    private TextView tvLimitBuyPrice;
    private TextView tvLimitBuyOilPrice;
    private TextView tvLimitBuyNow;
    private TextView tvLimitBuyTimePrompt;
    private TextView tvDiscount;
    private LinearLayout llDiscount;
    private TextView tvDiscount1;

    /**
     * Whether the user already follows this product. It selects the add or del endpoint in
     * attention and is flipped only after a non-error reply.
     */
    private boolean isAttention;

    /**
     * price, oilPrice and imageUrl are filled by setData and handed to the quantity popup; each
     * stays null if the server sent an empty value.
     */
    private String price;
    private String oilPrice;
    private String imageUrl;

    /**
     * Promotion times as numeric strings parsed with BigDecimal. judgeTime treats their
     * differences as seconds and advances curTime by one on every tick, so curTime acts as a local
     * clock seeded from the server.
     */
    private String startTime;
    private String endTime;
    private String curTime;

    /**
     * Promotion activity id; goPay sends it only with group-buy orders.
     */
    private String activityId;

    /**
     * Countdown states held in isBuyNow. The field starts at 0, which is LIMIT_BUY_NO_START, and
     * the limited-buy button acts only in LIMIT_BUY_ING.
     */
    private static final int LIMIT_BUY_ING = 1;
    private static final int LIMIT_BUY_NO_START = 0;
    private static final int LIMIT_BUY_OVER = 2;
    private int isBuyNow;

    /**
     * A promotion_state equal to this value sends setData down the promotion path; an empty or
     * different value uses the plain goods_type layouts.
     */
    private final String GOODS_ACTIVE = "1";

    /**
     * Values of promotion_type. GOODS_GROUP_BUY and GOODS_LIMITED_BUY are also passed as the
     * "goodsType" extra to ConfirmOrderActivity.
     */
    public static final String GOODS_DISCOUNT_BUY = "1";
    public static final String GOODS_LIMITED_BUY = "2";
    public static final String GOODS_GROUP_BUY = "3";

    /**
     * Group-buy states from promotion info. Only GROUP_BUY_NO_START and GROUP_BUY_ING change the
     * view in setData.
     */
    public static final String GROUP_BUY_SUCCESS = "31";
    public static final String GROUP_BUY_FAIL = "32";
    public static final String GROUP_BUY_NO_START = "10";
    public static final String GROUP_BUY_ING = "20";
    public static final String GROUP_BUY_MANAGER_OVER = "40";

    /**
     * A new executor is created on every onResume and shut down in onPause, so ticks run only
     * while the page is in the foreground.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);

        // initViews must run first because setData, reached from getData's callback, writes into
        // the view fields it assigns.
        initViews();
        initValues();
    }

    private void initViews() {

        layout = (RelativeLayout) findViewById(R.id.layout);
        btnBack = (Button) findViewById(R.id.btnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.goods_detail));

        tvGoodsTitle = (TextView) findViewById(R.id.tvGoodsTitle);
        llPrice = (LinearLayout) findViewById(R.id.llPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOilPrice = (TextView) findViewById(R.id.tvOilPrice);
        tvSale = (TextView) findViewById(R.id.tvSale);

        llShop = (LinearLayout) findViewById(R.id.llShop);
        llShopComment = (LinearLayout) findViewById(R.id.llShopComment);
        tvGoToShop = (TextView) findViewById(R.id.tvGoToShop);
        tvShopCollection = (TextView) findViewById(R.id.tvShopCollection);

        llShopBottom = (LinearLayout) findViewById(R.id.llShopBottom);
        llShopBottomLeft = (LinearLayout) findViewById(R.id.llShopBottomLeft);
        tvShopCar = (TextView) findViewById(R.id.tvShopCar);
        tvShop = (TextView) findViewById(R.id.tvShop);
        tvCollection = (TextView) findViewById(R.id.tvCollection);
        tvAddShopCar = (TextView) findViewById(R.id.tvAddShopCar);
        tvBuyNow = (TextView) findViewById(R.id.tvBuyNow);

        rlChoose = (RelativeLayout) findViewById(R.id.rlChoose);
        llStore = (LinearLayout) findViewById(R.id.llStore);
        imgShopCar = (ImageView) findViewById(R.id.imgShopCar);

        llJifen = (LinearLayout) findViewById(R.id.llJifen);
        tvJifen = (TextView) findViewById(R.id.tvJifen);
        tvJifenPrice = (TextView) findViewById(R.id.tvJifenPrice);
        tvGoodsCount = (TextView) findViewById(R.id.tvGoodsCount);
        tvExchangeNow = (TextView) findViewById(R.id.tvExchangeNow);

        llBottom = (LinearLayout) findViewById(R.id.llBottom);

        imgView = (ImageView) findViewById(R.id.imgView);
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the goods body HTML that setData loads into this WebView.
        webSettings.setJavaScriptEnabled(true);

        tvShopCarCount = (TextView) findViewById(R.id.tvShopCarCount);

        llGroupBuy = (LinearLayout) findViewById(R.id.llGroupBuy);
        llGroupBuyLeft = (LinearLayout) findViewById(R.id.llGroupBuyLeft);
        tvGroupBuyLeftPrice = (TextView) findViewById(R.id.tvGroupBuyLeftPrice);
        tvGroupBuyLeft = (TextView) findViewById(R.id.tvGroupBuyLeft);
        llGroupBuyRight = (LinearLayout) findViewById(R.id.llGroupBuyRight);
        tvGroupBuyRightPrice = (TextView) findViewById(R.id.tvGroupBuyRightPrice);

        rlLimitTimeBuy = (RelativeLayout) findViewById(R.id.rlLimitTimeBuy);
        tvTimeHour = (TextView) findViewById(R.id.tvTimeHour);
        tvTimeMinute = (TextView) findViewById(R.id.tvTimeMinute);
        tvTimeSeconds = (TextView) findViewById(R.id.tvTimeSeconds);
        tvLimitBuyPrice = (TextView) findViewById(R.id.tvLimitBuyPrice);
        tvLimitBuyOilPrice = (TextView) findViewById(R.id.tvLimitBuyOilPrice);
        tvLimitBuyNow = (TextView) findViewById(R.id.tvLimitBuyNow);
        tvLimitBuyTimePrompt = (TextView) findViewById(R.id.tvLimitBuyTimePrompt);

        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        llDiscount = (LinearLayout) findViewById(R.id.llDiscount);
        tvDiscount1 = (TextView) findViewById(R.id.tvDiscount1);

        // Every clickable view shares one listener, which dispatches on the view id.
        btnBack.setOnClickListener(listener);
        rlChoose.setOnClickListener(listener);
        tvGoToShop.setOnClickListener(listener);
        tvShopCollection.setOnClickListener(listener);
        tvShopCar.setOnClickListener(listener);
        tvShop.setOnClickListener(listener);
        tvCollection.setOnClickListener(listener);
        tvAddShopCar.setOnClickListener(listener);
        tvBuyNow.setOnClickListener(listener);
        tvExchangeNow.setOnClickListener(listener);
        imgShopCar.setOnClickListener(listener);
        llGroupBuyLeft.setOnClickListener(listener);
        llGroupBuyRight.setOnClickListener(listener);
        tvLimitBuyNow.setOnClickListener(listener);
    }

    /**
     * Routes each click by view id. The purchase buttons differ only in the status and single-buy
     * flag they pass to goPay.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnBack:
                    GoodsDetailActivity.this.finish();
                    break;
                case R.id.rlChoose:
                    ChooseGoodsCount();
                    break;
                case R.id.imgShopCar:
                // The cart icon shown for store goods and the cart text both open the cart screen.
                case R.id.tvShopCar:
                    CommonUtils.changeActivity(mContext, ShopCarActivity.class);
                    break;
                case R.id.tvCollection:
                    attention();
                    break;
                case R.id.tvAddShopCar:
                    addShopCar();
                    break;
                case R.id.tvBuyNow:
                case R.id.tvExchangeNow:
                    // A plain purchase or a points exchange passes a null status, so
                    // ConfirmOrderActivity gets a null "goodsType".
                    goPay(null, false);
                    break;
                case R.id.llGroupBuyLeft:
                    // Group purchase: the status makes goPay attach the activity id.
                    goPay(GoodsDetailActivity.GOODS_GROUP_BUY, false);
                    break;
                case R.id.llGroupBuyRight:
                    // Buying group-buy goods alone: no status, but goPay adds the is_alone flag.
                    goPay(null, true);
                    break;
                case R.id.tvLimitBuyNow:
                    // The click is ignored unless the countdown state says the sale is running.
                    if (LIMIT_BUY_ING == isBuyNow) {
                        goPay(GoodsDetailActivity.GOODS_LIMITED_BUY, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void initValues() {

        Intent intent = getIntent();
        // Without a non-empty id no request is made and the page keeps its layout defaults.
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra("id"))) {
            id = intent.getStringExtra("id");
            getData();
        }
    }

    private void getData() {
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            // The key stored in shared preferences is sent with every request in this class.
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("goods_id", id);

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            // The progress dialog opened above is closed in both callbacks, before any parsing.
            client.post("Shop/Goods/detail", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    client.closeProgressDialog();
                    try {
                        // An error envelope is parsed as ErrorBean and its message is shown as a
                        // toast; nothing on the page changes.
                        if (HttpRequestResult.isError(response)) {
                            ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
                            if (null != bean && null != bean.getDatas()) {
                                if (!TextUtils.isEmpty(bean.getDatas().getError())) {
                                    CommonUtils.showToast(mContext, bean.getDatas().getError());
                                }
                            }
                        } else {
                            GoodsDetailBean bean = JSONObject.parseObject(response, GoodsDetailBean.class);
                            if (null != bean && null != bean.getDatas()) {
                                setData(bean.getDatas());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    client.closeProgressDialog();
                    // Transport-level failures are left to the shared HttpRequestResult handler.
                    HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
                }
            });
        }
    }

    /**
     * Chooses which sections to show. Without an active promotion it follows goods_type; with one
     * it follows promotion_type. It then fills name, image, body and follow state, which are
     * shared by both paths.
     */
    private void setData(StoreGoodsListDataBean bean) {

        if (null != bean) {

            // Non-promotion path: taken when promotion_state is empty or is not GOODS_ACTIVE.
            if (TextUtils.isEmpty(bean.getPromotion_state()) || !GOODS_ACTIVE.equals(bean.getPromotion_state())) {
                goodsType = bean.getGoods_type();
                if (GOODS_NORMAL.equals(goodsType)) {
                    llPrice.setVisibility(View.VISIBLE);
                    rlChoose.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    llShopBottom.setVisibility(View.VISIBLE);
                    llShopBottomLeft.setVisibility(View.VISIBLE);

                    // The cart badge is refreshed only for normal goods; store goods show the cart
                    // icon instead.
                    setShopCar();
                } else if (GOODS_STORE.equals(goodsType)) {
                    llPrice.setVisibility(View.VISIBLE);
                    rlChoose.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    llShopBottom.setVisibility(View.VISIBLE);

                    imgShopCar.setVisibility(View.VISIBLE);
                } else if (GOODS_JIFEN.equals(goodsType)) {
                    llJifen.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvExchangeNow.setVisibility(View.VISIBLE);

                    // An integral_type of "0" shows a points price of zero; otherwise goods_price
                    // is shown when present.
                    if (!TextUtils.isEmpty(bean.getIntegral_type()) && "0".equals(bean.getIntegral_type())) {
                        tvJifenPrice.setText("0");
                    } else if (!TextUtils.isEmpty(bean.getGoods_price())) {
                        tvJifenPrice.setText(bean.getGoods_price());
                    }

                    if (!TextUtils.isEmpty(bean.getIntegral_sum())) {
                        tvJifen.setText(bean.getIntegral_sum());
                    }
                }

                // Normal and store goods share the price binding. The market price is shown struck
                // through, and both values are kept for the quantity popup.
                if (GOODS_NORMAL.equals(goodsType) || GOODS_STORE.equals(goodsType)) {
                    if (!TextUtils.isEmpty(bean.getGoods_price())) {
                        tvPrice.setText(bean.getGoods_price());
                        price = bean.getGoods_price();
                    }
                    if (!TextUtils.isEmpty(bean.getGoods_marketprice())) {
                        tvOilPrice.setText(String.format(getString(R.string.rmb_unit_2), bean.getGoods_marketprice()));
                        tvOilPrice.getPaint().setAntiAlias(true);
                        tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        oilPrice = bean.getGoods_marketprice();
                    }
                    if (!TextUtils
                            .isEmpty(bean.getGoods_salenum())) {
                        tvSale.setText(String.format(getString(R.string.sale_f), bean.getGoods_salenum()));
                    }
                }
            } else {

                // An active promotion without promotion info returns at once, so the name, image,
                // body and follow state below are also left unset.
                if (null == bean.getPromotion_info()) {
                    return;
                }

                // 商品抢购活动进行中
                if (!TextUtils.isEmpty(bean.getPromotion_info().getActivity_id())) {
                    activityId = bean.getPromotion_info().getActivity_id();
                }

                // Limited-time sale: goods_price is shown struck through as the original price,
                // and the activity price is shown as the current one.
                if (GOODS_LIMITED_BUY.equals(bean.getPromotion_type())) {

                    rlLimitTimeBuy.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    tvLimitBuyNow.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(bean.getGoods_price())) {
                        tvLimitBuyOilPrice.setText(
                                String.format(getString(R.string.rmb_unit_2), bean.getGoods_price()));
                        tvLimitBuyOilPrice.getPaint().setAntiAlias(true);
                        //中间加横线
                        tvLimitBuyOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    if (!TextUtils.isEmpty(bean.getPromotion_info().getActivity_price())) {
                        tvLimitBuyPrice.setText(bean.getPromotion_info().getActivity_price());
                    }

                    // The countdown state is set only when all three times are present; otherwise
                    // isBuyNow keeps its default, "not started".
                    if (!TextUtils.isEmpty(bean.getPromotion_info().getStart_time())
                            && !TextUtils.isEmpty(bean.getPromotion_info().getCur_time())
                            && !TextUtils.isEmpty(bean.getPromotion_info().getEnd_time())) {

                        startTime = bean.getPromotion_info().getStart_time();
                        endTime = bean.getPromotion_info().getEnd_time();
                        curTime = bean.getPromotion_info().getCur_time();

                        // Example: start=100, end=200. A cur of 150 is above start and not above
                        // end, so the sale is ongoing. A cur of 200 is still ongoing, because only
                        // a strictly greater value means over. A cur of 100 counts as not started.
                        BigDecimal start = new BigDecimal(startTime);
                        BigDecimal end = new BigDecimal(endTime);
                        BigDecimal cur = new BigDecimal(curTime);
                        if (cur.compareTo(end) > 0) {
                            isBuyNow = LIMIT_BUY_OVER;
                        } else if (cur.compareTo(start) > 0) {
                            isBuyNow = LIMIT_BUY_ING;
                        } else {
                            isBuyNow = LIMIT_BUY_NO_START;
                        }
                        setLimitBuyState();
                    }
                } else if (GOODS_GROUP_BUY.equals(bean.getPromotion_type())) {
                    // 商品拼团

                    llGroupBuy.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(bean.getGoods_price())) {
                        tvGroupBuyRightPrice.setText(String.format(getString(R.string.rmb_unit_2), bean.getGoods_price()));
                    }
                    if (null != bean.getPromotion_info()) {
                        if (!TextUtils.isEmpty(bean.getPromotion_info().getActivity_price())) {
                            tvGroupBuyLeftPrice.setText(String.format(getString(R.string.rmb_unit_2), bean.getPromotion_info().getActivity_price()));
                        }
                    }

                    if (null != bean.getPromotion_info() && !TextUtils.isEmpty(bean.getPromotion_info().getState())) {
                        // For a group buy that has not started, the label shows buyer_limit,
                        // falling back to "1" when it is empty.
                        if (GROUP_BUY_NO_START.equals(bean.getPromotion_info().getState())) {
                            if (!TextUtils.isEmpty(bean.getPromotion_info().getBuyer_limit())) {
                                tvGroupBuyLeft.setText(String.format(getString(R.string.start_group_buy), bean.getPromotion_info().getBuyer_limit()));
                            } else {
                                tvGroupBuyLeft.setText(String.format(getString(R.string.start_group_buy), "1"));
                            }
                            tvGroupBuyLeft.setBackgroundColor(Color.parseColor("#16BEC4"));
                        } else if (GROUP_BUY_ING.equals(bean.getPromotion_info().getState())) {
                            tvGroupBuyLeft.setBackgroundColor(Color.parseColor("#FF4E4E"));
                            tvGroupBuyLeft.setText(getString(R.string.group_buy_now));
                        } else if (GROUP_BUY_SUCCESS.equals(bean.getPromotion_info().getState())) {

                        } else if (GROUP_BUY_FAIL.equals(bean.getPromotion_info().getState())) {

                        } else if (GROUP_BUY_MANAGER_OVER.equals(bean.getPromotion_info().getState())) {

                        }

                    }
                } else if (GOODS_DISCOUNT_BUY.equals(bean.getPromotion_type())) {

                    // The discount label and banner appear only when an activity_rebate is
                    // present. Both format it through CommonUtils.getDiscount.
                    if (!TextUtils.isEmpty(bean.getPromotion_info().getActivity_rebate())) {
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvDiscount.setText(String.format(getString(R.string.discount_f), CommonUtils.getDiscount(bean.getPromotion_info().getActivity_rebate())));
                        llDiscount.setVisibility(View.VISIBLE);
                        tvDiscount1.setText("本商品活动促销"+CommonUtils.getDiscount(bean.getPromotion_info().getActivity_rebate())+"折");
                    }

                    // Discount goods reuse the normal-goods layout, including the quantity chooser
                    // and the cart buttons.
                    llPrice.setVisibility(View.VISIBLE);
                    rlChoose.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    llShopBottom.setVisibility(View.VISIBLE);
                    llShopBottomLeft.setVisibility(View.VISIBLE);

                    // tvPrice shows the activity price, while the price field keeps goods_price,
                    // which is what the quantity popup receives.
                    if (!TextUtils.isEmpty(bean.getPromotion_info().getActivity_price())) {
                        tvPrice.setText(bean.getPromotion_info().getActivity_price());
                        price = bean.getGoods_price();
                    }
                    if (!TextUtils.isEmpty(bean.getGoods_marketprice())) {
                        tvOilPrice.setText(String.format(getString(R.string.rmb_unit_2), bean.getGoods_marketprice()));
                        tvOilPrice.getPaint().setAntiAlias(true);
                        tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        oilPrice = bean.getGoods_marketprice();
                    }
                }
            }

            // Runs for every path that did not return above.
            if (!TextUtils.isEmpty(bean.getGoods_name())) {
                tvGoodsTitle.setText(bean.getGoods_name());
            }

            if (!TextUtils.isEmpty(bean.getGoods_image())) {
                String url = bean.getGoods_image();
                // A relative image path gets the site host prepended so that Glide can load it.
                if (!CommonUtils.isContainsHttp(url)) {
                    url = "http://www.mall.example/" + url;
                }
                // Kept for the quantity popup's thumbnail.
                imageUrl = url;
                Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
            }

            if (!TextUtils.isEmpty(bean.getGoods_body())) {
                // Loads the body HTML with a null base URL, so relative links inside it have no
                // base to resolve against.
                webView.loadDataWithBaseURL(null, bean.getGoods_body(), "text/html", "UTF-8", null);
            }

            // Only "1" marks the product as followed. Any other value leaves isAttention as it
            // was.
            if (!TextUtils.isEmpty(bean.getIs_attention()) && "1".equals(bean.getIs_attention())) {
                isAttention = true;
                tvCollection.setSelected(true);
            }
        }
    }

    private void addShopCar() {
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("goods_id", id);
            // The quantity is whatever text tvGoodsCount holds: the popup's last choice or the
            // layout default.
            params.put("quantity", tvGoodsCount.getText().toString().trim());

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post("Shop/Cart/CartAdd", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    client.closeProgressDialog();
                    try {
                        if (HttpRequestResult.isError(response)) {
                            ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
                            if (null != bean && null != bean.getDatas()) {
                                if (!TextUtils.isEmpty(bean.getDatas().getError())) {
                                    CommonUtils.showToast(mContext, bean.getDatas().getError());
                                }
                            }
                        } else {

                            AddShopCarBean bean = JSONObject.parseObject(response, AddShopCarBean.class);
                            if (null != bean && null != bean.getDatas()) {
                                // A non-empty cart_num updates the shared cart count and the
                                // badge. Integer.valueOf throws for non-integer text, which lands
                                // in the catch below.
                                if (!TextUtils.isEmpty(bean.getDatas().getCart_num())) {
                                    CommonUtils.showToast(mContext, getString(R.string.add_shopcar_success));
                                    ConstantUtils.goodsCount = Integer.valueOf(bean.getDatas().getCart_num());
                                    setShopCar();
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
                }
            });
        }
    }

    private void setShopCar() {
        // The badge is shown only for a positive count; zero or a negative count hides it.
        if (ConstantUtils.goodsCount > 0) {
            tvShopCarCount.setVisibility(View.VISIBLE);
            tvShopCarCount.setText(String.valueOf(ConstantUtils.goodsCount));
        } else {
            tvShopCarCount.setVisibility(View.GONE);
        }
    }

    private void ChooseGoodsCount() {
        // The popup is anchored on the root layout. Its callback writes the chosen quantity into
        // tvGoodsCount, which addShopCar and goPay read.
        GoodsSpecification pop = new GoodsSpecification(this, layout, new GoodsSpecification.OnGoodsSpecificationListener() {
            @Override
            public void handler(String num) {

                tvGoodsCount.setText(num);
            }
        });
        // Either price may be null if setData never received a value.
        pop.setPrice(price, oilPrice);
        pop.setImage(imageUrl);
        pop.showPop();
    }

    private void goPay(final String status, final boolean isGroupBuySignle) {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(mContext, getString(R.string.key)));
        // cart_id takes the form "goodsId|quantity". For example, id "57" with quantity "2" sends
        // "57|2".
        params.put("cart_id", id + "|" + tvGoodsCount.getText().toString().trim());

        final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
        client.showProgressDialog();
        client.post("Shop/Buy/BuyStep1", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                client.closeProgressDialog();
                try {
                    if (HttpRequestResult.isError(response)) {
                        ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
                        if (null != bean && null != bean.getDatas()) {
                            if (!TextUtils.isEmpty(bean.getDatas().getError())) {
                                CommonUtils.showToast(mContext, bean.getDatas().getError());
                            }
                        }
                    } else {

                        BuyStepOneBean bean = JSONObject.parseObject(response, BuyStepOneBean.class);
                        if (null != bean && null != bean.getDatas()) {
                            // The buy-step data is passed through a static field on
                            // ConfirmOrderActivity, which must be set before startActivity is
                            // called.
                            ConfirmOrderActivity.data = bean.getDatas();
                            Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                            intent.putExtra("goodsType", status);
                            // activity_id is attached only for group-buy status, and only when
                            // setData found one.
                            if (CommUtil.equals(status, GOODS_GROUP_BUY)) {

                                if (!TextUtils.isEmpty(activityId)) {
                                    intent.putExtra("activity_id", activityId);
                                }
                            }

                            // Marks a single purchase of group-buy goods.
                            if (isGroupBuySignle) {
                                intent.putExtra("is_alone", "1");
                            }

                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                client.closeProgressDialog();
                HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
            }
        });
    }

    private void setLimitBuyState() {
        // The ongoing and over states share the same prompt text; only "not started" uses the
        // start prompt.
        if (LIMIT_BUY_ING == isBuyNow) {
            tvLimitBuyNow.setText(getString(R.string.limit_time_ing));
            tvLimitBuyTimePrompt.setText(getString(R.string.limit_time_prompt_over));
        } else if (LIMIT_BUY_OVER == isBuyNow) {
            tvLimitBuyNow.setText(getString(R.string.limit_time_over));
            tvLimitBuyTimePrompt.setText(getString(R.string.limit_time_prompt_over));
        } else {
            tvLimitBuyNow.setText(getString(R.string.limit_time_not_start));
            tvLimitBuyTimePrompt.setText(getString(R.string.limit_time_prompt_start));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the one-second tick on every resume. It also refreshes the cart badge, for
        // example after returning from the cart screen.
        refreshTime();
        getShopCarNum();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // shutdown stops later ticks. The next onResume builds a fresh executor rather than
        // reusing this one.
        if (null != scheduledExecutorService) {
            scheduledExecutorService.shutdown();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so judgeTime runs there and
     * may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            judgeTime();
        }
    };

    private void refreshTime() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after one second, then one every second.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 1, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (tvTimeHour) {
                // Posts an empty message so that judgeTime runs on the handler's thread instead of
                // the scheduler thread.
                mHandler.obtainMessage().sendToTarget();
            }
        }
    }

    private void judgeTime() {
        // Does nothing until setData has stored all three times, so for goods without a
        // limited-time sale the ticks have no effect.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(curTime)) {
            BigDecimal sTime = new BigDecimal(startTime);
            BigDecimal eTime = new BigDecimal(endTime);
            BigDecimal cTime = new BigDecimal(curTime);
            // Past the end, the clock shows zeros and the state becomes over.
            if (cTime.compareTo(eTime) > 0) {
                tvTimeHour.setText("00");
                tvTimeMinute.setText("00");
                tvTimeSeconds.setText("00");
                isBuyNow = LIMIT_BUY_OVER;
                setLimitBuyState();
            } else {
                BigDecimal temp;
                // Advances the local clock by one second per tick, starting from the server's
                // cur_time.
                curTime = new BigDecimal(curTime).add(new BigDecimal("1")).toString();
                temp = new BigDecimal(curTime);
                BigDecimal endTimeBigDeci = new BigDecimal(endTime);
                // After the start the countdown targets the end and the state becomes ongoing.
                // Before the start it counts down to the start instead.
                if (temp.compareTo(sTime) > 0) {
                    isBuyNow = LIMIT_BUY_ING;
                } else {
                    endTimeBigDeci = sTime;
                }
                // Example: a gap of 90061 seconds gives day 1, hour 1, min 1, second 1. That is
                // shown as "25", "01", "01", because days are folded into hours.
                int time = endTimeBigDeci.subtract(temp).intValue();
                long day = time / (24 * 60 * 60);//天数
                long hour = (time - day * 24 * 60 * 60) / (60 * 60);//小时
                long min = (time - day * 24 * 60 * 60 - hour * 60 * 60) / 60;//分钟
                long second = time - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;//秒
                String mHour;
                String mMin;
                String mSecond;
                // Pads each part to two digits. Hours of 100 or more are shown with all their
                // digits.
                if (String.valueOf(day * 24 + hour).length() < 2) {
                    mHour = "0" + String.valueOf(day * 24 + hour);
                } else {
                    mHour = String.valueOf(day * 24 + hour);
                }
                if (String.valueOf(min).length() < 2) {
                    mMin = "0" + String.valueOf(min);
                } else {
                    mMin = String.valueOf(min);
                }
                if (String.valueOf(second).length() < 2) {
                    mSecond = "0" + String.valueOf(second);
                } else {
                    mSecond = String.valueOf(second);
                }
                tvTimeHour.setText(mHour);
                tvTimeMinute.setText(mMin);
                tvTimeSeconds.setText(mSecond);
                // Refreshes the labels, which switch to "ongoing" on the tick where the clock
                // passes the start time.
                setLimitBuyState();
            }
        }
    }

    private void attention() {
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
            params.put("goods_id", id);

            String url;
            // The current follow state decides whether the request removes or adds the follow.
            if (isAttention) {
                url = "member/Attention/del";
            } else {
                url = "member/Attention/add";
            }

            final AsyncHttpRequest client = new AsyncHttpRequest(this);
            client.showProgressDialog();
            client.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    client.closeProgressDialog();
                    try {
                        if (HttpRequestResult.isError(response)) {
                            ErrorBean bean = JSONObject.parseObject(response, ErrorBean.class);
                            if (null != bean && null != bean.getDatas()) {
                                if (!TextUtils.isEmpty(bean.getDatas().getError())) {
                                    CommonUtils.showToast(mContext, bean.getDatas().getError());
                                }
                            }
                        } else {
                            // The flag and the selected state are flipped only after a non-error
                            // reply, so a failed request leaves both unchanged.
                            if (isAttention) {
                                CommonUtils.showToast(mContext, getString(R.string.cancel_success));
                                isAttention = false;
                                tvCollection.setSelected(false);
                            } else {
                                CommonUtils.showToast(mContext, getString(R.string.attention_success));
                                isAttention = true;
                                tvCollection.setSelected(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(mContext, statusCode, responseString, throwable);
                }
            });
        }
    }

    private void getShopCarNum() {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));

        // No progress dialog here, because this runs as a background refresh on every resume.
        final AsyncHttpRequest client = new AsyncHttpRequest(this);

        client.post("Shop/Cart/CartNum", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    if (!HttpRequestResult.isError(response)) {
                        ShopCarNumBean bean = JSONObject.parseObject(response, ShopCarNumBean.class);
                        if (null != bean && null != bean.getDatas()) {
                            try {
                                // An empty cart_num is read as an empty cart.
                                if (TextUtils.isEmpty(bean.getDatas().getCart_num())) {
                                    ConstantUtils.goodsCount = 0;
                                } else {
                                    ConstantUtils.goodsCount = Integer.valueOf(bean.getDatas().getCart_num());
                                }

                            } catch (Exception e) {
                            }
                            setShopCar();
                        }
                    }

                } catch (Exception e) {

                }
            }

            // Network failures are ignored, leaving the badge as it was.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
