/*
 * Builds list rows for the fuel transactions of one pump gun. Each row shows the amount in yuan,
 * the transaction number, the gun number, the fuel grade name, and a selected state taken from
 * each record's check flag. A row is inflated once and then reused through a ViewHolder kept in
 * its tag, so getView rewrites every field on each call. The gun number is the same for all rows
 * and is set apart from the list through setGunNo.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.FuelTransDataBean;

import com.cydelor.youtushop.base.MyBaseAdapter;
import java.util.List;

/**
 * 选择加油记录的适配器
 */
public class ChooseOilGunOrderAdapter extends
		MyBaseAdapter<FuelTransDataBean> {

	public Context context;
	public LayoutInflater inflater;
	/**
	 * This is the same list that is handed to the superclass, and getView reads every position
	 * from this reference.
	 */
	public List<FuelTransDataBean> items;
	/**
	 * This gun label appears on every row, and it stays null until setGunNo receives a non-empty
	 * value.
	 */
	public String gunNo;

	public ChooseOilGunOrderAdapter(Context context,
			List<FuelTransDataBean> items) {
		super(context, items);
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Null or empty input is ignored, so a gun number set earlier is kept rather than cleared.
	 */
	public void setGunNo(String gunNo) {
		if (!TextUtils.isEmpty(gunNo))
			this.gunNo = gunNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.oil_trans_item_new,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The amount is written with the 元 suffix appended, and unlike the other fields it has no
		// empty-value branch.
		holder.transAmount.setText(items.get(position).getAmount()
				+ "元");
		// Each text field has an explicit empty-string branch because a recycled row would
		// otherwise keep the previous record's text; the time view here shows the transaction
		// number.
		if (!TextUtils.isEmpty(items.get(position).getTransactionNumber())) {
			holder.transTime.setText(items.get(position).getTransactionNumber());
		} else {
			holder.transTime.setText("");
		}
		if (!TextUtils.isEmpty(gunNo)) {
			// For example, a gunNo of "3" is shown as "3号".
			holder.transGunNo.setText(gunNo + "号");
		} else {
			holder.transGunNo.setText("");
		}
		if (!TextUtils.isEmpty(items.get(position).getGradeName())) {
			holder.transOilNo.setText(items.get(position).getGradeName());
		} else {
			holder.transOilNo.setText("");
		}

		// The selected state is set in both directions so that a reused row does not keep another
		// record's selection.
		if (items.get(position).isCheck()) {
			holder.llLayout.setSelected(true);
		} else {
			holder.llLayout.setSelected(false);
		}
		return convertView;
	}

	/**
	 * 定义ViewHolder
	 */
	public class ViewHolder {
		@Bind(R.id.transGunNo)
		public TextView transGunNo;
		@Bind(R.id.transAmount)
		public TextView transAmount;
		@Bind(R.id.transOilNo)
		public TextView transOilNo;
		@Bind(R.id.transTime)
		public TextView transTime;
		@Bind(R.id.llLayout)
		public LinearLayout llLayout;

		/**
		 * Binding happens once for each inflated row, and the holder is then kept in the view tag
		 * for reuse.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
