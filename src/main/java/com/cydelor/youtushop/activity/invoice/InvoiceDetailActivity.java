/*
 * Shows one invoice fetched from the server by the serial value passed in the launching intent,
 * and lets the user open its PDF in PreviewInvoiceActivity. initData reads "fpqqlsh" from the
 * "INTENT_BUNDLE" extra and starts loadInvoiceDetail, whose success callback fills the bound
 * TextViews and stores pdfUrl. The view/download click reads that stored pdfUrl, so it does
 * nothing until a response carrying a non-empty PDF url has arrived. The view fields must already
 * be bound when the response comes back, because the callback writes to them directly.
 */
package com.cydelor.youtushop.activity.invoice;

import com.cydelor.youtushop.util.CommUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.http.bean.ShareContent;
import com.cydelor.youtushop.http.parsebean.ParseInvoiceDetailBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.utils.CommonUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * 发票详情
 */

public class InvoiceDetailActivity extends BaseActivity {

    @Bind(R.id.tvPaperType)
    public TextView tvPaperType;
    @Bind(R.id.tvPaperTime)
    public TextView tvPaperTime;
    @Bind(R.id.tvRiseNum)
    public TextView tvRiseNum;
    @Bind(R.id.tvSale)
    public TextView tvSale;
    @Bind(R.id.tvSaleAddress)
    public TextView tvSaleAddress;
    @Bind(R.id.tvBuyer)
    public TextView tvBuyer;
    @Bind(R.id.tvBuyType)
    public TextView tvBuyType;
    @Bind(R.id.tvPaperCode)
    public TextView tvPaperCode;
    @Bind(R.id.tvPaperNum)
    public TextView tvPaperNum;
    @Bind(R.id.tvTotalMoney)
    public TextView tvTotalMoney;
    @Bind(R.id.tvRiseMoney)
    public TextView tvRiseMoney;
    @Bind(R.id.tvBuyerNum)
    public TextView tvBuyerNum;

    /**
     * Request serial taken from the intent; it stays null when the bundle lacks it.
     */
    public String serialNo;
    /**
     * Set only from a successful response with a non-empty pdf url. While it is null or empty
     * there is nothing to preview or share.
     */
    public String pdfUrl;
    /**
     * Becomes true when a response with a non-null data object arrives, even if every value in it
     * is empty.
     */
    public boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initLayout() {
        // ButterKnife.bind has to follow setContentView so the ids resolve against the inflated
        // layout; otherwise findRequiredView fails.
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
        if (bundle != null) {
            // A missing or empty "fpqqlsh" skips the request entirely, and the screen keeps the
            // layout's own text.
            if (!TextUtils.isEmpty(bundle.getString("fpqqlsh"))) {
                serialNo = bundle.getString("fpqqlsh");

                loadInvoiceDetail(serialNo);
            }
        }
    }


    @Override
    public void initTitle() {
        setTitleText(getString(R.string.invoice_detail));
        initBaseView();
    }

    @OnClick({R.id.btnShare, R.id.btnViewDownload})
    @Override
    public void onCLickAfterCheck(View v) {
        super.onCLickAfterCheck(v);
        switch (v.getId()) {
            case R.id.btnShare:
                // no action
                break;
            case R.id.btnViewDownload:
                // Returns quietly until a PDF url is known, for example while the request is still
                // in flight or when the response carried no url.
                if (TextUtils.isEmpty(pdfUrl))
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("pdfUrl", pdfUrl);
                openActivity(PreviewInvoiceActivity.class, bundle);
                break;
        }
    }

    /**
     * 分享发票链接
     */
    private void shareInvoice() {
        // Uses the same guard as the preview button. Otherwise it packs pdfUrl as the shared page
        // url with a fixed title and body and hands it to CommUtil.shareContent.
        if (TextUtils.isEmpty(pdfUrl))
            return;
        ShareContent shareContent = new ShareContent();
        shareContent.setShare_page_url(pdfUrl);
        shareContent.setShare_title("电子发票");
        shareContent.setShare_content("电子发票");
        CommUtil.shareContent(this, shareContent);
    }

    private void loadInvoiceDetail(String fpqqlsh) {
        // The serial is sent under the same "fpqqlsh" key it arrived with.
        Map<String, String> params = new HashMap<>();
        params.put("fpqqlsh", fpqqlsh);
        UrlConfig.getInvoiceDetail(params, new FoaviJsonHttpResponseHandler<ParseInvoiceDetailBean>(this, true, true) {
            @Override
            public void onSuccess(ParseInvoiceDetailBean s) {
                super.onSuccess(s);
                // A null bean or null data leaves both the screen and loaded untouched.
                if (s != null && s.getData() != null) {
                    loaded = true;
                    // Each value below is written only when non-empty, so a blank value keeps
                    // whatever text the view already shows rather than clearing it.
                    if (!TextUtils.isEmpty(s.getData().getFplx())) {
                        tvPaperType.setText(s.getData().getFplx());
                    }
                    if (!TextUtils.isEmpty(s.getData().getKprq())) {
                        String kprq = s.getData().getKprq();
                        tvPaperTime.setText(kprq);
                    }
                    if (!TextUtils.isEmpty(s.getData().getXsfnsrsbh())) {
                        tvRiseNum.setText(s.getData().getXsfnsrsbh());
                    }
                    if (!TextUtils.isEmpty(s.getData().getXsfmc())) {
                        tvSale.setText(s.getData().getXsfmc());
                    }
                    if (!TextUtils.isEmpty(s.getData().getXsfdz())) {
                        tvSaleAddress.setText(s.getData().getXsfdz());
                    }
                    if (!TextUtils.isEmpty(s.getData().getGmfmc())) {
                        tvBuyer.setText(s.getData().getGmfmc());
                    }
                    if (!TextUtils.isEmpty(s.getData().getGmfnsrsbh())) {
                        tvBuyerNum.setText(s.getData().getGmfnsrsbh());
                    }
                    if (!TextUtils.isEmpty(s.getData().getGmfxz())) {
                        // gmfxz is mapped rather than shown raw. "1" and "2" each pick one of two
                        // fixed labels, and any other non-empty value leaves tvBuyType unchanged.
                        if ("1".equals(s.getData().getGmfxz())) {
                            tvBuyType.setText("企业");
                        } else if ("2".equals(s.getData().getGmfxz())) {
                            tvBuyType.setText("个人");
                        }
                    }
                    if (!TextUtils.isEmpty(s.getData().getFpdm())) {
                        tvPaperCode.setText(s.getData().getFpdm());
                    }
                    if (!TextUtils.isEmpty(s.getData().getFphm())) {
                        tvPaperNum.setText(s.getData().getFphm());
                    }
                    if (!TextUtils.isEmpty(s.getData().getHjje())) {
                        // Both amounts go into the rmb_unit_3 format as String arguments without
                        // parsing or rounding, so an hjje of "12.50" fills the placeholder as
                        // "12.50".
                        tvTotalMoney.setText(String.format(getString(R.string.rmb_unit_3), s.getData().getHjje()));
                    }
                    if (!TextUtils.isEmpty(s.getData().getHjse())) {
                        tvRiseMoney.setText(String.format(getString(R.string.rmb_unit_3), s.getData().getHjse()));
                    }
                    if (!TextUtils.isEmpty(s.getData().getPdfurl())) {
                        // pdfUrl is the only response value kept beyond the views; the preview and
                        // share paths read it later.
                        pdfUrl = s.getData().getPdfurl();
                    }
                }
            }
        });
    }
}
