/*
 * Binds a list of orders to rows that show the order number, a status label, the total and freight
 * amounts, and one nested row per goods item. Each getView resets the bottom action bar and
 * buttons, then uses order_state to choose the label, its colour and which action buttons to show.
 * Button clicks go to the OnListItemStateListener passed in, as the row position and one of the
 * ORDER_ action codes. addGoodsView rebuilds the nested goods rows on every bind, showing either
 * an integral-plus-cash price or a plain cash price.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.MyOrderDataBean;
import com.cydelor.youtushop.bean.MyOrderGoodsBean;
import com.cydelor.youtushop.component.OnListItemStateListener;
import com.cydelor.youtushop.fragment.OrderFragment;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    /**
     * Action codes sent to the listener's handler together with the row position. Each button uses
     * its own value, so the handler can tell the actions apart.
     */
    public static final int ORDER_GO_PAY = 2;
    public static final int ORDER_CONFIRM_GET_GOODS = 8;
    public static final int ORDER_EXPRESS = 7;
    public static final int ORDER_CANCEL = 1;
    public static final String ORDER_CANCELED = "0";


    private Context mContext;
    private LayoutInflater inflater;
    private List<MyOrderDataBean> list;
    private OnListItemStateListener mOnListItemStateListener;

    /**
     * The list is kept by reference, and the listener is called whenever a wired action button is
     * clicked.
     */
    public MyOrderAdapter(Context mContext, List<MyOrderDataBean> mList, OnListItemStateListener mListener) {

        this.mContext = mContext;
        this.list = mList;
        this.mOnListItemStateListener = mListener;

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and cache the child views only for a new row. A recycled row keeps its holder in
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_order_item, null);
            holder = new ViewHolder();
            holder.tvOrderSn = (TextView) convertView.findViewById(R.id.tvOrderSn);
            holder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tvOrderStatus);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.llItem);

            holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
            holder.tvExpressPrice = (TextView) convertView.findViewById(R.id.tvExpressPrice);
            holder.tvLookExpress = (TextView) convertView.findViewById(R.id.tvLookExpress);
            holder.tvConfirmGetGoods = (TextView) convertView.findViewById(R.id.tvConfirmGetGoods);
            holder.tvGoPay = (TextView) convertView.findViewById(R.id.tvGoPay);

            holder.llBottomState = (LinearLayout) convertView.findViewById(R.id.llBottomState);
            holder.rlPrice = (RelativeLayout) convertView.findViewById(R.id.rlPrice);
            holder.tvCancel = (TextView) convertView.findViewById(R.id.tvCancel);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty order number is still run through the same format string with an empty
        // argument, so the label keeps its fixed text.
        if (!TextUtils.isEmpty(list.get(position).getOrder_sn())) {
            holder.tvOrderSn.setText(String.format(mContext.getString(R.string.order_sn_f), list.get(position).getOrder_sn()));
        } else {
            holder.tvOrderSn.setText(String.format(mContext.getString(R.string.order_sn_f), ""));
        }

        // Every action control is hidden first, because a recycled row may still show buttons from
        // another order's state.
        holder.llBottomState.setVisibility(View.GONE);
        holder.tvConfirmGetGoods.setVisibility(View.GONE);
        holder.tvGoPay.setVisibility(View.GONE);
        holder.tvLookExpress.setVisibility(View.GONE);
        holder.tvCancel.setVisibility(View.GONE);

        // order_state is compared with entries 1 to 7 of OrderFragment.orderTypeArray, and the
        // first equal entry wins. A state that matches none, or an empty state, clears the status
        // text.
        if (!TextUtils.isEmpty(list.get(position).getOrder_state())) {
            // Entry 1 shows the bottom bar with pay and cancel buttons, wired to ORDER_GO_PAY and
            // ORDER_CANCEL for this position.
            if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[1])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.wait_pay));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_s));

                holder.llBottomState.setVisibility(View.VISIBLE);
                holder.tvGoPay.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.VISIBLE);

                onClickView(holder.tvGoPay, position, MyOrderAdapter.ORDER_GO_PAY);
                onClickView(holder.tvCancel, position, MyOrderAdapter.ORDER_CANCEL);
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[2])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.wait_send_goods));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_s));

                holder.tvConfirmGetGoods.setVisibility(View.VISIBLE);
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[3])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.wait_get_goods));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_s));

                holder.llBottomState.setVisibility(View.VISIBLE);
                holder.tvConfirmGetGoods.setVisibility(View.VISIBLE);
                holder.tvLookExpress.setVisibility(View.VISIBLE);

                onClickView(holder.tvConfirmGetGoods, position, MyOrderAdapter.ORDER_CONFIRM_GET_GOODS);
                onClickView(holder.tvLookExpress, position, MyOrderAdapter.ORDER_EXPRESS);
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[4])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.wait_take_goods));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.main_tab_text_s));
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[5])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.already_compelte));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[7])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.back_change_goods));
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
            } else if (list.get(position).getOrder_state().equals(OrderFragment.orderTypeArray[6])) {
                holder.tvOrderStatus.setText(mContext.getString(R.string.already_cancel));
            } else {
                holder.tvOrderStatus.setText("");
            }
        } else {
            holder.tvOrderStatus.setText("");
        }

        // Order type "2" builds a combined price: the formatted integral amount followed by "+",
        // then the cash amount formatted with rmb_unit_3. Each part is added only if its field is
        // non-empty, so an order with only integral amount "100" ends with a trailing "+".
        if (!TextUtils.isEmpty(list.get(position).getOrder_type()) && "2".equals(list.get(position).getOrder_type())) {
            String price = "";
            if (!TextUtils.isEmpty(list.get(position).getIntegral_amount())) {
                price = String.format(mContext.getString(R.string.jifen_f), list.get(position).getIntegral_amount()) + "+";
            }
            if (!TextUtils.isEmpty(list.get(position).getOrder_amount())) {
                price += String.format(mContext.getString(R.string.rmb_unit_3), list.get(position).getOrder_amount());
            }
            holder.tvTotalPrice.setText(price);
        } else if (!TextUtils.isEmpty(list.get(position).getOrder_amount())) {
            holder.tvTotalPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), list.get(position).getOrder_amount()));
        } else {
            holder.tvTotalPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), "0.00"));
        }

        // Freight uses the same rmb_unit_2 format with the same "0.00" fallback.
        if (!TextUtils.isEmpty(list.get(position).getOrder_freight())) {
            holder.tvExpressPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), list.get(position).getOrder_freight()));
        } else {
            holder.tvExpressPrice.setText(String.format(mContext.getString(R.string.rmb_unit_2), "0.00"));
        }

        // The goods rows are built fresh from this order's goods list, order type and chain code
        // on every bind.
        addGoodsView(holder.llItem, list.get(position).getGoods_list(), list.get(position).getOrder_type(), list.get(position).getChain_code());
        return convertView;
    }

    /**
     * Replaces any listener left on the view from an earlier bind, and captures the position and
     * action code as they are at bind time. The listener field is called without a null check, so
     * it must be set before any click.
     */
    private void onClickView(View view, final int position, final int state) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnListItemStateListener.handler(position, state);
            }
        });
    }


    /**
     * Returns without touching the layout when the layout or goods list is null or empty.
     * Otherwise it clears the container and inflates a new row for each goods item; these rows are
     * not recycled.
     */
    private void addGoodsView(LinearLayout layout, List<MyOrderGoodsBean> goodsList, String orderType, String chainCode) {
        if (layout != null && goodsList != null && goodsList.size() > 0) {
            layout.removeAllViews();
            for (int i = 0; i < goodsList.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.my_order_goods_item, null);

                ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
                ImageView imgTakeGoods = (ImageView) view.findViewById(R.id.imgTakeGoods);
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
                LinearLayout llPrice = (LinearLayout) view.findViewById(R.id.llPrice);
                TextView tvMoney1 = (TextView) view.findViewById(R.id.tvMoney1);
                TextView tvMoney2 = (TextView) view.findViewById(R.id.tvMoney2);

                LinearLayout llJifen = (LinearLayout) view.findViewById(R.id.llJifen);
                TextView tvJifen = (TextView) view.findViewById(R.id.tvJifen);
                TextView tvJifenPrice = (TextView) view.findViewById(R.id.tvJifenPrice);

                TextView tvNum = (TextView) view.findViewById(R.id.tvNum);

                if (!TextUtils.isEmpty(goodsList.get(i).getGoods_name())) {
                    tvTitle.setText(goodsList.get(i).getGoods_name());
                } else {
                    tvTitle.setText("");
                }

                // The quantity gets an "x" prefix, so "3" shows as "x3". An empty quantity shows
                // nothing.
                if (!TextUtils.isEmpty(goodsList.get(i).getGoods_num())) {
                    tvNum.setText("x" + goodsList.get(i).getGoods_num());
                } else {
                    tvNum.setText("");
                }

                // For order type "2", the integral block shows integral_sum and goods_price and
                // the cash block is hidden. Other types do the opposite.
                if (!TextUtils.isEmpty(orderType) && "2".equals(orderType)) {
                    llJifen.setVisibility(View.VISIBLE);
                    llPrice.setVisibility(View.GONE);
                    tvJifen.setText(goodsList.get(i).getIntegral_sum());
                    tvJifenPrice.setText(goodsList.get(i).getGoods_price());
                } else {
                    llPrice.setVisibility(View.VISIBLE);
                    llJifen.setVisibility(View.GONE);

                    // A null price becomes "". A price with a dot is split into the integer part
                    // and the fraction with its dot, so "12.50" gives "12" and ".50". A price
                    // without a dot goes wholly into the first view.
                    String money = goodsList.get(i).getGoods_price() == null ? "" : goodsList.get(i).getGoods_price();
                    if (money.contains(".")) {
                        tvMoney1.setText(money.substring(0, money.lastIndexOf(".")));
                        tvMoney2.setText(money.substring(money.indexOf("."), money.length()));
                    } else {
                        tvMoney1.setText(money);
                    }
                }

                // A chain code starting with "t" or "T" shows the take-goods badge on every goods
                // row of the order. A null code or any other prefix hides it.
                if (chainCode != null && chainCode.toLowerCase().startsWith("t")) {
                    imgTakeGoods.setVisibility(View.VISIBLE);
                } else {
                    imgTakeGoods.setVisibility(View.GONE);
                }

                CommonUtils.showImage(mContext, imgView, goodsList.get(i).getGoods_image(), 0);
                layout.addView(view);
            }
        }
    }

    /**
     * Holds the child views found once per inflated order row, so rebinding skips the findViewById
     * calls.
     */
    private static class ViewHolder {
        LinearLayout llItem, llBottomState;
        TextView tvOrderSn, tvOrderStatus;
        TextView tvTotalPrice, tvExpressPrice, tvLookExpress, tvConfirmGetGoods, tvGoPay, tvCancel;
        RelativeLayout rlPrice;
    }
}
