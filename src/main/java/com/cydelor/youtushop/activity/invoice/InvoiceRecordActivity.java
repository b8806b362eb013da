/*
 * Lists the user's invoice records for one date and opens a detail screen for a tapped row.
 * initData sets the date to today and shows it in tvTime. It then attaches an adapter over the
 * shared records list and calls loadRecords, which requests the records for that date and refills
 * the list in place. initData uses the views bound in initLayout, so it must run after initLayout.
 */
package com.cydelor.youtushop.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.InvoiceRecordAdapter;
import com.cydelor.youtushop.http.bean.InvoiceRecordBean;
import com.cydelor.youtushop.http.parsebean.ParseInvoiceRecordBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceRecordActivity extends BaseActivity {

    @Bind(R.id.tvAll)
    public TextView tvAll;
    @Bind(R.id.tvTime)
    public TextView tvTime;
    @Bind(R.id.recordListView)
    public ListView recordListView;
    @Bind(R.id.rlChoose)
    public RelativeLayout rlChoose;
    @Bind(R.id.llNoDate)
    public LinearLayout llNoDate;
    /**
     * The same list instance is given to the adapter in initData; loadRecords clears and refills
     * it rather than replacing it, and row clicks index into it by position.
     */
    public List<InvoiceRecordBean> records = new ArrayList<>();
    /**
     * Set to today's date in initData and sent as the "time" request parameter.
     */
    public String date;
    public InvoiceRecordAdapter adapter;

    @Override
    @OnClick({R.id.tvAll, R.id.tvTime})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        switch (view.getId()) {
            case R.id.tvAll:
                break;
            case R.id.tvTime:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_invoice_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The current date is both displayed and used as the query date, so the two always match
        // when the screen opens.
        date = CommonUtils.getCurrentDate();
        tvTime.setText(date);
        adapter = new InvoiceRecordAdapter(this, records);
        recordListView.setAdapter(adapter);
        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row position is used directly as an index into records, and the record's
                // fpqqlsh is passed under that same key to InvoiceDetailActivity.
                bundle.putString("fpqqlsh",records.get(position).getFpqqlsh());
                openActivity(InvoiceDetailActivity.class,bundle);
            }
        });
        loadRecords();
    }

    private void loadRecords() {
        Map<String, String> map = new HashMap<>();
        map.put("time", date);
        UrlConfig.getInvoiceRecords(map, new FoaviJsonHttpResponseHandler<ParseInvoiceRecordBean>(this, true, true) {
            @Override
            public void onSuccess(ParseInvoiceRecordBean data) {
                super.onSuccess(data);
                // A null response, a null list and an empty list all take the else branch and show
                // the llNoDate view instead of the list.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    llNoDate.setVisibility(View.GONE);
                    recordListView.setVisibility(View.VISIBLE);
                    // Clearing before addAll means a reload replaces the old rows instead of
                    // appending to them; notifyDataSetChanged then tells the ListView to redraw
                    // from the refilled list.
                    records.clear();
                    records.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    llNoDate.setVisibility(View.VISIBLE);
                    recordListView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initTitle() {
        setTitleText(getString(R.string.invoice_record));
        initBaseView();
    }
}
