/*
 * Supplies pages to a ViewPager in which each page is a horizontal strip of goods cells, built
 * from the goods list stored under KEY in that page's map. Every cell is a third of the screen
 * wide and opens the goods detail screen when tapped. A cell shows a discount label only when the
 * activity type set through setType equals DISCOUNT. Pages are built fresh in instantiateItem, and
 * the page view itself serves as the page key, which isViewFromObject and destroyItem rely on.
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
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.GoodsDetailActivity;
import com.cydelor.youtushop.bean.UtooShopSalesBuyGoodsListBean;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;

import java.util.HashMap;
import java.util.List;

public class UtooShopGroupBuyAdapter extends PagerAdapter {

	/**
	 * Map key under which each page's goods list is stored.
	 */
	public static final String KEY = "list";
	public static final int DISCOUNT = 1;

	private Context mContext;
	private List<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>> list;
	private int type;// 活动类型
	private int w;
	private LinearLayout.LayoutParams params;

	public UtooShopGroupBuyAdapter(Context context, List<HashMap<String, List<UtooShopSalesBuyGoodsListBean>>> list) {
		this.mContext = context;
		this.list = list;
		// Cell width is a third of the screen width, rounded down, so a 1080 px screen gives 360
		// px. The height argument -1 is MATCH_PARENT, and this single params object is shared by
		// every cell.
		w = (int) Math.floor(ConstantUtils.screenWidth / 3.0);
		params = new LinearLayout.LayoutParams(w, -1);
	}

	/**
	 * The type is read only while a page is being built, so it must be set before the pager
	 * creates its pages. Pages already built keep their old discount visibility.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.utoo_shop_group_buy_item, null);
		LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
		// A page whose map lacks KEY gives a null list, which addItem treats like an empty one,
		// leaving the strip as inflated.
		addItem(llItem, list.get(position).get(KEY));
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

	private void addItem(LinearLayout layout, final List<UtooShopSalesBuyGoodsListBean> itemList) {
		// The strip is cleared first, then one cell is inflated per item in list order. A null or
		// empty list leaves the layout untouched.
		if (layout != null && itemList != null && itemList.size() > 0) {
			layout.removeAllViews();
			for (int i = 0; i < itemList.size(); i++) {
				View v = LayoutInflater.from(mContext).inflate(R.layout.utoo_shop_group_buy_item_item, null);
				LinearLayout layoutItem = (LinearLayout) v.findViewById(R.id.layoutItem);
				layoutItem.setLayoutParams(params);
				ImageView imgView = (ImageView) v.findViewById(R.id.imgView);
				TextView tvDiscount = (TextView) v.findViewById(R.id.tvDiscount);
				TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				TextView tvPrice = (TextView) v.findViewById(R.id.tvPrice);
				TextView tvOilPrice = (TextView) v.findViewById(R.id.tvOilPrice);
				if (DISCOUNT == type) {
					tvDiscount.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(itemList.get(i).getActivity_rebate())) {
						// The label text comes from CommonUtils.getDiscount applied to the rebate
						// and formatted through discount_f. An empty rebate clears the text but
						// keeps the label visible.
						tvDiscount.setText(String.format(mContext.getString(R.string.discount_f),
								CommonUtils.getDiscount(itemList.get(i).getActivity_rebate())));
					} else {
						tvDiscount.setText("");
					}
				} else {
					tvDiscount.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(itemList.get(i).getActivity_name())) {
					tvTitle.setText(itemList.get(i).getActivity_name());
				} else {
					tvTitle.setText("");
				}
				if (!TextUtils.isEmpty(itemList.get(i).getGoods_price())) {
					tvPrice.setText(itemList.get(i).getGoods_price());
				} else {
					tvPrice.setText("");
				}
				// The rebate price is shown in rmb_unit_2 format and struck through. When it is
				// empty the text is cleared.
				if (!TextUtils.isEmpty(itemList.get(i).getRebate_price())) {
					tvOilPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), itemList.get(i).getRebate_price()));
					tvOilPrice.getPaint().setAntiAlias(true);// 抗锯齿
					tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					tvOilPrice.setText("");
				}
				CommonUtils.showImage(mContext, imgView, itemList.get(i).getActivity_image(), 0);
				// The cell's index is stored in its tag so that the click handler can find its
				// item in itemList when the cell is tapped.
				v.setTag(i);
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag();
						CommonUtils.changeActivity(mContext, GoodsDetailActivity.class, "id", itemList.get(position).getGoods_id());
					}
				});
				layout.addView(v);
			}
		}
	}

}
