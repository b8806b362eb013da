/*
 * Lists the user's saved delivery addresses from the server and lets the user add, edit or delete
 * one. When opened with INTENT_SELECT_ADDRESS true, it also returns a chosen address to the
 * caller. initData reads that flag and calls requestData, whose response fills the adapter and
 * switches between the list and the empty-state layout. A child screen returning RESULT_OK reloads
 * the list, and so does a successful delete. In selection mode the result comes from a row tap or,
 * on back, from the default address. The ViewHolder reads isChooseAddress and the adapter through
 * the enclosing activity.
 */
package com.cydelor.youtushop.activity.address;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.base.MyBaseAdapter;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.AddressDataBean;
import com.cydelor.youtushop.http.bean.AddressListDataBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseAddressBean;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressManagerActivity extends BaseActivity{
    /**
     * These are the extra keys for the returned address fields. INIT_ADDRESS is added only by the
     * back-press path.
     */
    public static final String INIT_ADDRESS = "INIT_ADDRESS";
    public static final String ADDRESS_ID = "address_id";
    public static final String USERNAME = "username";
    public static final String PHONE = "phone";
    public static final String ADDRESS = "address";
    @Bind(R.id.llayout_new_address)
    LinearLayout llayoutNewAddress;

    @Bind(R.id.lv_data)
    XListView lvData;
    private AddressManageAdapter adAdapter;
    @Bind(R.id.rlNoAddress)
    RelativeLayout rlNoAddress;
    /**
     * True only when the caller asked to pick an address; it decides whether row taps and back
     * press set a result.
     */
    private boolean isChooseAddress;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_address_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitleText(getString(R.string.address_manager));
        setTitleLeftIcon(R.drawable.ic_back);
        // Both pull gestures are off, so the list changes only through requestData.
        lvData.setPullLoadEnable(false);
        lvData.setPullRefreshEnable(false);
        lvData.setRefreshTime();
        // Starts with a null list; rows appear once requestData's response calls updateDatas.
        adAdapter = new AddressManageAdapter(this, null);
        lvData.setAdapter(adAdapter);
    }

    @Override
    protected void initData() {
        // Bundle.getBoolean gives false for a missing key, so the screen defaults to plain
        // management mode.
        isChooseAddress = getBundleExtra().getBoolean("INTENT_SELECT_ADDRESS");
        requestData();
    }

    @OnClick(R.id.llayout_new_address)
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
        case R.id.llayout_new_address:
            // Opens the add form with no bundle; onActivityResult reloads the list if a returning
            // screen reports RESULT_OK.
            gotoActivity(NewAddressActivity.class,null,0);
            break;

        default:
            break;
        }
    }
    /**
     * Sends an empty parameter map. On success it replaces the rows with address_list and shows
     * either the list or rlNoAddress, depending on whether the list is empty. If the bean or its
     * datas is null, rows and visibility stay unchanged.
     */
    private void requestData() {
        Map<String, String> map = new HashMap<>();
        HttpUtils.addressList(map, new FoaviJsonHttpResponseHandler<ParseAddressBean>(this, true, true) {
            @Override
            public void onSuccess(ParseAddressBean bean) {
                super.onSuccess(bean);
                if (bean != null && bean.getDatas() != null) {
                    adAdapter.updateDatas(((AddressListDataBean) bean.getDatas())
                            .getAddress_list());
                    if (!CommUtil.isEmpty(((AddressListDataBean) bean.getDatas())
                            .getAddress_list())) {
                        lvData.setVisibility(View.VISIBLE);
                        rlNoAddress.setVisibility(View.GONE);
                    } else {
                        lvData.setVisibility(View.GONE);
                        rlNoAddress.setVisibility(View.VISIBLE);
                    }
                }
                // The refresh and load-more indicators are stopped even when the response carried
                // no data.
                lvData.setRefreshTime();
                lvData.stopLoadMore();
                lvData.stopRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the add or the edit form
        // triggers a reload.
        if (resultCode==RESULT_OK) {
            requestData();
        }
    }
    /**
     * Deletes by address_id. On success it shows a toast and reloads, so both the list and the
     * empty state reflect the server.
     */
    private void delAddress(AddressDataBean adBean){
        Map<String, String> map = new HashMap<>();
        map.put("address_id", adBean.getAddress_id());
        HttpUtils.delAddress(map, new FoaviJsonHttpResponseHandler<ParseNormalBean>(this,true,true) {
            @Override
            public void onSuccess(ParseNormalBean bean) {
                super.onSuccess(bean);
                AddressManagerActivity.this.showToast(R.string.del_address_success);
                requestData();
            }
        });
    }
    @Override
    public void onBackPressed() {
        if (isChooseAddress) {
            Intent intent = new Intent();
            // Picks the first address whose is_default is "1", otherwise the first row. For
            // example, with rows A "0", B "1", C "1", B is returned. An empty list still sets
            // RESULT_OK, but the intent carries no extras.
            if (!CommUtil.isEmpty(adAdapter.getLst())) {
                AddressDataBean adBean = adAdapter.getItem(0);
                for (AddressDataBean adb: adAdapter.getLst()) {
                    if ("1".equals(adb.getIs_default())) {
                        adBean=adb;
                        break;
                    }
                }
                // Only this path adds INIT_ADDRESS; a row tap sends the same keys without it.
                intent.putExtra(INIT_ADDRESS, true);
                intent.putExtra(ADDRESS_ID, adBean.getAddress_id());
                intent.putExtra(USERNAME, adBean.getTrue_name());
                intent.putExtra(PHONE, adBean.getMob_phone());
                intent.putExtra(ADDRESS, adBean.getDetailAddress());
                intent.putExtra("INTENT_DATA", adBean);
            }
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
    
    /**
     * Extends MyBaseAdapter, whose getItem, getLst and updateDatas the activity and the holder
     * both use.
     */
    class AddressManageAdapter extends MyBaseAdapter<AddressDataBean> {
        private LayoutInflater inflater;

        public AddressManageAdapter(Context ctx, List<AddressDataBean> lst) {
            super(ctx, lst);
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and binds a holder only for new rows; recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.address_list_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.draw(position);
            return convertView;
        } 
        
        /**
         * Holds one row's views and acts as the click listener for the row root and for the edit
         * and delete buttons. Clicks use the position and bean last drawn into it.
         */
        class ViewHolder implements View.OnClickListener{
            @Bind(R.id.layout_item)
            LinearLayout layoutItem;
            @Bind(R.id.tvDefault)
            TextView tvDefault;
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvPhone)
            TextView tvPhone;
            @Bind(R.id.tvAddress)
            TextView tvAddress;
            @Bind(R.id.tvEdit)
            TextView tvEdit;
            @Bind(R.id.tvDel)
            TextView tvDel;
            int position;
             
            ViewHolder(View view){
                ButterKnife.bind(this,view);
                // The root view's click reaches onClick, which recognises it by the layout_item
                // id.
                view.setOnClickListener(this);
            }
            
            public void draw(int position){
                // Position and item are stored on every draw, so a recycled holder acts on the row
                // it currently shows.
                this.position = position;
                itemBean = getItem(position);
                if ("1".equals(itemBean.getIs_default())) {
                    tvDefault.setVisibility(View.VISIBLE);
                    
                } else {
                    tvDefault.setVisibility(View.INVISIBLE);
                }
                // This only ever makes delete visible; with exactly one address it leaves the
                // button's visibility as it was.
                if (CommUtil.getSize(adAdapter.getLst()) != 1) {
                    tvDel.setVisibility(View.VISIBLE);
                }
                tvName.setText(itemBean.getTrue_name());
                tvPhone.setText(itemBean.getMob_phone());
                tvAddress.setText(itemBean.getDetailAddress());
                // The holder is the listener for both buttons, so each rebinding reuses the same
                // instance.
                tvEdit.setOnClickListener(this);
                tvDel.setOnClickListener(this);
                
                
            }
            AddressDataBean itemBean;
            @Override
            public void onClick(View v){
                if (v.getId()==R.id.layout_item) {
                    // Outside selection mode a row tap does nothing.
                    if (isChooseAddress) {
                        Intent intent = new Intent();
                        AddressDataBean adBean = adAdapter.getItem(position);
                        intent.putExtra(ADDRESS_ID, adBean.getAddress_id());
                        intent.putExtra(USERNAME, adBean.getTrue_name());
                        intent.putExtra(PHONE, adBean.getMob_phone());
                        intent.putExtra(ADDRESS, adBean.getDetailAddress());
                        intent.putExtra("INTENT_DATA", adBean);
                        // This result omits INIT_ADDRESS, and finish returns to the caller at
                        // once.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    return;
                }
                switch (v.getId()) {
                case R.id.tvEdit:
                    Bundle bdl = new Bundle();
                    // Passes the row's bean and INTENT_UPDATE true to NewAddressActivity; a
                    // RESULT_OK return reloads the list.
                    bdl.putSerializable("INTENT_DATA", itemBean);
                    bdl.putBoolean("INTENT_UPDATE", true);
                    gotoActivity(NewAddressActivity.class,bdl,0);
                    break;

                case R.id.tvDel:
                    // Deletion waits for confirmation; the cancel button only dismisses the
                    // dialog.
                    Dialog dlg = new AlertDialog.Builder(AddressManagerActivity.this).setMessage(R.string.del_address_prompt)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is looked up by the holder's position when delete is
                            // confirmed, not when the dialog opens.
                            delAddress(adAdapter.getItem(position));
                        }
                    }).setNegativeButton(R.string.cancel, null).create();
                    dlg.show();
                    break;

                default:
                    break;
                }
                
            }
        }
        
    }
}
