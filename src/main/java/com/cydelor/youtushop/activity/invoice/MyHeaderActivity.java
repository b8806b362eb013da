/*
 * Lists the user's invoice headers, lets them add a new one while fewer than three exist, and
 * shows a help overlay from the title bar. The mark value from the launching bundle picks a mode.
 * With "1", tapping any row or leaving the screen sets InvoiceApplyActivity.reloadOnRestart and
 * finishes. Otherwise, a tapped row opens InvoiceHeaderDetailActivity with that header's fields.
 * loadHeaders refills the shared headers list in place; it runs from initData, and again from
 * onRestart once whenever the static needRefresh flag is set.
 */
package com.cydelor.youtushop.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.MyInvoiceHeaderAdapter;
import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;
import com.cydelor.youtushop.http.parsebean.ParseMyInvoiceHeaderBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.CommonMsgBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.api.ApiClient;
import com.cydelor.youtushop.api.callback.ApiCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyHeaderActivity extends BaseActivity {

    @Bind(R.id.llNoDate)
    public LinearLayout llNoDate;
    @Bind(R.id.headerListView)
    public ListView headerListView;
    @Bind(R.id.btnAddNewHeader)
    public Button btnAddNewHeader;
    @Bind(R.id.invoiceTitleTv)
    public TextView invoiceTitleTv;
    @Bind(R.id.invoiceContentTv)
    public TextView invoiceContentTv;
    @Bind(R.id.closeImg)
    public ImageView closeImg;
    @Bind(R.id.invoiceLayout)
    public FrameLayout invoiceLayout;
    @Bind(R.id.invoiceContentLayout)
    public LinearLayout invoiceContentLayout;
    /**
     * Backing list for the adapter and the source for both the three-header limit and the
     * row-click data; loadHeaders refills it in place.
     */
    public List<MyInvoiceHeaderDataBean> headers = new ArrayList<>();
    public MyInvoiceHeaderAdapter adapter;
    /**
     * Copied from the launching bundle only when non-empty, so it stays null when absent, and a
     * null mark sends row taps to the detail screen.
     */
    public String mark;
    /**
     * Static, so its value is shared by every instance; onRestart reads it and resets it to false
     * before reloading.
     */
    public static boolean needRefresh;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the screen was opened with mark "1", leaving it by back press sets
        // InvoiceApplyActivity's static reloadOnRestart flag, matching the title-bar back icon
        // below.
        if (!TextUtils.isEmpty(mark) && "1".equals(mark)) {
            InvoiceApplyActivity.reloadOnRestart = true;
        }
        finish();
    }

    @Override
    @OnClick({R.id.iv_title_left_icon, R.id.btnAddNewHeader,R.id.closeImg})
    public void onCLickAfterCheck(View view) {
        super.onCLickAfterCheck(view);
        switch (view.getId()) {
            case R.id.iv_title_left_icon:
                if (!TextUtils.isEmpty(mark) && "1".equals(mark)) {
                    InvoiceApplyActivity.reloadOnRestart = true;
                }
                finish();
                break;
            case R.id.btnAddNewHeader:
                // The limit uses the list from the last load: with three headers the toast shows
                // and the add screen is not opened, while with two it opens.
                if (headers.size() >= 3) {
                    Toast.makeText(this, "最多允许三个抬头，请删除后新增", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                // Mark "2" is passed to AddNewHeaderActivity; it differs from this screen's own
                // "1" mode.
                bundle.putString("mark", "2");
                openActivity(AddNewHeaderActivity.class, bundle);
                break;
            case R.id.closeImg:
                // closeImg only hides the overlay; showing it again happens through
                // titleRightIconClick.
                invoiceLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Clearing the flag before loading makes each request to refresh cause exactly one reload;
        // for example, two restarts after one flag set reload only on the first.
        if (needRefresh) {
            needRefresh = false;
            loadHeaders();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_invoice_my_header);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("mark"))) {
            mark = bundle.getString("mark");
        }

        adapter = new MyInvoiceHeaderAdapter(this, headers);
        headerListView.setAdapter(adapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In mark "1" mode the tapped row's data is not passed anywhere from here; the
                // activity only raises InvoiceApplyActivity.reloadOnRestart and finishes.
                if (!TextUtils.isEmpty(mark) && "1".equals(mark)) {
                    InvoiceApplyActivity.reloadOnRestart = true;
                    finish();
                } else {
                    // The keys are the names the detail screen receives, for example taxcode
                    // travels under "risenum" and address_tax under "addres".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", headers.get(position).getId());
                    bundle.putString("type", headers.get(position).getIslogo());
                    bundle.putString("company", headers.get(position).getInvoicetitle());
                    bundle.putString("risenum", headers.get(position).getTaxcode());
                    bundle.putString("addres", headers.get(position).getAddress_tax());
                    bundle.putString("phone", headers.get(position).getTelephone());
                    bundle.putString("bank", headers.get(position).getOpeningbank());
                    bundle.putString("banknum", headers.get(position).getBankaccount());
                    openActivity(InvoiceHeaderDetailActivity.class, bundle);
                }
            }
        });
        loadHeaders();
    }

    private void loadHeaders() {
        UrlConfig.getMyInvoiceHeaders(null, new FoaviJsonHttpResponseHandler<ParseMyInvoiceHeaderBean>(this, true, true) {
            @Override
            public void onSuccess(ParseMyInvoiceHeaderBean data) {
                super.onSuccess(data);
                // A null response, a null list and an empty list are all treated as having no
                // headers.
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    llNoDate.setVisibility(View.GONE);
                    headerListView.setVisibility(View.VISIBLE);
                    headers.clear();
                    headers.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    llNoDate.setVisibility(View.VISIBLE);
                    headerListView.setVisibility(View.GONE);
                    // The list is cleared in the empty case too, so rows from an earlier load
                    // disappear and the three-header limit counts zero.
                    headers.clear();
                    adapter.notifyDataSetChanged();
                    // Getting no headers also sets InvoiceApplyActivity.reloadOnRestart, whatever
                    // the mark is.
                    InvoiceApplyActivity.reloadOnRestart = true;
                }
            }
        });
    }

    @Override
    public void initTitle() {
        setTitleText(getString(R.string.my_header));
        initBaseView();
        // Taps on this right icon arrive in titleRightIconClick.
        setRightIcon(R.mipmap.ic_nav_illustrate);
    }

    @Override
    public void titleRightIconClick() {
        super.titleRightIconClick();
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // view changes in onSuccess need.
        ApiClient.getInstance().getService().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseResponseBean<CommonMsgBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponseBean<CommonMsgBean> data) {
                        invoiceLayout.setVisibility(View.VISIBLE);
                        // The cast assumes invoiceContentLayout sits directly inside a
                        // FrameLayout, since it uses FrameLayout.LayoutParams.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) invoiceContentLayout.getLayoutParams();
                        // The box is sized from the display: a 1080 by 1920 pixel screen gives 756
                        // by 1152 pixels, with the fractions cut off by the int cast.
                        params.width = (int) (MyApplication.getInstance().getDisplayMetrics().widthPixels * 0.7);
                        params.height = (int) (MyApplication.getInstance().getDisplayMetrics().heightPixels * 0.6);
                        invoiceContentLayout.setLayoutParams(params);
                        invoiceTitleTv.setText(data.getData().getTitle());
                        invoiceContentTv.setText(data.getData().getContent());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failures with an error code show the server's message; onError below
                        // does nothing, so the overlay simply stays hidden.
                        MyHeaderActivity.this.showMessage(errorMsg);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
