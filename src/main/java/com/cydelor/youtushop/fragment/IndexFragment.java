/*
 * Drives the home screen: a pull-to-refresh list whose header holds a banner carousel, a notice
 * line, flash-sale, group-buy and points tiles and six category tiles, with a two-column grid of
 * recommended goods below. initViews builds the header, attaches it and the grid adapter to the
 * XListView and routes taps through one shared click listener, while initData fires the home
 * request and the first goods page. The home response is kept in homeBean, which the notice,
 * category and banner handlers read, so those taps do nothing until it arrives. onResume refreshes
 * voucher, points and balance figures into static fields and shared preferences, and the goods
 * grid pages through the pages and type fields, which onRefresh and onLoadMore set before calling
 * getHotGoods.
 */
package com.cydelor.youtushop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alex.qrcodescanlibrary.activity.MipcaActivityCapture;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.DayDayWelfareActivity;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.GoodsListActivity;
import com.cydelor.youtushop.activity.GroupBuyActivity;
import com.cydelor.youtushop.activity.integral.IntegralDetailActivity;
import com.cydelor.youtushop.activity.MyPaymentCodeActivity;
import com.cydelor.youtushop.activity.NearDiscountActivity;
import com.cydelor.youtushop.activity.SearchActivity;
import com.cydelor.youtushop.activity.StoreSpecialActivity;
import com.cydelor.youtushop.activity.UtooShopActivity;
import com.cydelor.youtushop.activity.WebViewActivity;
import com.cydelor.youtushop.adapter.GridItemClickListener;
import com.cydelor.youtushop.adapter.ShopCarAdapter;
import com.cydelor.youtushop.autoviewpager.ImageCycleView;
import com.cydelor.youtushop.bean.JifenAndDiscountBean;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.bean.MyDiscountBean;
import com.cydelor.youtushop.bean.StoreGoodsListBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.HomeBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseErrorBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseHomeBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.util.DateUtils;
import com.cydelor.youtushop.newutil.ImageUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.xlistview.XListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class IndexFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Request code passed to startActivityForResult when the scanner opens and matched again in
     * onActivityResult, so both places must use this same constant.
     */
    public static final int SCANNIN_GREQUEST_CODE = 10;

    private ImageView ivNoticeIcon, ivPanic, ivGroupbuy, ivIntegral, ivCategoryIcon1, ivCategoryIcon2, ivCategoryIcon3, ivCategoryIcon4, ivCategoryIcon5, ivCategoryIcon6;

    private LinearLayout llStore, llUtooPay, llUtooShop, llDiscount, llIntegral, rlTopLine;
    private LinearLayout llRushBuy, llGroupBuy;

    private RelativeLayout rlNearDiscount;
    private XListView listView;
    private View headerView;

    private ImageView tvIndexScan;

    private ShopCarAdapter adapter;
    //列表数据开始

    private int pages = 1;
    /**
     * "refresh" makes the next successful getHotGoods call clear list before adding the new page;
     * any other value, such as "loadmore", appends. pages holds the next page number to request,
     * starting at 1.
     */
    private String type = "refresh";
    /**
     * Backing data for the goods grid. The grid click handler indexes into it by position, so it
     * must stay in the same order as what the adapter shows; getHotGoods hands this same instance
     * to the adapter.
     */
    private List<StoreGoodsListDataBean> list = new ArrayList<StoreGoodsListDataBean>();
    private TextView tvNotice, tvNoticeContent, tvPanicbuy, tvHour, tvMinute, tvSecond, tvGroupbuy, tvIntegral, tvCategoryTitle1, tvCategoryContent1, tvDiscount1, tvCategoryTitle2, tvCategoryContent2, tvDiscount2, tvCategoryTitle3, tvCategoryContent3, tvDiscount3, tvCategoryTitle4, tvCategoryContent4, tvDiscount4, tvCategoryTitle5, tvCategoryContent5, tvDiscount5, tvCategoryTitle6, tvCategoryContent6, tvDiscount6;

    private ArrayList<String> imgUrl = new ArrayList<String>();
    private ImageCycleView viewPager; // 自动图片滚动条

    /**
     * Becomes true once a points response with a datas object is parsed, even if both counts
     * inside are empty; nothing in this class sets it back to false. Being static, it is shared by
     * every instance of the fragment.
     */
    public static boolean isGetJifen = false;
    /**
     * Number of usable vouchers from the last non-empty voucher response; an empty or failed
     * response leaves the previous count in place.
     */
    public static int canUseDiscountNum = 0;

    @Override
    protected View initContentView(LayoutInflater mInflater, @Nullable ViewGroup parent) {
        // On API 19 and above the second inflate replaces this result, so the base layout is only
        // returned on older versions.
        View contentView = mInflater.inflate(R.layout.fragment_index, null);
        if (Build.VERSION.SDK_INT >= 19) {
            contentView = mInflater.inflate(R.layout.fragment_index_19, null);
        }
        return contentView;
    }

    @Override
    protected void initViews(View mContentView) {
        listView = (XListView) mContentView.findViewById(R.id.indexListView);
        tvIndexScan = (ImageView) mContentView.findViewById(R.id.tvIndexScan);
        // Inflated against listView with attachToRoot false so its layout params resolve for the
        // list, while the actual attachment happens through addHeaderView further down.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.index_item, listView, false);
        viewPager = (ImageCycleView) headerView.findViewById(R.id.viewPager);
        llStore = (LinearLayout) headerView.findViewById(R.id.llStore);
        llUtooPay = (LinearLayout) headerView.findViewById(R.id.llUtooPay);
        llUtooShop = (LinearLayout) headerView.findViewById(R.id.llUtooShop);
        llDiscount = (LinearLayout) headerView.findViewById(R.id.llDiscount);
        llRushBuy = (LinearLayout) headerView.findViewById(R.id.llRushBuy);
        llGroupBuy = (LinearLayout) headerView.findViewById(R.id.llGroupBuy);
        llIntegral = (LinearLayout) headerView.findViewById(R.id.llIntegral);
        rlTopLine = (LinearLayout) headerView.findViewById(R.id.rlTopLine);
        rlNearDiscount = (RelativeLayout) headerView.findViewById(R.id.rlNearDiscount);

        tvNotice = (TextView) headerView.findViewById(R.id.tv_notice);
        ivNoticeIcon = (ImageView) headerView.findViewById(R.id.iv_notice_icon);
        tvNoticeContent = (TextView) headerView.findViewById(R.id.tv_notice_content);
        tvPanicbuy = (TextView) headerView.findViewById(R.id.tv_panicbuy);
        tvHour = (TextView) headerView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) headerView.findViewById(R.id.tv_minute);
        tvSecond = (TextView) headerView.findViewById(R.id.tv_second);
        ivPanic = (ImageView) headerView.findViewById(R.id.iv_panic);
        tvGroupbuy = (TextView) headerView.findViewById(R.id.tv_groupbuy);
        ivGroupbuy = (ImageView) headerView.findViewById(R.id.iv_groupbuy);
        tvIntegral = (TextView) headerView.findViewById(R.id.tv_integral);
        ivIntegral = (ImageView) headerView.findViewById(R.id.iv_integral);
        tvCategoryTitle1 = (TextView) headerView.findViewById(R.id.tv_category_title1);
        tvCategoryContent1 = (TextView) headerView.findViewById(R.id.tv_category_content1);
        tvDiscount1 = (TextView) headerView.findViewById(R.id.tv_discount1);
        ivCategoryIcon1 = (ImageView) headerView.findViewById(R.id.iv_category_icon1);
        tvCategoryTitle2 = (TextView) headerView.findViewById(R.id.tv_category_title2);
        tvCategoryContent2 = (TextView) headerView.findViewById(R.id.tv_category_content2);
        tvDiscount2 = (TextView) headerView.findViewById(R.id.tv_discount2);
        ivCategoryIcon2 = (ImageView) headerView.findViewById(R.id.iv_category_icon2);
        tvCategoryTitle3 = (TextView) headerView.findViewById(R.id.tv_category_title3);
        tvCategoryContent3 = (TextView) headerView.findViewById(R.id.tv_category_content3);
        tvDiscount3 = (TextView) headerView.findViewById(R.id.tv_discount3);
        ivCategoryIcon3 = (ImageView) headerView.findViewById(R.id.iv_category_icon3);
        tvCategoryTitle4 = (TextView) headerView.findViewById(R.id.tv_category_title4);
        tvCategoryContent4 = (TextView) headerView.findViewById(R.id.tv_category_content4);
        tvDiscount4 = (TextView) headerView.findViewById(R.id.tv_discount4);
        ivCategoryIcon4 = (ImageView) headerView.findViewById(R.id.iv_category_icon4);
        tvCategoryTitle5 = (TextView) headerView.findViewById(R.id.tv_category_title4);
        tvCategoryContent5 = (TextView) headerView.findViewById(R.id.tv_category_content5);
        tvDiscount5 = (TextView) headerView.findViewById(R.id.tv_discount5);
        ivCategoryIcon5 = (ImageView) headerView.findViewById(R.id.iv_category_icon5);
        tvCategoryTitle6 = (TextView) headerView.findViewById(R.id.tv_category_title6);
        tvCategoryContent6 = (TextView) headerView.findViewById(R.id.tv_category_content6);
        tvDiscount6 = (TextView) headerView.findViewById(R.id.tv_discount6);
        ivCategoryIcon6 = (ImageView) headerView.findViewById(R.id.iv_category_icon6);

        // SET STYLE
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setRefreshTime();
        // The id 0 given here comes back as the id argument of onRefresh and onLoadMore, which
        // both ignore it.
        listView.setXListViewListener(this, 0);

        adapter = new ShopCarAdapter(getActivity());
        // Each grid row shows two goods.
        adapter.setNumColumns(2);
        adapter.setOnGridClickListener(new GridItemClickListener() {

            @Override
            public void onGridItemClicked(View v, int position, long itemId) {
                // position is used as an index into list; the bounds check drops clicks that fall
                // outside it, for example position 5 when only 4 goods are loaded.
                if (position >= 0 && position < list.size()) {
                    CommonUtils.changeActivity(getActivity(), GoodsDetailActivity.class, "id", list.get(position).getGoods_id());
                }
            }
        });
        // The header goes in as the first list row, ahead of the grid rows the adapter supplies.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        // END
        tvIndexScan.setOnClickListener(listener);
        llStore.setOnClickListener(listener);
        llUtooPay.setOnClickListener(listener);
        llUtooShop.setOnClickListener(listener);
        llDiscount.setOnClickListener(listener);
        llIntegral.setOnClickListener(listener);
        rlNearDiscount.setOnClickListener(listener);

        llRushBuy.setOnClickListener(listener);
        llGroupBuy.setOnClickListener(listener);
        rlTopLine.setOnClickListener(listener);

        // Starts with no images; requestData later supplies the banner URLs through updateData,
        // and taps reach mAdCycleViewListener with the slide position.
        viewPager.isShowPoint(false);
        viewPager.setImageResources(null, null, mAdCycleViewListener);

        // All six category tiles share the one listener, which tells them apart by view id and
        // maps tile n to category index n-1.
        mContentView.findViewById(R.id.layout_category1).setOnClickListener(listener);
        mContentView.findViewById(R.id.layout_category2).setOnClickListener(listener);
        mContentView.findViewById(R.id.layout_category3).setOnClickListener(listener);
        mContentView.findViewById(R.id.layout_category4).setOnClickListener(listener);
        mContentView.findViewById(R.id.layout_category5).setOnClickListener(listener);
        mContentView.findViewById(R.id.layout_category6).setOnClickListener(listener);

        View layoutGradual = mContentView.findViewById(R.id.layout_gradual);
        TextView tvCity = (TextView) mContentView.findViewById(R.id.tvCity);
        View layoutSearch = mContentView.findViewById(R.id.layout_search);
        TextView tvSearch = (TextView) mContentView.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(listener);
        ImageView ivIconSearch = (ImageView) mContentView.findViewById(R.id.iv_iconsearch);

    }

    /**
     * Writes the flash-sale end_time into the hour, minute and second fields using the patterns
     * HH, mm and ss, the same way requestData does. It is a no-op until the home response has set
     * homeBean, and onResume calls it so the fields are rewritten each time the screen returns.
     */
    private void updateHour() {
        if (homeBean != null) {
            tvHour.setText(DateUtils.convertDate("HH", homeBean.getPanicbuy().getEnd_time()));
            tvMinute.setText(DateUtils.convertDate("mm", homeBean.getPanicbuy().getEnd_time()));
            tvSecond.setText(DateUtils.convertDate("ss", homeBean.getPanicbuy().getEnd_time()));
        }
    }

    @Override
    protected void initData(View mContentView) {
        // The two requests run independently; each one stops the list's refresh indicator when it
        // finishes, whichever returns first.
        requestData();
        getHotGoods();
    }

    /**
     * Set on every successful home response, replacing the old value outright; if the response has
     * no datas it becomes null again and the notice, category and banner taps stop acting.
     */
    private HomeBean homeBean;

    private void requestData() {
        // Sends an empty parameter map. Both success and failure end the pull-to-refresh animation
        // before doing anything else.
        HttpUtils.requestHome(new HashMap<String, String>(), new FoaviJsonHttpResponseHandler<ParseHomeBean>(this, false, true) {

            @Override
            public void onFailure(ParseErrorBean parseErrorBean) {
                super.onFailure(parseErrorBean);
                listView.stopRefresh();
            }

            @Override
            public void onSuccess(ParseHomeBean parseHome) {
                super.onSuccess(parseHome);
                listView.stopRefresh();
                // Assigned before the null check, so a response without datas clears the previous
                // home data instead of keeping it.
                homeBean = parseHome.getDatas();
                if (homeBean != null) {
                    // URLs are collected in slider order, so carousel position i matches
                    // getSlider().get(i), which onImageClick relies on. An empty or missing slider
                    // gives an empty list.
                    List<String> urlList = new ArrayList<>();
                    if (!CommUtil.isEmpty(homeBean.getSlider())) {
                        for (HomeBean.HomeImage hmImage : homeBean.getSlider()) {
                            urlList.add(hmImage.getImage());
                        }
                    }
                    viewPager.updateData(urlList, null);
                    tvNoticeContent.setText(homeBean.getNotice().getTitle());
                    tvPanicbuy.setText(homeBean.getPanicbuy().getTitle());
                    ImageUtil.displayImage(homeBean.getPanicbuy().getImage(), ivPanic);
                    tvHour.setText(DateUtils.convertDate("HH", homeBean.getPanicbuy().getEnd_time()));
                    tvMinute.setText(DateUtils.convertDate("mm", homeBean.getPanicbuy().getEnd_time()));
                    tvSecond.setText(DateUtils.convertDate("ss", homeBean.getPanicbuy().getEnd_time()));
                    tvGroupbuy.setText(homeBean.getGroupbuy().getTitle());
                    ImageUtil.displayImage(homeBean.getGroupbuy().getImage(), ivGroupbuy);
                    tvIntegral.setText(homeBean.getIntegral().getTitle());
                    ImageUtil.displayImage(homeBean.getIntegral().getImage(), ivIntegral);

                    // The category tiles are only filled when exactly six categories arrive; with
                    // five or seven, all six tiles keep whatever they showed before. Every filled
                    // tile hides its discount label.
                    if (CommUtil.getSize(homeBean.getCategory()) == 6) {
                        HomeBean.HomeCategory category1 = homeBean.getCategory().get(0);
                        ImageUtil.displayImage(category1.getImage(), ivCategoryIcon1);
                        tvCategoryContent1.setText(category1.getName());
                        tvDiscount1.setVisibility(View.INVISIBLE);
                        HomeBean.HomeCategory category2 = homeBean.getCategory().get(1);
                        ImageUtil.displayImage(category2.getImage(), ivCategoryIcon2);
                        tvCategoryContent2.setText(category2.getName());
                        tvDiscount2.setVisibility(View.INVISIBLE);
                        HomeBean.HomeCategory category3 = homeBean.getCategory().get(2);
                        ImageUtil.displayImage(category3.getImage(), ivCategoryIcon3);
                        tvCategoryContent3.setText(category3.getName());
                        tvDiscount3.setVisibility(View.INVISIBLE);
                        HomeBean.HomeCategory category4 = homeBean.getCategory().get(3);
                        ImageUtil.displayImage(category4.getImage(), ivCategoryIcon4);
                        tvCategoryContent4.setText(category4.getName());
                        tvDiscount4.setVisibility(View.INVISIBLE);
                        HomeBean.HomeCategory category5 = homeBean.getCategory().get(4);
                        ImageUtil.displayImage(category5.getImage(), ivCategoryIcon5);
                        tvCategoryContent5.setText(category5.getName());
                        tvDiscount5.setVisibility(View.INVISIBLE);
                        HomeBean.HomeCategory category6 = homeBean.getCategory().get(5);
                        ImageUtil.displayImage(category6.getImage(), ivCategoryIcon6);
                        tvCategoryContent6.setText(category6.getName());
                        tvDiscount6.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that come back without an Intent are ignored, and only the scanner request code
        // is handled.
        if (data != null) {
            switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The scanner returns its decoded text under the "result" extra.
                    String goodsId = bundle.getString("result");
                    // 商品编号，判断goodsId是否合法
                    try {
                        if (!TextUtils.isEmpty(goodsId)) {
                            // The text must parse as a positive integer. For example "123" opens
                            // the goods detail with "123", "0" or "-5" shows the error toast, and
                            // "abc" throws NumberFormatException, which the catch turns into the
                            // same toast. The original string, not the parsed int, is what gets
                            // passed on, so "007" is accepted and sent as "007".
                            int tempInt = Integer.valueOf(goodsId).intValue();
                            if (tempInt > 0) {
                                CommonUtils.changeActivity(getActivity(), GoodsDetailActivity.class, "id", goodsId);
                            } else {
                                CommonUtils.showToast(getActivity(), getString(R.string.goods_code_error));
                            }
                        } else {
                            CommonUtils.showToast(getActivity(), getString(R.string.goods_code_error));
                        }
                    } catch (Exception e) {
                        CommonUtils.showToast(getActivity(), getString(R.string.goods_code_error));
                    }
                }
                break;
            }
        }

    }

    /**
     * One listener serves every tappable view on the screen and picks the action by view id; ids
     * it does not know fall to the default branch and do nothing.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
            case R.id.tvIndexScan:
                intent = new Intent(getActivity(), MipcaActivityCapture.class);
                // The scan result comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.llStore://特卖、品牌名店
                CommonUtils.changeActivity(getActivity(), StoreSpecialActivity.class);
                break;
            case R.id.rlNearDiscount:
                CommonUtils.changeActivity(getActivity(), NearDiscountActivity.class);
                break;
            case R.id.llGroupBuy:
                CommonUtils.changeActivity(getActivity(), GroupBuyActivity.class);
                break;
            case R.id.llDiscount:
                CommonUtils.changeActivity(getActivity(), DayDayWelfareActivity.class);
                break;
            case R.id.llUtooPay:
                CommonUtils.changeActivity(getActivity(), MyPaymentCodeActivity.class);
                break;
            case R.id.llUtooShop:
                CommonUtils.changeActivity(getActivity(), UtooShopActivity.class);
                break;
            case R.id.llRushBuy:
                // The flash-sale tile opens the same activity as llUtooShop.
                CommonUtils.changeActivity(getActivity(), UtooShopActivity.class);
                break;
            case R.id.llIntegral:
                CommonUtils.changeActivity(getActivity(), IntegralDetailActivity.class);
                break;
            case R.id.rlTopLine:
                // type: 1 商品详情，2 文章网页，3 内容网页，4 链接网页，5 浏览器打开
                if (homeBean != null) {
                    // Types 1 and 2 need a non-empty value and type 3 a non-empty content field,
                    // otherwise the tap does nothing. Type 4 checks the URL produced by
                    // addKeyForUrl rather than the raw value, and type 5 passes the value to the
                    // browser without any check. Any other type is ignored.
                    if (homeBean.getNotice().getType() == 1) {
                        if (!TextUtils.isEmpty(homeBean.getNotice().getValue())) {
                            CommonUtils.changeActivity(getActivity(), GoodsDetailActivity.class, "id", homeBean.getNotice().getValue());
                        }
                    } else if (homeBean.getNotice().getType() == 2) {
                        if (!TextUtils.isEmpty(homeBean.getNotice().getValue())) {
                            CommonUtils.changeActivity(getActivity(), WebViewActivity.class, "title", homeBean.getNotice().getTitle(), "article", homeBean.getNotice().getValue());
                        }
                    } else if (homeBean.getNotice().getType() == 3) {
                        if (!TextUtils.isEmpty(homeBean.getNotice().getContent())) {
                            CommonUtils.changeActivity(getActivity(), WebViewActivity.class, "title", homeBean.getNotice().getTitle(), "content", homeBean.getNotice().getContent());
                        }
                    } else if (homeBean.getNotice().getType() == 4) {
                        String url = CommonUtils.addKeyForUrl(getActivity(), homeBean.getNotice().getValue());
                        if (!TextUtils.isEmpty(url)) {
                            CommonUtils.changeActivity(getActivity(), WebViewActivity.class, "url", url);
                        }
                    } else if (homeBean.getNotice().getType() == 5) {
                        CommonUtils.loadUrlForBrowser(getActivity(), homeBean.getNotice().getValue());
                    }
                }
                break;
            case R.id.layout_category1:
                // Each tile checks that its index exists before reading it, so with three
                // categories tiles 4 to 6 do nothing. This check is separate from the exactly-six
                // rule used for display, so with three categories tiles 1 to 3 still open their
                // categories even though they were not refreshed.
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 0) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(0);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.layout_category2:
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 1) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(1);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.layout_category3:
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 2) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(2);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.layout_category4:
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 3) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(3);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.layout_category5:
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 4) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(4);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.layout_category6:
                if (homeBean != null && CommUtil.getSize(homeBean.getCategory()) > 5) {
                    HomeBean.HomeCategory ca = homeBean.getCategory().get(5);
                    CommonUtils.changeActivity(getActivity(), GoodsListActivity.class, "id", ca.getId(), "title", ca.getName());
                }
                break;
            case R.id.tv_search://搜索按钮
                CommonUtils.changeActivity(getActivity(), SearchActivity.class);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Handles banner taps; position is used directly as an index into getSlider(), which holds
     * because requestData builds the carousel URLs in the same order.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // 广告类型 默认为 1，跳转到商品详情 2 跳转到网页 3 直接在浏览器打开
            if (homeBean != null) {
                HomeBean.HomeImage homeImage = homeBean.getSlider().get(position);
                String bannerType = homeImage.getType();
                // The banner type is compared as a string, so only "1", "2" and "3" lead anywhere;
                // any other value, or null, makes the tap a no-op. Type 2 checks the URL returned
                // by addKeyForUrl, while types 1 and 3 pass the value on unchecked.
                if ("1".equals(bannerType)) {
                    CommonUtils.changeActivity(getActivity(), GoodsDetailActivity.class, "id", homeImage.getValue());
                } else if ("2".equals(bannerType)) {
                    String url = CommonUtils.addKeyForUrl(getActivity(), homeImage.getValue());
                    if (!TextUtils.isEmpty(url)) {
                        CommonUtils.changeActivity(getActivity(), WebViewActivity.class, "url", url);
                    }
                } else if ("3".equals(bannerType)) {
                    CommonUtils.loadUrlForBrowser(getActivity(), homeImage.getValue());
                }
            }
        }
    };

    @Override
    public void onResume() {
        // These three requests run independently and write to statics and shared preferences
        // rather than to views; updateHour then rewrites the sale time from the home data already
        // held.
        super.onResume();
        //获取积分和优惠券
        getJifenAndDiscount();

        //获取可用优惠券
        getCanUseDiscount();
        getCanUseUserMoney();
        // 设定计时器时间
        updateHour();
    }

    @Override
    public void onRefresh(int id) {
        // type and pages are reset before getHotGoods reads them, so the refresh always requests
        // page 1 and its result replaces the list.
        requestData();
        type = "refresh";
        pages = 1;
        getHotGoods();
    }

    /** 重新加载首页 */
    public void reload() {
        // Goes through the same path as a pull-to-refresh; the id it passes is ignored.
        onRefresh(0);
    }

    @Override
    public void onLoadMore(int id) {
        // pages is left as it is here because it already holds the next page, having been
        // incremented after the last non-empty response.
        type = "loadmore";
        getHotGoods();
    }

    /**
       * 描述 ： 获取积分和优惠券
       */
    private void getJifenAndDiscount() {
        RequestParams params = new RequestParams();
        // The stored value under the R.string.key preference name is sent as the key parameter;
        // the other requests in this class send it the same way.
        params.put("key", CommonUtils.getSharedPreferences(MyApplication.getInstance(), getString(R.string.key)));

        final AsyncHttpRequest client = new AsyncHttpRequest(MyApplication.getInstance());
        client.post("Shop/Index/VoucherPoints", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                try {
                    // Only responses that HttpRequestResult does not mark as errors are parsed;
                    // any exception during parsing is caught and logged, so the stored values stay
                    // as they were.
                    if (!HttpRequestResult.isError(responseStr)) {
                        JifenAndDiscountBean jad = JSONObject.parseObject(responseStr, JifenAndDiscountBean.class);
                        if (jad != null && jad.getDatas() != null) {
                            isGetJifen = true;
                            // Each shared constant is overwritten only when its new value is
                            // non-empty, so an empty field keeps the previous figure.
                            if (!TextUtils.isEmpty(jad.getDatas().getVoucher_count())) {
                                ConstantUtils.DISCOUNT = jad.getDatas().getVoucher_count();
                            }
                            if (!TextUtils.isEmpty(jad.getDatas().getMember_points())) {
                                ConstantUtils.JIFEN = jad.getDatas().getMember_points();
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, leaving isGetJifen and the shared constants unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {

            }
        });
    }

    /**
       * 描述 ： 获取可用优惠券
       */
    private void getCanUseDiscount() {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(MyApplication.getInstance(), getString(R.string.key)));
        // Fixed filter values sent as strings along with the key.
        params.put("type", "1");
        params.put("state", "1");
        final AsyncHttpRequest client = new AsyncHttpRequest(MyApplication.getInstance());
        client.post("member/Voucher/myVoucher", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                try {
                    if (!HttpRequestResult.isError(responseStr)) {
                        MyDiscountBean mdb = JSONObject.parseObject(responseStr, MyDiscountBean.class);
                        // The count is taken as the size of the voucher list, and it is only
                        // updated when that list is non-empty.
                        if (mdb != null && mdb.getDatas() != null && mdb.getDatas().getVoucher() != null && mdb.getDatas().getVoucher().size() > 0) {
                            canUseDiscountNum = mdb.getDatas().getVoucher().size();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {

            }
        });
    }

    /**
      * 描述 ： 获取用户的可用金额数据
     */
    private void getCanUseUserMoney() {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(MyApplication.getInstance(), getString(R.string.key)));
        final AsyncHttpRequest client = new AsyncHttpRequest(MyApplication.getInstance());
        client.post("member/Profile/index", params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                try {
                    if (!HttpRequestResult.isError(responseStr)) {
                        MemberInfoBean memberInfo = JSONObject.parseObject(responseStr, MemberInfoBean.class);
                        // The member_predeposit value is saved under the R.string.money preference
                        // name only when it is non-empty, so an empty value leaves the previous
                        // saved amount in place.
                        if (memberInfo != null && memberInfo.getDatas() != null && !TextUtils.isEmpty(memberInfo.getDatas().getMember_predeposit())) {
                            CommonUtils.saveSharedPreferences(MyApplication.getInstance(), getString(R.string.money), memberInfo.getDatas().getMember_predeposit());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {

            }
        });
    }

    /**
       * 功能描述：获取数据，用于刷新或加载更多
     */
    private void getHotGoods() {
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(getActivity(), getString(R.string.key)));
        // Requests the page number held in pages. The progress dialog opened next is closed in
        // both callbacks.
        params.put("pages", pages);
        final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
        client.showProgressDialog();
        client.post("Shop/Index/commend", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseStr) {
                client.closeProgressDialog();
                // Both indicators are stopped whichever action started the request, since one
                // callback serves both refresh and load more.
                listView.stopRefresh();
                listView.stopLoadMore();
                try {
                    if (!HttpRequestResult.isError(responseStr)) {
                        StoreGoodsListBean storeGoodsList = JSON.parseObject(responseStr, StoreGoodsListBean.class);
                        // Only a non-empty page changes anything. For example, a refresh sets
                        // pages to 1; a reply with 10 goods clears the list, adds the 10 and moves
                        // pages to 2; a load more then asks for page 2, appends it and moves pages
                        // to 3. An empty page leaves both list and pages as they are, so the next
                        // load more asks for the same page, and an empty refresh keeps the old
                        // goods on screen.
                        if (storeGoodsList != null && storeGoodsList.getDatas() != null && storeGoodsList.getDatas().size() > 0) {
                            if (type.equals("refresh")) {
                                list.clear();
                            }
                            pages++;
                            list.addAll(storeGoodsList.getDatas());
                            // The adapter is given the same list instance each time, so list and
                            // the grid stay in step for the click handler's index check.
                            adapter.setList(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures show a generic server error toast.
                    CommonUtils.showToast(getActivity(), getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseStr, Throwable error) {
                listView.stopRefresh();
                listView.stopLoadMore();
                client.closeProgressDialog();
                // HTTP-level failures are reported through HttpRequestResult.onError, which
                // receives the status code, the body and the thrown error.
                HttpRequestResult.onError(getActivity(), statusCode, responseStr, error);
            }
        });
    }

}
