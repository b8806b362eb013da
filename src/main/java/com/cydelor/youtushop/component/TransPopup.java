/*
 * Shows a full-screen popup that lists one fuel gun's transactions and reports the chosen
 * transaction number through TransListener. The constructor inflates the layout once and builds
 * the PopupWindow. showTransList then binds a fresh adapter and click handler for the given list
 * and shows the popup centred over the parent view, so it can be called again with new data.
 * Tapping the background dismisses the popup without a callback.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.ChooseOilGunOrderAdapter;
import com.cydelor.youtushop.http.bean.FuelTransDataBean;

import java.util.List;

/**
 * 选择油枪交易的弹窗：列出油枪的交易（油枪、油号、金额、交易号），点击一笔后关闭并回调其交易号
 */
public class TransPopup {

	private Context mContext;
	private View view;
	private TransListener transListener;
	private PopupWindow pop;
	private ListView listView;

	public TransPopup(Context context, View parent, TransListener transListener) {
		this.mContext = context;
		this.view = parent;
		this.transListener = transListener;
		// Inflated with a null root, so the layout's own root params are ignored and the
		// PopupWindow's MATCH_PARENT size applies instead.
		View mView = LayoutInflater.from(mContext).inflate(R.layout.popup_trans, null);
		listView = (ListView) mView.findViewById(R.id.listView);
		mView.findViewById(R.id.llBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pop.setOutsideTouchable(true);
		// A background drawable is set because on older platform releases PopupWindow only
		// dismisses on outside touch or back press when it has one.
		pop.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示油枪 gunNo 的交易列表
	 */
	public void showTransList(final List<FuelTransDataBean> transList, String gunNo) {
		ChooseOilGunOrderAdapter adapter = new ChooseOilGunOrderAdapter(mContext, transList);
		adapter.setGunNo(gunNo);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The popup is dismissed before reporting. The position indexes transList
				// directly, so the list must not change after it is passed in.
				pop.dismiss();
				transListener.onTransSelected(transList.get(position).getTransactionNumber());
			}
		});
		pop.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 选中交易的回调
	 */
	public interface TransListener {
		void onTransSelected(String transId);
	}
}
