/*
 * Lists the orders that can be invoiced for a query date, lets the user tick them, and passes the
 * ticked order numbers to InvoiceApplyActivity. initData shows the date, puts an adapter over
 * orderList and starts loadCanInvoiceOrders. That load refills orderList in place, so the adapter
 * keeps the same list instance. Row taps and the select-all toggle change each bean's check flag;
 * refreshTotals then recounts the ticked orders and their amounts before the list is redrawn.
 * Confirm opens the application screen with request code 101, and a result of 102 reloads the
 * list.
 */
package com.cydelor.youtushop.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.CanInvoiceOrderAdapter;
import com.cydelor.youtushop.http.bean.CanInvoiceOrderDataBean;
import com.cydelor.youtushop.http.parsebean.ParseCanInvoiceOrderBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择发票订单界面
 */
public class ChooseInvoiceOrderActivity extends BaseActivity{
    @Bind(R.id.tv_title_right_text)     public TextView tvTitleRightText ;         // 标题栏右边文字
    @Bind(R.id.tvAll)                   public TextView tvAll ;                    // 全选
    @Bind(R.id.tvTime)                  public TextView tvTime ;                    // 时间
    @Bind(R.id.invoiceListView)         public ListView invoiceListView ;          // 可开发票订单列表
    @Bind(R.id.tvTotalPaper)            public TextView tvTotalPaper ;             // 张数
    @Bind(R.id.tvTotalMoney)            public TextView tvTotalMoney ;             // 订单总金额
    @Bind(R.id.llPaper)                 public LinearLayout llPaper ;              // 张数和金额的栏
    @Bind(R.id.btnConfirm)              public Button btnConfirm ;                 // 申请开发票按钮
    @Bind(R.id.rlChoose)                public RelativeLayout rlChoose;           // 选择时间的栏
    @Bind(R.id.llNoDate)                public LinearLayout llNoDate;              // 没有订单时显示的文字
    @Bind(R.id.rlListView)              public RelativeLayout rlListView;          // ListView区域

    public String  queryDate ;                                                         // 显示的查询时间
    public List<CanInvoiceOrderDataBean> orderList = new ArrayList<>();                // 可开发票订单列表
    public CanInvoiceOrderAdapter invoiceAdapter ;                                     // 适配器

