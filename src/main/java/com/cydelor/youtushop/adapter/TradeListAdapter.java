/*
 * Binds a list of TradeBean records to list rows, one row per trade, showing a title chosen from
 * the source code, the order number, the formatted creation time and a signed, coloured amount.
 * The caller supplies the list at construction and may swap it through updateData, which triggers
 * a rebind. Rows are recycled, with a ViewHolder cached in each row's tag.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.newhttp.bean.TradeBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.util.DateUtils;

import java.util.List;

public class TradeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TradeBean> list;
	private Context context;

	public TradeListAdapter(Context context, List<TradeBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given reference rather than a copy, so later changes to that list appear on the
	 * next rebind. A null list is allowed and gives zero rows through getCount.
	 */
	public void updateData(List<TradeBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public TradeBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its four text views are looked up once and kept in the tag. A
		// recycled row reuses them, so every field below must be set again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_list_item, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TradeBean itemBean = list.get(position);
		// Source "1" and "4" both show online consumption, "2" shows offline consumption and "3"
		// shows a balance top-up.
		if (CommUtil.equals(itemBean.getSource(), "1")) {
			holder.tvTitle.setText("在线消费");
		} else if (CommUtil.equals(itemBean.getSource(), "2")) {
			holder.tvTitle.setText("线下消费");
		} else if (CommUtil.equals(itemBean.getSource(), "3")) {
			holder.tvTitle.setText("充值余额");
		} else if (CommUtil.equals(itemBean.getSource(), "4")) {
			holder.tvTitle.setText("在线消费");
		}
		// The order line is hidden when the order number is null or empty. It is made visible
		// again otherwise, because a recycled row may have been hidden by an earlier bind.
		if (!TextUtils.isEmpty(itemBean.getOrder_sn())) {
			holder.tvOrder.setVisibility(View.VISIBLE);
			holder.tvOrder.setText(itemBean.getOrder_sn());
		} else {
			holder.tvOrder.setVisibility(View.GONE);
		}
		holder.tvTime.setText(DateUtils.convertDateyyyyMMddHHmm(itemBean.getCreated()));
		/* 交易类型 1增加 */
		if (CommUtil.equals(itemBean.getType(), "1")) {
			holder.tvPrice.setTextColor(context.getResources().getColor(R.color.red));
			holder.tvPrice.setText("+" + itemBean.getMoney().toString());
		} else {
			holder.tvPrice.setTextColor(context.getResources().getColor(R.color.title2));
			holder.tvPrice.setText("-" + itemBean.getMoney().toString());
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tvTitle;
		TextView tvOrder;
		TextView tvTime;
		TextView tvPrice;
	}

}
