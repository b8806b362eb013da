/*
 * Shows the user's wallet. It fetches wallet data through ApiClient and writes it into the header
 * and both sets of amount views. A load starts when the fragment attaches and on each swipe
 * refresh. The loading flag is set when a request starts and cleared in onFinish, and it makes a
 * swipe during a request end at once without a second call. The points and coupon cards open web
 * pages in CommWebView, and both require login first.
 */
package com.cydelor.youtushop.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.web.CommWebView;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.MyWalletResponseBean;

import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.image.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 钱包
 *
 */
public class WalletFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * True from the start of loadWalletData until onFinish. Only onRefresh checks it; onAttach
     * loads without checking.
     */
    public boolean loading = false;
    @Bind(R.id.iv_head)
    public ImageView ivHead;
    @Bind(R.id.tv_user_name)
    public TextView tvUserName;
    @Bind(R.id.tv_total_assets)
    public TextView tvTotalAssets;
    @Bind(R.id.tv_balance)
    public TextView tvBalance;
    @Bind(R.id.tv_oli_car_amount)
    public TextView tvOliCarAmount;
    @Bind(R.id.tv_discount_coupon)
    public TextView tvDiscountCoupon;
    @Bind(R.id.tv_integral)
    public TextView tvIntegral;
    @Bind(R.id.tv_bank_card)
    public TextView tvBankCard;
    @Bind(R.id.refresh)
    public SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tvTotalMoney)
    public TextView tvTotalMoney;
    @Bind(R.id.tvBankNum)
    public TextView tvBankNum;
    @Bind(R.id.tvYuE)
    public TextView tvYuE;
    @Bind(R.id.tvYkje)
    public TextView tvYkje;
    @Bind(R.id.tvYhq)
    public TextView tvYhq;
    @Bind(R.id.tvJiFen)
    public TextView tvJiFen;
    @Bind(R.id.cardview_jifen)
    public CardView cardViewJiFen;
    @Bind(R.id.cardview_yhq)
    public CardView cardViewYHQ;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View mView = inflater.inflate(R.layout.fragment_wallet, null);
        ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void initViews(View mView) {
        // Registers this fragment for swipe callbacks and tints the spinner.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light);

    }

    @Override
    public void onRefresh() {
        // A swipe during a running request turns the spinner off at once and starts nothing.
        if (loading) {
            refreshLayout.setRefreshing(false);
            return;
        }
        loadWalletData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starts the first request on attach, before onCreateView has inflated and bound the
        // views.
        loadWalletData();
    }

    @Override
    public void initEvents(View mView) {
        cardViewJiFen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user key is appended unencoded; for a key "abc" the URL ends
                // "webapp/member/integral/index?key=abc".
                String url = UrlConfig.BASE_URL + "webapp/member/integral/index?key=" + CommonUtils.getUserKey();
                openWebPage(true, false, url, "我的积分");

            }
        });

        cardViewYHQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = UrlConfig.BASE_URL + "web/member/coupon/index?key=" + CommonUtils.getUserKey();
                openWebPage(true, false, url, "优惠券");
            }
        });
    }

    /**
     * 打开h5页面:
     *
     * @param needLogin 是否需要登录才能打开
     * @param url
     */
    private void openWebPage(boolean needLogin, boolean isTitle, String url, String title) {
        // When login is required and the user is not logged in, the method opens login and returns
        // without opening the page. Otherwise it passes url, title and istitle to CommWebView.
        // Both callers pass false for isTitle.
        if (needLogin && !CommonUtils.isLoggedIn()) {// 需要登录 且未登录的
            CommonUtils.goLogin(false, true);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("istitle", isTitle);
        openActivity(CommWebView.class, bundle);
    }

    private void loadWalletData() {
        loading = true;
        // The request runs on the io scheduler and results arrive on the main thread. The result
        // is still on the io scheduler even though subscribeOn follows observeOn, because
        // subscribeOn acts on the source.
        ApiClient.getInstance().getMyWallet()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiCallback<BaseResponseBean<MyWalletResponseBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponseBean<MyWalletResponseBean> responseBean) {
                        ImageLoader.load(WalletFragment.this
                                , responseBean.getData().getAvatar(), true)
                                .circleCrop()
                                .into(ivHead);
                        // The nickname is shown masked when needsMask says so, otherwise as
                        // returned.
                        if (CommonUtils.needsMask(responseBean.getData().getNickname())) {
                            tvUserName.setText(CommonUtils.maskText(responseBean.getData().getNickname()));
                        } else {
                            tvUserName.setText(responseBean.getData().getNickname());
                        }

                        tvTotalAssets.setText(responseBean.getData().getTotal());
                        tvBalance.setText(responseBean.getData().getBalance());
                        tvOliCarAmount.setText(responseBean.getData().getOil());
                        tvDiscountCoupon.setText(responseBean.getData().getCoupon());
                        tvIntegral.setText(responseBean.getData().getPoint());
                        // Card count 2 shows "2张" here and "银行卡2张" in tvBankNum below.
                        tvBankCard.setText(responseBean.getData().getCardCount() + "张");

                        // Same values as the first set, written to the second set of views.
                        tvTotalMoney.setText(responseBean.getData().getTotal());
                        tvYuE.setText(responseBean.getData().getBalance());
                        tvYkje.setText(responseBean.getData().getOil());
                        tvYhq.setText(responseBean.getData().getCoupon());
                        tvJiFen.setText(responseBean.getData().getPoint());
                        tvBankNum.setText("银行卡" + responseBean.getData().getCardCount() + "张");

                    }

                    @Override
                    public void onFailure(int errorCode, String error) {
                        // Shows the server's error text as a toast.
                        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The only place loading is reset, so a new swipe is accepted only after
                        // onFinish runs. It also stops the swipe spinner.
                        loading = false;
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        // Prints the stack trace and shows a fixed busy message instead of the
                        // error text.
                        Toast.makeText(getActivity(), "当前服务器访问人数较多，请稍后尝试", Toast.LENGTH_SHORT).show();
                    }

                });

    }

}