    /**
     * Holds the order most recently ticked by a row tap, so the next tap on another row can untick
     * it. Only row taps reassign it; select-all and reloads leave it as it is.
     */
    public CanInvoiceOrderDataBean selectedOrder=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // The bind has to follow setContentView so the ids resolve against the inflated layout.
        setContentView(R.layout.activity_invoice_choose_order);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // 设置默认查询时间
        queryDate = CommonUtils.getCurrentDate();
        // The same string is sent as the "time" parameter when loading; in this class queryDate is
        // assigned only here, so each load asks for the current date.
        tvTime.setText(queryDate);
        // 设置listView适配器
        invoiceAdapter = new CanInvoiceOrderAdapter(this,orderList);
        invoiceListView.setAdapter(invoiceAdapter);
        // 列表监听
        invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a ticked row unticks it. Tapping an unticked row first unticks
                // selectedOrder, so taps act as single choice: tick A, then tap B, and A is
                // cleared while B is ticked and stored. Tapping B again unticks it, but
                // selectedOrder still points to B.
                if(orderList.get(position).isCheck()){
                    orderList.get(position).setCheck(false);
                }else {
                    if(selectedOrder!=null){
                        selectedOrder.setCheck(false);
                    }
                    orderList.get(position).setCheck(true);
                    selectedOrder=orderList.get(position);
                }
                // Totals are recomputed from the check flags before the redraw, so the bar and the
                // rows agree.
                refreshTotals();
                invoiceAdapter.notifyDataSetChanged();
            }
        });
        loadCanInvoiceOrders();
    }

    @Override
    public void initTitle() {
        setTitleText(getString(R.string.choose_invoice_order));
        tvTitleRightText.setText(getString(R.string.invoice_record));
        setTitleBarColor(R.color.yellow);
        initBaseView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // 返回时刷新开发票列表
                if (resultCode == 102) {
                    loadCanInvoiceOrders();
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.tvTime, R.id.btnConfirm, R.id.tvAll, R.id.tv_title_right_text})
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            // 选择时间
            case R.id.tvTime:
                onTimeClick();
                break;
            // 申请发票
            case R.id.btnConfirm:
                openInvoiceApply();
                break;
            // 全选和取消全选
            case R.id.tvAll:
                toggleSelectAll();
                break;
            // 发票记录
            case R.id.tv_title_right_text:
                // Request code 0 here, so returning from the record screen does not reach the 101
                // case above.
                gotoActivity(InvoiceRecordActivity.class,null,0);
                break;
        }
    }

    /** 全选和取消 */
    private void toggleSelectAll() {
        // On an empty list the tap does nothing.
        if (orderList != null && orderList.size() > 0) {
            // allCheck becomes true as soon as one row is ticked. With 1 of 3 ticked, a tap clears
            // all 3, and a later tap ticks all 3.
            boolean allCheck = false;
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).isCheck()) {
                    allCheck = true;
                    break;
                }
            }
            if (allCheck) {// 全部取消
                for (int i = 0; i < orderList.size(); i++) {
                    orderList.get(i).setCheck(false);
                }
            } else {// 全部选中
                for (int i = 0; i < orderList.size(); i++) {
                    orderList.get(i).setCheck(true);
                }
            }
            refreshTotals();
            invoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开发票申请界面
     */
    private void openInvoiceApply() {
        String orderNo= getCheckedOrderNos();
        // An empty result from getCheckedOrderNos means nothing is ticked, so the toast replaces
        // navigation.
        if(TextUtils.isEmpty(orderNo)){
            showToast(getString(R.string.please_choose_order));
        }else {
            Bundle bundle=new Bundle();
            // The value is the comma-joined list, for example "A1,B2" for two ticked orders.
            bundle.putString("orderNo", orderNo);
            gotoActivity(InvoiceApplyActivity.class,bundle,101);
        }
    }

    /**
     * 获取可开发票订单列表
     */
    private void loadCanInvoiceOrders() {
        Map<String,String> parames=new HashMap<>();
        parames.put("time",queryDate);
        UrlConfig.getCanInvoiceOrders(parames, new FoaviJsonHttpResponseHandler<ParseCanInvoiceOrderBean>(this, true, true) {
            @Override
            public void onSuccess(ParseCanInvoiceOrderBean result) {
                super.onSuccess(result);
                // A null or empty response hides the list area and shows the no-order text, but
                // orderList keeps its old entries.
                if(result!=null && result.getData()!=null && result.getData().getRecordList()!=null && result.getData().getRecordList().size()>0){
                    llNoDate.setVisibility(View.GONE);
                    rlListView.setVisibility(View.VISIBLE);
                    // clear then addAll refills the same list instance that the adapter holds.
                    orderList.clear();
                    orderList.addAll(result.getData().getRecordList());
                    invoiceAdapter.notifyDataSetChanged();
                }else {
                    llNoDate.setVisibility(View.VISIBLE);
                    rlListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 遍历选中的订单号,用逗号拼接 */
    private String getCheckedOrderNos() {
        // Each ticked order adds its number and a comma, and the last comma is cut: A1 and B2
        // ticked gives "A1,B2," and then "A1,B2". With none ticked the empty string is returned.
        String checkOrderNo = "";
        if (orderList != null && orderList.size() > 0) {
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).isCheck()) {
                    checkOrderNo += orderList.get(i).getOrderNo() + ",";
                }
            }
            if (checkOrderNo.endsWith(",")) {
                checkOrderNo = checkOrderNo.substring(0, checkOrderNo.length() - 1);
            }
        }
        return checkOrderNo;
    }

    /**
     * 更新选择张数和金额栏
     */
    private void refreshTotals() {
        // For an empty list nothing here runs, so the bar keeps whatever visibility it last had.
        if (orderList != null && orderList.size() > 0) {
            llPaper.setVisibility(View.VISIBLE);
            /** 商品张数 */
            int getPiece = 0;
            // BigDecimal keeps decimal amounts exact when added. A blank amount is skipped but
            // still counts toward the number of invoices, so ticked rows with "12.50" and "" give
            // 2 invoices totalling 12.50. A non-numeric amount makes the BigDecimal constructor
            // throw NumberFormatException.
            BigDecimal getTotal = new BigDecimal("0.00");
            /** 遍历选中的商品并算总金额和张数 */
            for (int i = 0; i < orderList.size(); i++) {
                if (orderList.get(i).isCheck()) {
                    getPiece += 1;
                    if(!TextUtils.isEmpty(orderList.get(i).getOrderAmount())){
                        getTotal = getTotal.add(new BigDecimal(orderList.get(i).getOrderAmount()));
                    }
                }
            }
            // With nothing ticked the whole count-and-amount bar is hidden rather than showing
            // zero.
            if (getPiece > 0) {
                tvTotalPaper.setText("共计" + getPiece + "张发票，金额");
                tvTotalMoney.setText(getTotal.toString());
            } else {
                llPaper.setVisibility(View.GONE);
            }
        }
    }

    /** 选择时间，目前无操作 */
    private void onTimeClick(){

    }
}
