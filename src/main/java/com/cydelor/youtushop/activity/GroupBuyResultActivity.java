/*
 * Shows the result of one group buy: who launched it, the goods, its price and group size, and the
 * avatars of the members who joined. initValues reads the intent, hides the my-group-buy section
 * when the status extra equals MY_GROUP_BUY, and, only when an activity_id extra is present,
 * stores it in id and calls getData. getData posts id with the session key, then on success fills
 * the views and hands the member list to MyRecyclerAdapter, which shows one avatar per member in a
 * four-column grid.
 */
package com.cydelor.youtushop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.newhttp.bean.GroupSuccessBean;
import com.cydelor.youtushop.newhttp.parsebean.ParseGroupSuccessBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.newutil.ImageUtil;
import com.cydelor.youtushop.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * 团购结果详情页面
 *
 */
public class GroupBuyResultActivity extends BaseActivity {

	private final String mPageName = "GroupBuyResultActivity";
	
	/**
	 * Intent extra value that, under the STATUS key, hides the my-group-buy section.
	 */
	public static final String MY_GROUP_BUY = "my_group_buy";
	public static final String STATUS = "status";
	
	private Button btnBack, btnInvite, btnMore;
	private TextView tvTitle;
	private ImageView imgStatus;
	private TextView tvStatus, tvMyGroupBuy;
	private ImageView imgHeader;
	private TextView tvUserName;
	private ImageView imgGoods;
	private TextView tvGoodsName, tvPerson, tvPrice, tv1, tv2;
	private RecyclerView rycler;
	private MyRecyclerAdapter adapter;
	private LinearLayout llGroupBuyTime, llMyGroupBuy;
	private TextView tvTimeHour, tvTimeMinute, tvTimeSeconds;
	// 团购活动id
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_buy_result);
		// initViews must come first, since initValues hides a view and getData's callback fills
		// the others.
		initViews();
		initValues();
	}

	private void initViews() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.group_buy_detail));
		imgStatus = (ImageView) findViewById(R.id.imgStatus);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvMyGroupBuy = (TextView) findViewById(R.id.tvMyGroupBuy);
		imgHeader = (ImageView) findViewById(R.id.imgHeader);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		imgGoods = (ImageView) findViewById(R.id.imgGoods);
		tvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
		tvPerson = (TextView) findViewById(R.id.tvPerson);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		rycler = (RecyclerView) findViewById(R.id.layout_recycler);
		llGroupBuyTime = (LinearLayout) findViewById(R.id.llGroupBuyTime);
		tvTimeHour = (TextView) findViewById(R.id.tvTimeHour);
		tvTimeMinute = (TextView) findViewById(R.id.tvTimeMinute);
		tvTimeSeconds = (TextView) findViewById(R.id.tvTimeSeconds);
		
		btnInvite = (Button) findViewById(R.id.btnInvite);
		btnMore = (Button) findViewById(R.id.btnMore);
		llMyGroupBuy = (LinearLayout) findViewById(R.id.llMyGroupBuy);
		
		btnBack.setOnClickListener(listener);
		tvMyGroupBuy.setOnClickListener(listener);
		btnInvite.setOnClickListener(listener);
		btnMore.setOnClickListener(listener);
		
		rycler.setLayoutManager(new GridLayoutManager(this, 4));
		// The adapter starts without a member list; its row count comes from CommUtil.getSize
		// until updateDatas supplies the members.
		adapter = new MyRecyclerAdapter(this, null);
		rycler.setAdapter(adapter);
	}
	
	/**
	 * 初始化数据
	 */
	private void initValues(){
		Intent intent = getIntent();
		if (intent != null) {
			// 我的团购隐藏掉以下布局
			if (!TextUtils.isEmpty(intent.getStringExtra(STATUS)) && MY_GROUP_BUY.equals(intent.getStringExtra(STATUS))) {
				// Hides the section holding the my-group-buy link and the more button.
				llMyGroupBuy.setVisibility(View.GONE);
			}
			// 获取数据
			if (!TextUtils.isEmpty(intent.getStringExtra("activity_id"))) {
				// Without an activity_id no request is made and the layout keeps its default
				// contents.
				id = intent.getStringExtra("activity_id");
				getData();
			}
		}
	}
	
	/**
	 * Grid adapter with one avatar per group member, reading the list it was last given.
	 */
	class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

        private Context mContext;
        private List<GroupSuccessBean.GroupMembers> mDatas;
        private LayoutInflater inflater;

        public MyRecyclerAdapter(Context context, List<GroupSuccessBean.GroupMembers> datas) {
            mContext = context;
            mDatas = datas;
            inflater = LayoutInflater.from(mContext);
        }

        /**
         * The list reference is replaced and every row is redrawn.
         */
        public void updateDatas(List<GroupSuccessBean.GroupMembers> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return CommUtil.getSize(mDatas);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The member at this position is read directly from mDatas, so the row count must
            // match its size.
            ImageUtil.displayImage(mDatas.get(position).getMember_avatar(), holder.ivAvatar);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself while the
            // parent's layout params still apply.
            View view = inflater.inflate(R.layout.layout_round_item, parent, false);
            return new MyViewHolder(view);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ivAvatar;

            public MyViewHolder(View view) {
                super(view);
                ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            }
        }
    }
	
	/**
	 * 获取详情数据
	 */
	private void getData(){
		// An empty id makes this call do nothing.
		if (!TextUtils.isEmpty(id)) {
			RequestParams params = new RequestParams();
			params.put("key", CommonUtils.getSharedPreferences(this, getString(R.string.key)));
			params.put("activity_id", id);
			final AsyncHttpRequest client = new AsyncHttpRequest(this);
			client.showProgressDialog();
			client.post("Shop/GroupBuy/notify", params, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String result) {
					client.closeProgressDialog();
					try {
						if (!HttpRequestResult.isError(result)) {
							// A missing datas, launched or groupbuy_info part throws here or below
							// and is caught, showing a server_error toast with the views only
							// partly filled.
							ParseGroupSuccessBean pbean = JSON.parseObject(result, ParseGroupSuccessBean.class);
							GroupSuccessBean dataBean = pbean.getDatas();
							ImageUtil.displayImage(dataBean.getLaunched().getMember_avatar(), imgHeader);
							tvUserName.setText(dataBean.getLaunched().getMember_mobile());
							ImageUtil.displayImage(dataBean.getGroupbuy_info().getGroupbuy_image(), imgGoods);
							tvGoodsName.setText(dataBean.getGroupbuy_info().getGroupbuy_name());
							// For example a buyer_count of 3 shows "3人团购"; the price is prefixed
							// with ￥.
							tvPerson.setText(dataBean.getGroupbuy_info().getBuyer_count() + "人团购");
							tvPrice.setText("￥" + dataBean.getGroupbuy_info().getGroupbuy_price());
							// The members replace the grid contents, one avatar each.
							adapter.updateDatas(dataBean.getMembers());
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtils.showToast(mContext, getString(R.string.server_error));
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String result, Throwable error) {
					client.closeProgressDialog();
					// Error display is delegated after the progress dialog is closed.
					HttpRequestResult.onError(mContext, statusCode, result, error);
				}
			});
		}
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back finishes this screen; the my-group-buy link and the more button open another
			// screen and finish this one so it is not left behind them.
			switch (v.getId()) {
			case R.id.btnBack:
				GroupBuyResultActivity.this.finish();
				break;
			case R.id.tvMyGroupBuy:
				CommonUtils.changeActivity(mContext, MyGroupBuyActivity.class);
				GroupBuyResultActivity.this.finish();
				break;
			case R.id.btnMore:
				CommonUtils.changeActivity(mContext, GroupBuyActivity.class);
				GroupBuyResultActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};
}
