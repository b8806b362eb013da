/*
 * Supplies ViewPager pages for timed panic-buy goods. Each page is a fixed layout of up to four
 * slots, filled from the list stored under "list" in that page's map. addItem uses the list size
 * to choose which slots to fill and whether to show the second row. addData binds one goods record
 * to one slot and adds a tap that opens the goods detail screen by goods id. Pages are inflated
 * anew for each position, and the page view itself is the key used by isViewFromObject and
 * destroyItem.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.bean.UtooShopPanicBuyBean;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

public class UtooShopLimitBuyAdapter extends PagerAdapter {

	private Context mContext;
	/**
	 * One map per page, of which only the "list" entry is read.
	 */
	private List<HashMap<String, List<UtooShopPanicBuyBean>>> list;

	public UtooShopLimitBuyAdapter(Context context, List<HashMap<String, List<UtooShopPanicBuyBean>>> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.utoo_shop_limit_time_buy_item_item, null);
		// A missing "list" entry gives null, which addItem skips, so the page shows its layout as
		// inflated.
		addItem(view, list.get(position).get("list"));
		container.addView(view);
		return view;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private void addItem(View view, final List<UtooShopPanicBuyBean> itemList) {
		// The views for all four slots are looked up first, and then the list size decides which
		// slots receive data.
		if (view != null && itemList != null && itemList.size() > 0) {
			LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.layout2);
			RelativeLayout reLayout1 = (RelativeLayout) view.findViewById(R.id.reLayout1);
			RelativeLayout reLayout2 = (RelativeLayout) view.findViewById(R.id.reLayout2);
			RelativeLayout reLayout3 = (RelativeLayout) view.findViewById(R.id.reLayout3);
			RelativeLayout reLayout4 = (RelativeLayout) view.findViewById(R.id.reLayout4);
			TextView tvTitle1 = (TextView) view.findViewById(R.id.tvTitle1);
			TextView tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
			TextView tvTitle3 = (TextView) view.findViewById(R.id.tvTitle3);
			TextView tvTitle4 = (TextView) view.findViewById(R.id.tvTitle4);
			TextView tvOldPrice1 = (TextView) view.findViewById(R.id.tvOldPrice1);
			TextView tvOldPrice2 = (TextView) view.findViewById(R.id.tvOldPrice2);
			TextView tvOldPrice3 = (TextView) view.findViewById(R.id.tvOldPrice3);
			TextView tvOldPrice4 = (TextView) view.findViewById(R.id.tvOldPrice4);
			TextView tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
			TextView tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
			TextView tvPrice3 = (TextView) view.findViewById(R.id.tvPrice3);
			TextView tvPrice4 = (TextView) view.findViewById(R.id.tvPrice4);
			ImageView img1 = (ImageView) view.findViewById(R.id.img1);
			ImageView img2 = (ImageView) view.findViewById(R.id.img2);
			ImageView img3 = (ImageView) view.findViewById(R.id.img3);
			ImageView img4 = (ImageView) view.findViewById(R.id.img4);
			// More than two items shows layout2, the second row, which holds slots 3 and 4. With
			// three items, slot 4 is left as inflated. In every branch, slot n takes item n - 1.
			if (itemList.size() > 2) {
				layout2.setVisibility(View.VISIBLE);
				if (itemList.size() == 3) {
					addData(reLayout1, tvTitle1, tvOldPrice1, tvPrice1, img1, itemList.get(0));
					addData(reLayout2, tvTitle2, tvOldPrice2, tvPrice2, img2, itemList.get(1));
					addData(reLayout3, tvTitle3, tvOldPrice3, tvPrice3, img3, itemList.get(2));
				} else if (itemList.size() == 4) {
					addData(reLayout1, tvTitle1, tvOldPrice1, tvPrice1, img1, itemList.get(0));
					addData(reLayout2, tvTitle2, tvOldPrice2, tvPrice2, img2, itemList.get(1));
					addData(reLayout3, tvTitle3, tvOldPrice3, tvPrice3, img3, itemList.get(2));
					addData(reLayout4, tvTitle4, tvOldPrice4, tvPrice4, img4, itemList.get(3));
				}
			} else {
				// One or two items fit in the first row, so layout2 is hidden.
				layout2.setVisibility(View.GONE);
				if (itemList.size() == 1) {
					addData(reLayout1, tvTitle1, tvOldPrice1, tvPrice1, img1, itemList.get(0));
				} else if (itemList.size() == 2) {
					addData(reLayout1, tvTitle1, tvOldPrice1, tvPrice1, img1, itemList.get(0));
					addData(reLayout2, tvTitle2, tvOldPrice2, tvPrice2, img2, itemList.get(1));
				}
			}
		}
	}

	/**
	 * tv1 receives the panic-buy name, tv2 the regular goods price struck through, and tv3 the
	 * panic-buy price, with both prices formatted through rmb_unit_2. A null bean leaves the slot
	 * untouched and without a click handler.
	 */
	private void addData(RelativeLayout layout, TextView tv1, TextView tv2, TextView tv3, ImageView imageView, final UtooShopPanicBuyBean bean) {
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.getPanicbuy_name())) {
				tv1.setText(bean.getPanicbuy_name());
			} else {
				tv1.setText("");
			}
			if (!TextUtils.isEmpty(bean.getGoods_price())) {
				tv2.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getGoods_price()));
				tv2.getPaint().setAntiAlias(true);// 抗锯齿
				tv2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				tv2.setText("");
			}
			if (!TextUtils.isEmpty(bean.getPanicbuy_price())) {
				tv3.setText(String.format(mContext.getString(R.string.rmb_unit_2), bean.getPanicbuy_price()));
			} else {
				tv3.setText("");
			}
			CommonUtils.showImage(mContext, imageView, bean.getPanicbuy_image(), 0);
			// The handler captures this bean, so a tap anywhere on the slot opens the detail
			// screen for that bean's goods id.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", bean.getGoods_id());
				}
			});
		}
	}

}
