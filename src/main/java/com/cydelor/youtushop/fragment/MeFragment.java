/*
 * Shows the signed-in member's account page. It binds views once the activity is created, and it
 * routes clicks either to other activities or to the host through OnMainFragmentListener. On each
 * resume it fills the page from shared preferences and then posts a profile request. The reply
 * saves the balance, nickname and points into preferences or ConstantUtils and updates the
 * matching views. The values shown at resume are therefore cached ones, and the network reply
 * overwrites them when it arrives.
 */
package com.cydelor.youtushop.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.AccountBalanceActivity;
import com.cydelor.youtushop.activity.DiscountPapersActivity;
import com.cydelor.youtushop.activity.integral.IntegralDetailActivity;
import com.cydelor.youtushop.activity.MemberCenterActivity;
import com.cydelor.youtushop.MessageCenterActivity;
import com.cydelor.youtushop.activity.MyCollectionActivity;
import com.cydelor.youtushop.activity.MyGroupBuyActivity;
import com.cydelor.youtushop.activity.MyPaymentCodeActivity;
import com.cydelor.youtushop.activity.SystemSettingActivity;
import com.cydelor.youtushop.bean.MemberInfoBean;
import com.cydelor.youtushop.component.OnMainFragmentListener;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.newutil.ImageUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class MeFragment extends BaseFragment {

	private TextView tvMemberPayCode;
	private RelativeLayout rlTopMsg;
	private TextView tvTopMsg;
	private RelativeLayout rlMyData;
	private ImageView imgMemberHead;
	private TextView tvMemberUserName;
	private TextView tvMemberPhone;
	private LinearLayout llAccountBalance;
	private TextView tvBalance;
	private RelativeLayout rlMyOrder;
	private TextView tvWaitPay;
	private TextView tvWaitGetGoods;
	private TextView tvWaitSendGoods;
	private TextView tvWaitTakeGoods;
	private LinearLayout llJifen;
	private LinearLayout llPapers;
	private TextView tvJifen;
	private TextView tvPapersCount;
	private RelativeLayout rlMyAttention;
	private RelativeLayout rlMyGroup;
	private RelativeLayout rlService;
	private RelativeLayout rlSystemSetting;
	/**
	 * Set in onAttach from the host activity; the order clicks call it.
	 */
	private OnMainFragmentListener mOnMainFragmentListener;

	/**
	 * One shared listener for every clickable view bound in initViews; ids with no case here, such
	 * as rlService, fall through to the default and do nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.llJifen:
				CommonUtils.changeActivity(getActivity(),
						IntegralDetailActivity.class);
				break;
			case R.id.tvMemberPayCode:
				CommonUtils.changeActivity(getActivity(),
						MyPaymentCodeActivity.class);
				break;
			case R.id.rlTopMsg:
				CommonUtils.changeActivity(getActivity(),
						MessageCenterActivity.class);
				break;
			case R.id.rlMyData:
				CommonUtils.changeActivity(getActivity(),
						MemberCenterActivity.class);
				break;
			case R.id.llAccountBalance:
				CommonUtils.changeActivity(getActivity(),
						AccountBalanceActivity.class);
				break;
			case R.id.llPapers:
				CommonUtils.changeActivity(getActivity(),
						DiscountPapersActivity.class);
				break;
			// The order entries open no activity themselves; they pass an index to the host: 0
			// from the order row, and 1 to 4 from the four status shortcuts in the order they
			// appear below.
			case R.id.rlMyOrder:
				mOnMainFragmentListener.order(0);
				break;
			case R.id.tvWaitPay:
				mOnMainFragmentListener.order(1);
				break;
			case R.id.tvWaitSendGoods:
				mOnMainFragmentListener.order(2);
				break;
			case R.id.tvWaitGetGoods:
				mOnMainFragmentListener.order(3);
				break;
			case R.id.tvWaitTakeGoods:
				mOnMainFragmentListener.order(4);
				break;
			case R.id.rlMyAttention:
				CommonUtils.changeActivity(getActivity(),
						MyCollectionActivity.class);
				break;
			case R.id.rlMyGroup:
				CommonUtils.changeActivity(getActivity(),
						MyGroupBuyActivity.class);
				break;
			case R.id.rlSystemSetting:
				CommonUtils.changeActivity(getActivity(),
						SystemSettingActivity.class);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On API 19 (KitKat) and above, the fragment_me_19 layout is returned instead of
		// fragment_me.
		View viewMe = inflater.inflate(R.layout.fragment_me, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			viewMe = inflater.inflate(R.layout.fragment_me_19, null);
		}
		return viewMe;
	}

	@Override
	public void onAttach(Context context) {
		// The host activity must implement OnMainFragmentListener, or this cast throws
		// ClassCastException when the fragment attaches.
		mOnMainFragmentListener = (OnMainFragmentListener) context;
		super.onAttach(context);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up only here, after onCreateView has returned the layout and the
		// activity exists.
		initViews();
	}

	private void initViews() {
		// Lookups go through the activity's view tree, which holds this fragment's layout once
		// attached; a null result for any id would make the setOnClickListener calls below throw.
		tvMemberPayCode = (TextView) getActivity().findViewById(
				R.id.tvMemberPayCode);
		rlTopMsg = (RelativeLayout) getActivity().findViewById(R.id.rlTopMsg);
		tvTopMsg = (TextView) getActivity().findViewById(R.id.tvTopMsg);
		rlMyData = (RelativeLayout) getActivity().findViewById(R.id.rlMyData);
		imgMemberHead = (ImageView) getActivity().findViewById(
				R.id.imgMemberHead);
		tvMemberUserName = (TextView) getActivity().findViewById(
				R.id.tvMemberUserName);
		tvMemberPhone = (TextView) getActivity().findViewById(
				R.id.tvMemberPhone);
		llAccountBalance = (LinearLayout) getActivity().findViewById(
				R.id.llAccountBalance);
		tvBalance = (TextView) getActivity().findViewById(R.id.tvBalance);
		rlMyOrder = (RelativeLayout) getActivity().findViewById(R.id.rlMyOrder);
		tvWaitPay = (TextView) getActivity().findViewById(R.id.tvWaitPay);
		tvWaitGetGoods = (TextView) getActivity().findViewById(R.id.tvWaitGetGoods);
		tvWaitSendGoods = (TextView) getActivity().findViewById(R.id.tvWaitSendGoods);
		tvWaitTakeGoods = (TextView) getActivity().findViewById(R.id.tvWaitTakeGoods);
		tvJifen = (TextView) getActivity().findViewById(R.id.tvJifen);
		tvPapersCount = (TextView) getActivity().findViewById(R.id.tvPapersCount);
		rlMyAttention = (RelativeLayout) getActivity().findViewById(R.id.rlMyAttention);
		rlMyGroup = (RelativeLayout) getActivity().findViewById(R.id.rlMyGroup);
		rlService = (RelativeLayout) getActivity().findViewById(R.id.rlService);
		rlSystemSetting = (RelativeLayout) getActivity().findViewById(R.id.rlSystemSetting);
		llJifen = (LinearLayout) getActivity().findViewById(R.id.llJifen);
		llPapers = (LinearLayout) getActivity().findViewById(R.id.llPapers);
		tvMemberPayCode.setOnClickListener(listener);
		rlSystemSetting.setOnClickListener(listener);
		rlTopMsg.setOnClickListener(listener);
		rlMyData.setOnClickListener(listener);
		llAccountBalance.setOnClickListener(listener);
		rlMyOrder.setOnClickListener(listener);
		tvWaitPay.setOnClickListener(listener);
		tvWaitGetGoods.setOnClickListener(listener);
		tvWaitSendGoods.setOnClickListener(listener);
		tvWaitTakeGoods.setOnClickListener(listener);
		rlMyAttention.setOnClickListener(listener);
		rlMyGroup.setOnClickListener(listener);
		rlService.setOnClickListener(listener);
		rlSystemSetting.setOnClickListener(listener);
		llJifen.setOnClickListener(listener);
		llPapers.setOnClickListener(listener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Points and coupon count come from static fields in ConstantUtils, so they show what an
		// earlier profile reply stored, not the one started below.
		tvJifen.setText(ConstantUtils.JIFEN);
		tvPapersCount.setText(ConstantUtils.DISCOUNT);
		String mobile = CommonUtils.getSharedPreferences(mContext,
				getString(R.string.mobile));
		// Only an 11-character number is masked, keeping the first three and last four characters:
		// 12345678901 becomes 123....8901. Any other length leaves the view unchanged.
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
			tvMemberPhone.setText(mobile.substring(0, 3) + "...."
					+ mobile.substring(mobile.length() - 4, mobile.length()));
		}
		// 头像
		String header = CommonUtils.getSharedPreferences(mContext,
				getString(R.string.header));
		if (!TextUtils.isEmpty(header)) {
			// A relative avatar path is prefixed with the shop's base address before Glide loads
			// it, and both source and transformed images are cached on disk.
			if (!CommonUtils.isStartWithHttp(header)) {
				header = "http://www.shop.example/" + header;
			}
			Glide.with(mContext).load(header)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(imgMemberHead);

		}
		// 昵称
		String nickName = CommonUtils.getSharedPreferences(mContext,
				getString(R.string.user_nickname));
		if (!TextUtils.isEmpty(nickName)) {
			// An empty cached nickname leaves the view's current text.
			tvMemberUserName.setText(nickName);
		}
		String money = CommonUtils.getSharedPreferences(mContext,
				getString(R.string.money));
		setMoney(money);
		// 从网络拿账号余额和昵称
		getMemberInfo();
	}

	/**
	 * An empty or missing balance shows "0.00"; any other value is formatted by
	 * CommonUtils.addMoneyPoint.
	 */
	private void setMoney(String money) {
		if (TextUtils.isEmpty(money)) {
			tvBalance.setText("0.00");
		} else {
			tvBalance.setText(CommonUtils.addMoneyPoint(money));
		}
	}

	/**
	 * Sends the stored key to member/Profile/index; a failed request is ignored and the cached
	 * values stay on screen.
	 */
	private void getMemberInfo() {
		RequestParams params = new RequestParams();
		params.put("key", CommonUtils.getSharedPreferences(mContext,
				getString(R.string.key)));
		AsyncHttpRequest mHttpRequest = new AsyncHttpRequest(mContext);
		// Issued on every onResume, so each return to this screen fetches the profile again and
		// may rewrite views that were just filled from cache.
		mHttpRequest.post("member/Profile/index", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String errorResaon, Throwable error) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							// An error reply, as judged by HttpRequestResult, changes nothing.
							if (HttpRequestResult.isError(responseString)) {
								return;
							}
							MemberInfoBean beans = JSONObject.parseObject(
									responseString, MemberInfoBean.class);
							if (beans != null && beans.getDatas() != null) {
								// 保存账号余额，昵称
								if (!TextUtils.isEmpty(beans.getDatas()
										.getMember_predeposit())) {
									CommonUtils.saveSharedPreferences(mContext,
											getString(R.string.money), beans
													.getDatas()
													.getMember_predeposit());
									// The balance is saved before it is shown, so the next
									// onResume displays it even before its own request returns.
									setMoney(beans.getDatas()
											.getMember_predeposit());
								}

								if (!TextUtils.isEmpty(beans.getDatas()
										.getMember_nickname())) {
									CommonUtils.saveSharedPreferences(mContext,
											getString(R.string.user_nickname),
											beans.getDatas()
													.getMember_nickname());
									tvMemberUserName.setText(beans.getDatas()
											.getMember_nickname());
								}
								if (!TextUtils.isEmpty(beans.getDatas()
										.getMember_points())) {
									// Points go only to the static field; tvJifen picks them up on
									// the next onResume.
									ConstantUtils.JIFEN = beans.getDatas()
											.getMember_points();
								}

								// The avatar from the reply is shown through ImageUtil but, unlike
								// the balance and nickname, is not saved to preferences.
								if (!CommUtil.isEmpty(beans.getDatas().getMember_avatar())) {
									ImageUtil.displayImage(beans.getDatas()
											.getMember_avatar(), imgMemberHead);

								}
							}
						} catch (Exception e) {
							// Any parse or view error is printed and dropped, and updates already
							// made stay in place.
							e.printStackTrace();
						}
					}
				});
	}
}
