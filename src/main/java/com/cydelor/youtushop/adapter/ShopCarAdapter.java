/*
 * Shows goods in a two-column grid through ListAsGridBaseAdapter, with each cell sized to half the
 * screen width less the side spacing. getItemView fills a cell with the name, a price split into
 * integer and fraction parts, a struck-through market price, the sales count and, when enabled, a
 * discount label. Its cart button calls addShopCar, which posts the goods id with quantity 1 and
 * the stored key, and reports the outcome in a toast. setList replaces the items and refreshes the
 * view; isDiscount only sets the flag that later binds read.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.cydelor.youtushop.bean.ErrorBean;
import com.cydelor.youtushop.bean.StoreGoodsListDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShopCarAdapter extends ListAsGridBaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This adapter owns the list: it starts empty, and setList copies into it rather than keeping
     * the caller's list.
     */
    private List<StoreGoodsListDataBean> list = new ArrayList<>();
    /**
     * Pixel width of one grid cell, also used as the image height so the images come out square.
     */
    private int w;
    private boolean isShowDiscount;

    public ShopCarAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        // Half of the screen width less 24dp. For example, a 1080 px screen where 24dp converts to
        // 72 px gives (1080 - 72) / 2 = 504 px.
        this.w = (ConstantUtils.screenWidth - CommonUtils.dip2px(mContext, 24)) / 2;
    }

    /**
     * A null argument is ignored, so the current items stay. Otherwise the items are replaced by a
     * copy and the view is refreshed.
     */
    public void setList(List<StoreGoodsListDataBean> mList) {
        if (mList != null) {
            list.clear();
            list.addAll(mList);
            notifyDataSetChanged();
        }
    }

    /**
     * Only sets the flag and does not refresh the view, so rows bound before this call keep their
     * old discount visibility until they are bound again.
     */
    public void isDiscount(boolean b) {
        this.isShowDiscount = b;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_car_goods_list_item, null);
            holder = new ViewHolder();
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);
            holder.imgView = (ImageView) convertView.findViewById(R.id.imgView);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvMoney1 = (TextView) convertView.findViewById(R.id.tvMoney1);
            holder.tvMoney2 = (TextView) convertView.findViewById(R.id.tvMoney2);
            holder.tvMoney3 = (TextView) convertView.findViewById(R.id.tvMoney3);
            holder.tvSale = (TextView) convertView.findViewById(R.id.tvSale);
            holder.tvShopCar = (TextView) convertView.findViewById(R.id.tvShopCar);
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(list.get(position).getGoods_name())) {
            holder.tvTitle.setText(list.get(position).getGoods_name());
        } else {
            holder.tvTitle.setText("");
        }

        // The price is split at the dot into the integer part and the fraction with its dot, so
        // "99.90" gives "99" and ".90". Without a dot, the fraction view is cleared so a recycled
        // cell shows no stale value.
        if (!TextUtils.isEmpty(list.get(position).getGoods_price())) {
            String money = list.get(position).getGoods_price();
            if (money.contains(".")) {
                holder.tvMoney1.setText(money.substring(0, money.lastIndexOf(".")));
                holder.tvMoney2.setText(money.substring(money.indexOf("."), money.length()));
            } else {
                holder.tvMoney1.setText(money);
                holder.tvMoney2.setText("");
            }
        } else {
            holder.tvMoney1.setText("");
            holder.tvMoney2.setText("");
        }

        // The market price is shown struck through, using the rmb_unit_2 format.
        if (!TextUtils.isEmpty(list.get(position).getGoods_marketprice())) {
            holder.tvMoney3.setText(String.format(mContext.getString(R.string.rmb_unit_2), list.get(position).getGoods_marketprice()));

            holder.tvMoney3.getPaint().setAntiAlias(true);
            holder.tvMoney3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tvMoney3.setText("");
        }

        if (!TextUtils.isEmpty(list.get(position).getGoods_salenum())) {
            holder.tvSale.setText(String.format(mContext.getString(R.string.sale_f), list.get(position).getGoods_salenum()));
        } else {
            holder.tvSale.setText("");
        }

        // Odd positions (second column) get a 5dp left margin, and even positions get 8dp. For
        // example, positions 0 and 2 get 8dp, and 1 and 3 get 5dp. Every cell also gets an 8dp
        // bottom margin.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position != 0 && (position + 1) % 2 == 0) {
            params1.leftMargin = CommonUtils.dip2px(mContext, 5);
        } else {
            params1.leftMargin = CommonUtils.dip2px(mContext, 8);
        }
        params1.bottomMargin = CommonUtils.dip2px(mContext, 8);
        holder.llItem.setLayoutParams(params1);

        // The image height is set to w while its width fills the cell, which keeps the image
        // square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, w);
        holder.imgView.setLayoutParams(params);


        // The listener is replaced on every bind. When clicked, it reads the goods id at its
        // captured position from the current list.
        holder.tvShopCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShopCar(list.get(position).getGoods_id());
            }
        });

        // The discount label is shown only when the flag is set. An empty rebate leaves it visible
        // with empty text, and otherwise CommonUtils.getDiscount converts the rebate before
        // formatting.
        if (isShowDiscount) {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(list.get(position).getRebate())) {
                holder.tvDiscount.setText(String.format(mContext.getString(R.string.discount_f), CommonUtils.getDiscount(list.get(position).getRebate())));
            } else {
                holder.tvDiscount.setText("");
            }
        } else {
            holder.tvDiscount.setVisibility(View.GONE);
        }

        CommonUtils.showImage(mContext, holder.imgView, list.get(position).getGoods_image(), 0);
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout llItem;
        ImageView imgView;
        TextView tvTitle, tvMoney1, tvMoney2, tvMoney3, tvSale, tvShopCar, tvDiscount;
    }

    /**
     * An empty id sends nothing. Otherwise the request adds one unit of the goods to the cart, and
     * a progress dialog stays open until either callback closes it.
     */
    private void addShopCar(String id) {
        if (!TextUtils.isEmpty(id)) {
            RequestParams params = new RequestParams();
            // The key is read from shared preferences under the name held in the R.string.key
            // resource.
            params.put("key", CommonUtils.getSharedPreferences(mContext, mContext.getString(R.string.key)));
            params.put("goods_id", id);
            params.put("quantity", "1");

            final AsyncHttpRequest client = new AsyncHttpRequest(mContext);
            client.showProgressDialog();
            client.post("Shop/Cart/CartAdd", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    client.closeProgressDialog();
                    try {
                        // A response that HttpRequestResult flags as an error is parsed into an
                        // ErrorBean, and a toast appears only when the error text is non-empty.
                        // Any other response shows the success toast.
                        if (HttpRequestResult.isError(response)) {
                            ErrorBean error = JSONObject.parseObject(response, ErrorBean.class);
                            if (error != null && error.getDatas() != null && !TextUtils.isEmpty(error.getDatas().getError())) {
                                CommonUtils.showToast(mContext, error.getDatas().getError());
                            }
                        } else {
                            CommonUtils.showToast(mContext, mContext.getString(R.string.add_shopcar_success));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, mContext.getString(R.string.server_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                    client.closeProgressDialog();
                    HttpRequestResult.onError(mContext, statusCode, response, throwable);
                }
            });
        }
    }
}
