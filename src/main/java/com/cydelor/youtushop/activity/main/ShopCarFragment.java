/*
 * Shows the shopping cart as one flat list of goods rows, visually grouped by store, with a bottom
 * bar holding the checked total, select-all, edit/delete and checkout buttons. requestData loads
 * the cart on every resume and pull-to-refresh, flattens each store's goods into the adapter list,
 * copies check marks over by goods id and recomputes the total. Row clicks change check state,
 * quantity or membership of that shared adapter list, and each change ends with checkSelectGoods
 * plus a redraw so total and select-all follow. edit() swaps checkout for delete and flips is_ok,
 * which decides whether limited-time or group-buy goods render as expired. goPay turns checked,
 * in-stock, non-promotion goods into "cart_id|num" pairs and opens order confirmation unless HT
 * and non-HT goods are mixed.
 */
package com.cydelor.youtushop.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.order.LimitConfirmOrderActivity;
import com.cydelor.youtushop.base.BaseFragment;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.H5Utils;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.ConfirmGoodsBean;
import com.cydelor.youtushop.http.bean.ShopStoreBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.http.parsebean.ParseShopCartBean;
import com.cydelor.youtushop.http.parsebean.ParseShopcartNumberBean;
import com.cydelor.youtushop.util.Arith;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.ImageUtil;
import com.cydelor.youtushop.util.LogUtil;
import com.cydelor.youtushop.widget.PopupWindowViewShopcart;
import com.cydelor.youtushop.xlistview.XListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCarFragment extends BaseFragment {

    @Bind(R.id.btnDel)
    Button btnDel;
    @Bind(R.id.btnEdit)
    Button btnEdit;
    @Bind(R.id.shopCarListView)
    XListView shopCarListView;
    @Bind(R.id.llTotalPrice)
    LinearLayout llTotalPrice;
    /**
     * Holds the flat goods list that every handler in this class reads and mutates; rows are
     * shared objects, so toggling a flag on one is seen everywhere.
     */
    private ShopCarAdapter adapter;
    @Bind(R.id.btnGoPay)
    Button btnGoPay;

    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.iv_title_left_icon)
    ImageView ivTitleLeftIcon;
    @Bind(R.id.rlShopCarBottom)
    LinearLayout rlShopCarBottom;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tv_totalmoney_des)
    TextView tvTotalmoneyDes;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.rl_shopcar)
    RelativeLayout rl_shopcar;

    /**
     * Last successful cart response; a refresh first replaces it with a new bean, otherwise its
     * goods are put ahead of the new response's goods in requestData, and isStoreSelectAll reads
     * store groups from it.
     */
    private ParseShopCartBean parseBean;
    public static final String ARG_LEFT_ICON = "ARG_LEFT_ICON";
    /**
     * True outside edit mode; draw() marks limited-time or group-buy rows as expired only while it
     * is true, so in edit mode those rows get a normal checkbox and can be deleted.
     */
    private boolean is_ok=true;

    @Override
    protected View initContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_car, container, false);
        // Fills every @Bind field from the inflated view; all later methods use those fields
        // without null checks.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume with isRefresh true, so check marks made before leaving the
        // screen are copied onto the fresh rows by goods id.
        requestData(true);
    }

    @Override
    protected void initViews(View v) {
        adapter = new ShopCarAdapter(getBaseActivity());
        // Only pull-to-refresh is on; the load-more path would call requestData(false), which
        // keeps parseBean and merges its goods in.
        shopCarListView.setPullLoadEnable(false);
        shopCarListView.setPullRefreshEnable(true);
        shopCarListView.setRefreshTime();
        shopCarListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(int id) {
                // Puts the bottom bar back to normal before reloading; requestData also calls
                // edit(false), which resets the button text and is_ok as well.
                resetStatus();
                requestData(true);
            }

            @Override
            public void onLoadMore(int id) {
                requestData(false);
            }
        }, 0);
        shopCarListView.setAdapter(adapter);
        btnGoPay.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        ivTitleLeftIcon.setOnClickListener(this);
    }

    @Override
    protected void initData(View v) {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so the check below skips setting an icon in
            // that case.
            int leftIcon = getArguments().getInt(ARG_LEFT_ICON);
            if (leftIcon > 0) {
                setTitleLeftIcon(leftIcon);
            }
        }
    }

    public void needGoBack(boolean show) {
        if (!show) {
            ivTitleLeftIcon.setVisibility(View.GONE);
        } else {
            ivTitleLeftIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.iv_title_left_icon:
                getBaseActivity().finish();
                break;
            case R.id.btnEdit:
                // The button text is the mode flag: reading "complete" means edit mode is on, so a
                // press leaves it; any other text enters it.
                if (btnEdit.getText().toString().trim().equals(getString(R.string.complete))){
                    edit(false);
                }else {
                    edit(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_select_all:
                // Flips select-all and copies the new state to every row, including out-of-stock
                // and promotion rows that checkSelectGoods then ignores when totalling.
                tvSelectAll.setSelected(tvSelectAll.isSelected() ? false:true);
                if (!CommUtil.isEmpty(adapter.getLst())){
                    for (ConfirmGoodsBean good:adapter.getLst()){
                        good.setBlCheck(tvSelectAll.isSelected());
                    }
                }
                // Recomputes the total and may reset select-all from eligible rows only, e.g.
                // turning it on with no eligible rows, or off when one eligible row stays
                // unchecked.
                checkSelectGoods();
                adapter.notifyDataSetChanged();
                break;
            case R.id.btnDel:
                getSelectIds();
                break;
            case R.id.btnGoPay:
                goPay();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode and sends one delete request per checked row; the toast and total refresh
     * run right after sending, while each row leaves the list only in its own del callback.
     */
    private void getSelectIds(){
        edit(false);
        for (ConfirmGoodsBean goodsBean:adapter.getLst()){
            if (goodsBean.isBlCheck()){
                del(goodsBean);
            }
        }
        showToast(R.string.del_success);
        checkSelectGoods();
    }

    /**
     * Deletes one cart entry by cart_id; on success the row is removed from the adapter list, the
     * empty view replaces the bottom bar when nothing is left, and the total is recomputed.
     */
    private void del(final ConfirmGoodsBean goodsBean) {
        Map<String, String> map = new HashMap<>();
        map.put("cart_id", goodsBean.getCart_id());
        HttpUtils.deleteShopcartGoodsList(map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(getBaseActivity(), true, true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                adapter.getLst().remove(goodsBean);
                if (CommUtil.isEmpty(adapter.getLst())) {
                    rlShopCarBottom.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }
                checkSelectGoods();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void del() {
        Map<String, String> map = new HashMap<>();
        HttpUtils.deleteShopcartGoodsList(map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(getBaseActivity(), true, true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                showToast(R.string.del_success);
                edit(false);
                List<ConfirmGoodsBean> delList = new ArrayList<>();
                for (ConfirmGoodsBean goodsBean : adapter.getLst()) {
                    if (goodsBean.isBlCheck()) {
                        delList.add(goodsBean);
                    }
                }
                adapter.getLst().remove(delList);
                checkSelectGoods();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums goods_sum of checked rows that are in stock and carry no limited-time or group-buy
     * info; e.g. A checked 10.50, B storage_state "false", C checked 3.20 gives 13.70, and
     * select-all turns on although B is unchecked.
     */
    private void checkSelectGoods() {
        BigDecimal totoalPrice = BigDecimal.ZERO;
        boolean allSelected = true;
        for (ConfirmGoodsBean goodsBean : adapter.getLst()) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so null or any
            // other storage_state counts as out of stock and is skipped.
            if (!Boolean.parseBoolean(goodsBean.getStorage_state())){
                continue;
            }
            if (isGroupOrGrab(goodsBean)){
                continue;
            }
            if (goodsBean.isBlCheck()) {
                totoalPrice = Arith.add(totoalPrice, goodsBean.getGoods_sum());
            } else {
                allSelected = false;
            }
        }
        // allSelected starts true, so an empty list or a list of only ineligible rows turns
        // select-all on.
        if (allSelected) {
            tvSelectAll.setSelected(true);
        } else {
            tvSelectAll.setSelected(false);
        }
        setGoodsPrice(totoalPrice);
    }

    /**
     * Unlike checkSelectGoods this counts every row, eligible or not, and returns false for an
     * empty list.
     */
    private boolean isGoodsSelectAll() {
        boolean selectAll = false;
        if (!CommUtil.isEmpty(adapter.getLst())) {
            for (ConfirmGoodsBean goodsBean : adapter.getLst()) {
                if (!goodsBean.isBlCheck()) {
                    return false;
                }
            }
            return true;
        }
        return selectAll;
    }

    /**
     * Restores the normal-mode bottom bar visibility without touching the edit button text or
     * is_ok.
     */
    private void resetStatus() {
        llTotalPrice.setVisibility(View.VISIBLE);
        btnGoPay.setVisibility(View.VISIBLE);
        btnDel.setVisibility(View.GONE);
    }

    private void edit(boolean edit) {
        resetStatus();
        if (edit) {
            // With no goods the total text is forced to "0.00" before the price area is hidden.
            if (CommUtil.isEmpty(adapter.getLst())) {
                setDefaultPrice();
            }
            is_ok=false;
            // 编辑
            btnEdit.setText(getString(R.string.complete));
            // 删除
            llTotalPrice.setVisibility(View.INVISIBLE);
            btnGoPay.setVisibility(View.GONE);
            btnDel.setVisibility(View.VISIBLE);
        } else {
            is_ok=true;
            // 完成
            btnEdit.setText(getString(R.string.edit));
            llTotalPrice.setVisibility(View.VISIBLE);
            btnGoPay.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.GONE);
        }
    }

    public void requestData(final boolean isRefresh) {
        if (isRefresh) {
            parseBean = new ParseShopCartBean();
        }
        edit(false);
        boolean dialog = !CommUtil.checkLogin();
        Map<String, String> map = new HashMap<String, String>();
        // The current list is captured before the request so its check marks can be copied onto
        // the newly built rows.
        final List<ConfirmGoodsBean> lastGoods = adapter.getLst();
        HttpUtils.shopcartList(map, new FoaviJsonHttpResponseHandler<ParseShopCartBean>(getBaseActivity(), false, false, dialog) {
            @Override
            public void onSuccess(ParseShopCartBean bean) {
                super.onSuccess(bean);
                // The bottom bar stays hidden unless the rebuilt list has goods, see the end of
                // this callback.
                rlShopCarBottom.setVisibility(View.GONE);
                if (adapter!=null){
                    List<ConfirmGoodsBean> lst = new ArrayList<>();
                    // Goods from the previous response come first; on a refresh parseBean was just
                    // replaced, so only the new response's goods are expected here.
                    if (parseBean.getDatas()!=null&&!CommUtil.isEmpty(parseBean.getDatas().getCart_list())){
                        for (ShopStoreBean storeInfoBean:parseBean.getDatas().getCart_list()){
                            int is_ht = storeInfoBean.getIs_ht();
                            List<ConfirmGoodsBean> goods = storeInfoBean.getGoods();
                            for (ConfirmGoodsBean good:goods){
                                // is_ht belongs to the store; every goods row of a store with
                                // is_ht 1 is flagged HT, which goPay uses to detect a mixed
                                // selection; the flag is only ever set to true here.
                                if (is_ht==1){
                                    good.setHT(true);
                                }
                            }
                            lst.addAll(goods);
                        }
                    }
                    if (bean !=null&& bean.getDatas()!=null&& !CommUtil.isEmpty(bean.getDatas().getCart_list())){
                        for (ShopStoreBean storeInfoBean:bean.getDatas().getCart_list()){
                            int is_ht = storeInfoBean.getIs_ht();
                            List<ConfirmGoodsBean> goods = storeInfoBean.getGoods();
                            for (ConfirmGoodsBean good:goods){
                                if (is_ht==1){
                                    good.setHT(true);
                                }
                            }
                            lst.addAll(goods);
                        }
                    }
                    // For each old row, every new row with the same goods_id takes its check mark;
                    // with duplicate goods_ids the last matching old row wins, e.g. old [g5
                    // checked, g5 unchecked] leaves every new g5 unchecked.
                    if (isRefresh&&!CommUtil.isEmpty(lastGoods)){
                        for (ConfirmGoodsBean lastGood:lastGoods){
                            for (ConfirmGoodsBean goodsBean:lst){
                                if (CommUtil.equals(lastGood.getGoods_id(),goodsBean.getGoods_id())){
                                    goodsBean.setBlCheck(lastGood.isBlCheck());
                                }
                            }
                        }
                    }
                    adapter.updateDatas(lst);
                    // Stored only after the list is built, so isStoreSelectAll reads the same
                    // goods objects the adapter now holds, since addAll copied references.
                    parseBean=bean;
                    shopCarListView.setRefreshTime();
                    shopCarListView.stopLoadMore();
                    shopCarListView.stopRefresh();
                    // Sets the total; the select-all state it sets is then overwritten below by
                    // isGoodsSelectAll, which counts every row, not only eligible ones.
                    checkSelectGoods();

                    if (CommUtil.isEmpty(adapter.getLst())) {
                        llEmpty.setVisibility(View.VISIBLE);
                        tvSelectAll.setSelected(false);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                        if (isGoodsSelectAll()) {
                            tvSelectAll.setSelected(true);
                        } else {
                            tvSelectAll.setSelected(false);
                        }
                        rlShopCarBottom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ParseNormalBean bean) {
                super.onFailure(bean);
                // On failure the list, total and bottom bar stay as they were; only the refresh
                // header is stopped.
                shopCarListView.stopRefresh();
            }
        });
    }

    private void setGoodsPrice(BigDecimal totalPrice) {
        String stMoney;
        // A null total is shown as zero instead of reaching Arith.numberFormat.
        if (totalPrice == null) {
            totalPrice = BigDecimal.ZERO;
        }
        stMoney = Arith.numberFormat(totalPrice);
        tvTotalPrice.setText(stMoney);
    }

    private void setDefaultPrice() {
        tvTotalPrice.setText("0.00");
    }

    /**
     * Does nothing at all for an empty list; otherwise collects eligible checked rows with the
     * same filters as checkSelectGoods.
     */
    private void goPay() {
        if (!CommUtil.isEmpty(adapter.getLst())) {
            StringBuffer ids = new StringBuffer();
            // Collects the HT flag of each picked row, so a size of 2 means the selection mixes HT
            // and non-HT goods.
            Set<Boolean> list = new HashSet<Boolean>();

            for (ConfirmGoodsBean goodsBean : adapter.getLst()) {
                if (!Boolean.parseBoolean(goodsBean.getStorage_state())) {
                    continue;
                }
                if (isGroupOrGrab(goodsBean)) {
                    continue;
                }
                if (goodsBean.isBlCheck()) {
                    boolean ht = goodsBean.isHT();
                    list.add(ht);
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    // Builds comma-separated "cart_id|quantity" pairs, e.g. cart 12 with 2 items
                    // and cart 15 with 1 give "12|2,15|1".
                    ids.append(goodsBean.getCart_id()).append('|').append(goodsBean.getGoods_num());
                }
            }
            // Nothing appended means no in-stock, non-promotion row is checked, so the user is
            // asked to choose goods.
            if (CommUtil.isEmpty(ids.toString())) {
                showToast(R.string.sel_goods);
                return;
            } else {
                LogUtil.d("list::::" + list);
                // selected goods mix HT and non-HT entries
                if (list.size() > 1) {
                    showPop();
                } else {
                    Bundle bdl = new Bundle();
                    // The confirm-order screen gets "ifcart" set to "1" and the joined pairs under
                    // "cart_id".
                    bdl.putString("ifcart", "1");
                    bdl.putString("cart_id", ids.toString());
                    gotoActivity(LimitConfirmOrderActivity.class, bdl);
                }
            }
        }
    }

    // true if the goods carries limited-time (xianshi) or group-buy info
    private boolean isGroupOrGrab(ConfirmGoodsBean itemData) {
        // Returns true when xianshi_info or groupbuy_info is non-null and non-empty; e.g. xianshi
        // "" with groupbuy null gives false, while any text in either gives true.
        boolean result = false;
        boolean is_grab;
        boolean is_group;
        if (itemData.getXianshi_info()==null){
            is_grab=true;
        }else {
            if (itemData.getXianshi_info().length()==0){
                is_grab=true;
            }else {
                is_grab=false;
            }
        }
        if (itemData.getGroupbuy_info()==null){
            is_group=true;
        }else {
            if (itemData.getGroupbuy_info().length()==0){
                is_group=true;
            }else {
                is_group=false;
            }
        }
        if (!is_grab){
            result=true;
        }
        if (!is_group){
            result=true;
        }
        return result;
    }

    /**
     * Shows the shop-cart popup anchored to rl_shopcar; goPay uses it instead of opening the order
     * screen when HT flags are mixed.
     */
    private void showPop() {
        PopupWindowViewShopcart p = new PopupWindowViewShopcart(getBaseActivity(), rl_shopcar);
        p.showPopupWindow();
    }

    /**
     * List adapter whose data is the flat goods list; each row draws its own store header when it
     * starts a new store run.
     */
    class ShopCarAdapter extends MyBaseAdapter<ConfirmGoodsBean> {
        private LayoutInflater inflater;

        public ShopCarAdapter(Context context) {
            // Starts with no data; requestData fills it through updateDatas.
            super(context, null);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;
            // Recycled row views keep their ViewHolder in the tag, so binding and listener setup
            // happen only once per inflated view.
            if (v == null) {
                v = inflater.inflate(R.layout.fragment_shop_cart_item, parent, false);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.draw(position);
            return v;
        }


        /**
         * Row holder and click listener; draw() rebinds itemData on each call, so clicks act on
         * the row currently shown, not on the one the view was made for.
         */
        class ViewHolder  implements View.OnClickListener {
            @Bind(R.id.tvPrice)
            TextView tvPrice;
            @Bind(R.id.tvJifenPrice)
            TextView tvJifenPrice;
            @Bind(R.id.imgGoods)
            ImageView imgGoods;
            @Bind(R.id.tvGoodsName)
            TextView tvGoodsName;

            @Bind(R.id.tvJifen)
            TextView tvJifen;

            @Bind(R.id.llGoods)
            LinearLayout llGoods;
            ConfirmGoodsBean itemData;
            @Bind(R.id.tvGoodsChoose)
            TextView tvGoodsChoose;
            @Bind(R.id.tvGoodsNum)
            TextView tvGoodsNum;
            @Bind(R.id.llJifen)
            LinearLayout llJifen;
            @Bind(R.id.tvMinus)
            TextView tvMinus;
            @Bind(R.id.tvPlus)
            TextView tvPlus;
            @Bind(R.id.tvOilPrice)
            TextView tvOilPrice;

            @Bind(R.id.llGoodsItem_store)
            LinearLayout llGoodsItemStore;
            @Bind(R.id.layout_store)
            LinearLayout layoutStore;
            @Bind(R.id.tvStoreName_store)
            TextView tvStoreNameStore;
            @Bind(R.id.tvChooseAll_store)
            TextView tvChooseAllStore;
            @Bind(R.id.imgShopIc_store)
            ImageView imgShopIcStore;
            @Bind(R.id.ll_gift)
            LinearLayout ll_gift;
            @Bind(R.id.tv_gift_name)
            TextView tv_gift_name;
            @Bind(R.id.ll_voucher)
            LinearLayout ll_voucher;
            @Bind(R.id.tv_voucher_name)
            TextView tv_voucher_name;
            @Bind(R.id.ll_add_reduce)
            LinearLayout ll_add_reduce;
            @Bind(R.id.iv_del_goods)
            ImageView iv_del_goods;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
                tvOilPrice.getPaint().setAntiAlias(true);
                tvOilPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            @Bind(R.id.iv_divider)
            ImageView ivDivider;

            /**
             * Clears the price fields and re-registers this holder as listener on each clickable
             * child every time a row is drawn.
             */
            public void reset() {
                tvPrice.setText("");
                tvOilPrice.setText("");
                llJifen.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvChooseAllStore.setOnClickListener(this);
                llGoods.setOnClickListener(this);
                tvGoodsChoose.setOnClickListener(this);
                tvMinus.setOnClickListener(this);
                tvPlus.setOnClickListener(this);
                iv_del_goods.setOnClickListener(this);
            }

            public void draw(int position) {
                itemData = getItem(position);

                reset();
                // Gift names are joined with '、' and no separator after the last, e.g. two gifts
                // give "Cup x1、Pen x2".
                if (itemData.getGift_list()!=null&&itemData.getGift_list().size()>0){
                    ll_gift.setVisibility(View.VISIBLE);
                    StringBuffer giftName=new StringBuffer();
                    for (int i = 0; i < itemData.getGift_list().size(); i++) {
                        if (i==itemData.getGift_list().size()-1){
                            giftName.append(itemData.getGift_list().get(i).getGift_goodsname()).append(" x").append(itemData.getGift_list().get(i).getGift_amount());
                        }else {
                            giftName.append(itemData.getGift_list().get(i).getGift_goodsname()).append(" x").append(itemData.getGift_list().get(i).getGift_amount()).append('、');
                        }
                    }
                    tv_gift_name.setText(giftName.toString());
                }else {
                    ll_gift.setVisibility(View.GONE);
                }

                if (itemData.getGift_voucher_list()!=null&&itemData.getGift_voucher_list().size()>0){
                    ll_voucher.setVisibility(View.VISIBLE);
                    StringBuffer voucherName=new StringBuffer();
                    for (int i = 0; i < itemData.getGift_voucher_list().size(); i++) {
                        if (i==itemData.getGift_voucher_list().size()-1){
                            voucherName.append(itemData.getGift_voucher_list().get(i).getGift_vouchername()).append(" x").append(itemData.getGift_voucher_list().get(i).getGift_amount());
                        }else {
                            voucherName.append(itemData.getGift_voucher_list().get(i).getGift_vouchername()).append(" x").append(itemData.getGift_voucher_list().get(i).getGift_amount()).append('、');
                        }
                    }
                    tv_voucher_name.setText(voucherName.toString());
                }else {
                    ll_voucher.setVisibility(View.GONE);
                }

                layoutStore.setVisibility(View.VISIBLE);
                // The store header shows only on the first row of a run with the same store_id;
                // this relies on requestData adding each store's goods together.
                if (position > 0) {
                    ConfirmGoodsBean lastItemData = getItem(position - 1);
                    if (CommUtil.equals(lastItemData.getStore_id(), itemData.getStore_id())) {
                        layoutStore.setVisibility(View.GONE);
                    }
                }
                // Store checkbox is on only when every goods entry of that store in parseBean is
                // checked.
                if (isStoreSelectAll(itemData)){
                    tvChooseAllStore.setSelected(true);
                }else {
                    tvChooseAllStore.setSelected(false);
                }
                tvStoreNameStore.setText(itemData.getStore_name());

                LogUtil.d("是否隐藏："+Boolean.parseBoolean(itemData.getStorage_state()));
                LogUtil.d("是否隐藏："+ (isGroupOrGrab(itemData) && is_ok));

                // Three row states: out of stock, promotion goods outside edit mode (shown as
                // expired), or normal; the first two hide quantity controls and show the checkbox
                // unchecked whatever blCheck holds.
                if (!Boolean.parseBoolean(itemData.getStorage_state())) {
                    ll_add_reduce.setVisibility(View.GONE);
                    tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰
                    tvPrice.setTextColor(Color.GRAY);
                    tvGoodsName.setText(itemData.getGoods_name() + "（已下架或库存为零）");
                    tvGoodsChoose.setSelected(false);
                }else if (isGroupOrGrab(itemData) && is_ok){
                    ll_add_reduce.setVisibility(View.GONE);
                    tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰
                    tvPrice.setTextColor(Color.GRAY);
                    tvGoodsName.setText(itemData.getGoods_name() + "（已失效）");
                    tvGoodsChoose.setSelected(false);
                } else{
                    ll_add_reduce.setVisibility(View.VISIBLE);
                    // setFlags(0) clears the strike-through left by an earlier draw of a recycled
                    // view.
                    tvPrice.getPaint().setFlags(0);//取消设置的的划线
                    if (itemData.isBlCheck()) {
                        tvGoodsChoose.setSelected(true);
                    } else {
                        tvGoodsChoose.setSelected(false);
                    }
                    tvGoodsName.setText(itemData.getGoods_name());
                }

                tvPrice.setVisibility(View.VISIBLE);
                // Price is formatted by Arith.numberFormat and put into the rmb_unit_1 string
                // resource.
                tvPrice.setText(getString(R.string.rmb_unit_1, Arith.numberFormat(itemData.getGoods_price())));
                tvOilPrice.setText("");
                tvGoodsNum.setText(itemData.getGoods_num() + "");
                ImageUtil.displayThumbnail(itemData.getGoods_image_url(), imgGoods);
            }

            /**
             * Looks the store up in parseBean's store groups, whose goods are the adapter's own
             * row objects; returns false when there is no data, and true when the store is missing
             * from a non-empty cart.
             */
            private boolean isStoreSelectAll(ConfirmGoodsBean itemData) {
                if (parseBean.getDatas() != null && !CommUtil.isEmpty(parseBean.getDatas().getCart_list())) {
                    for (ShopStoreBean storeInfoBean : parseBean.getDatas().getCart_list()) {
                        if (CommUtil.equals(storeInfoBean.getStore_id(), itemData.getStore_id())) {
                            for (ConfirmGoodsBean goodsBean : storeInfoBean.getGoods()) {
                                if (!goodsBean.isBlCheck()) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                    return true;
                }
                return false;
            }


            /**
             * Sends the new quantity for one cart entry; on success the server's unit price and
             * line total replace the row's values before the cart total is recomputed, and on
             * failure the whole cart reloads to resync.
             */
            private void updateGoodsNumber(final ConfirmGoodsBean goods, final int number) {
                Map<String, String> map = new HashMap<>();
                map.put("quantity", number + "");
                map.put("cart_id", goods.getCart_id());
                HttpUtils.updateShopCartGoodsNumber(map, new FoaviJsonHttpResponseHandler<ParseShopcartNumberBean>(getBaseActivity(), true, true) {

                    @Override
                    public void onSuccess(ParseShopcartNumberBean bean) {
                        super.onSuccess(bean);
                        // A response without datas leaves the row unchanged and only shows the
                        // server message.
                        if (bean.getDatas() != null) {
                            goods.setGoods_price(bean.getDatas().getGoods_price());
                            goods.setGoods_sum(bean.getDatas().getTotal_price());
                            goods.setGoods_num(number + "");
                            checkSelectGoods();
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ParseNormalBean bean) {
                        super.onFailure(bean);
                        requestData(true);
                    }
                });
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tvChooseAll_store:
                        // Applies the store checkbox to every row with this store_id, including
                        // out-of-stock or promotion rows that the total ignores.
                        tvChooseAllStore.setSelected(tvChooseAllStore.isSelected() ? false:true);
                        for (ConfirmGoodsBean goodsBean:getLst()){
                            if (CommUtil.equals(goodsBean.getStore_id(),itemData.getStore_id())){
                                goodsBean.setBlCheck(tvChooseAllStore.isSelected());
                            }
                        }
                        checkSelectGoods();
                        notifyDataSetChanged();
                        break;
                    case R.id.llGoods:
                        // Goods detail page address is H5Utils.GOODS_DETAIL with the goods id
                        // appended, opened in a web view.
                        String goodsDetailUrl = H5Utils.GOODS_DETAIL + itemData.getGoods_id();
                        CommUtil.gotoWebGoodsView(getBaseActivity(), goodsDetailUrl);
                        break;
                    case R.id.tvGoodsChoose:
                        tvGoodsChoose.setSelected(tvGoodsChoose.isSelected() ? false:true);
                        itemData.setBlCheck(tvGoodsChoose.isSelected());
                        checkSelectGoods();
                        notifyDataSetChanged();
                        break;

                    case R.id.tvMinus:
                        // Quantity is stored as a string and parsed here; minus sends no request
                        // at 1, so the lowest quantity reachable from here is 1.
                        int num1 = Integer.parseInt(itemData.getGoods_num());
                        if (num1 >1){
                            updateGoodsNumber(itemData, num1 - 1);
                        }
                        break;
                    case R.id.tvPlus:
                        int num2 = Integer.parseInt(itemData.getGoods_num());
                        // Plus has no upper limit here; the server response sets the new price and
                        // total.
                        updateGoodsNumber(itemData, num2 + 1);
                        break;
                    case R.id.iv_del_goods:
                        // Uses the fragment's single-row delete, which removes the row and updates
                        // the total on success.
                        del(itemData);
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
