/*
 * Lets a user request an invoice for one order. initData reads the order number from the intent
 * bundle and loads the invoice confirmation, which fills the header fields, sheet count and amount
 * and records invReqIndex and titleId; it also refreshes the saved invoice headers shown in a list
 * panel. Every click goes through onCLickAfterCheck: the company row opens the panel, tapping a
 * row sets selectedHeader, and "complete" copies that header into the form. Submitting needs both
 * ids and opens a confirm popup. Confirming sends the apply request, and on success a result popup
 * is built whose action finishes with result code 102.
 */
package com.cydelor.youtushop.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.adapter.ChooseMyInvoiceHeaderAdapter;
import com.cydelor.youtushop.http.bean.BaseBean;
import com.cydelor.youtushop.http.bean.MyInvoiceHeaderDataBean;
import com.cydelor.youtushop.http.parsebean.ParseInvoiceConfirmBean;
import com.cydelor.youtushop.http.parsebean.ParseMyInvoiceHeaderBean;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.http.UrlConfig;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.component.ApplySuccessPopup;
import com.cydelor.youtushop.component.ConfirmInvoicePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceApplyActivity extends BaseActivity {
	@Bind(R.id.tv_title_right_text) public TextView tvTitleRightText;
	@Bind(R.id.btnAddRise) public Button btnAddRise;
	@Bind(R.id.tvCompany) public TextView tvCompany;
	@Bind(R.id.rlCompany) public RelativeLayout rlCompany;
	@Bind(R.id.tvDutyParagraph) public TextView tvDutyParagraph;
	@Bind(R.id.tvAddress) public TextView tvAddress;
	@Bind(R.id.tvPhone) public TextView tvPhone;
	@Bind(R.id.tvBank) public TextView tvBank;
	@Bind(R.id.tvBankNum) public TextView tvBankNum;
	@Bind(R.id.tvPaperNum) public TextView tvPaperNum;
	@Bind(R.id.tvPaperMoney) public TextView tvPaperMoney;
	@Bind(R.id.tvCompany1) public TextView tvCompany1;
	@Bind(R.id.listView) public ListView listView;
	@Bind(R.id.rlTop) public RelativeLayout rlTop;
	@Bind(R.id.layout) public RelativeLayout layout;
	/**
	 * The adapter holds the same headerList instance. loadHeaderList clears and refills that list
	 * in place and then notifies the adapter, so the field must never be reassigned to a new list.
	 */
	public ChooseMyInvoiceHeaderAdapter headerAdapter;
	public List<MyInvoiceHeaderDataBean> headerList = new ArrayList<>();
	public String orderNo;// 订单号
	/**
	 * Static, so it is shared by every instance of the activity. When true, onRestart reloads both
	 * the confirmation and the header list.
	 */
	public static boolean reloadOnRestart;
	public String invReqIndex;// 开票请求id
	public String titleId;// 发票抬头id
	/**
	 * Set only when a list row is tapped and read by fillSelectedHeader. It stays null until the
	 * user picks a row.
	 */
	public MyInvoiceHeaderDataBean selectedHeader;
	public ConfirmInvoicePopup choosePopup;
	public ApplySuccessPopup resultPopup;

	@Override
	@OnClick({ R.id.tv_title_right_text, R.id.btnAddRise, R.id.btnSubmitApply, R.id.rlCompany, R.id.tvComplete,
			R.id.btn_right })
	public void onCLickAfterCheck(View view) {
		super.onCLickAfterCheck(view);
		Bundle bundle;
		// The title's right text opens MyHeaderActivity. btn_right hides the panel without
		// applying the row that was picked.
		switch (view.getId()) {
		case R.id.tv_title_right_text:
			gotoActivity(MyHeaderActivity.class, null, 0);
			break;
		case R.id.btnAddRise:// 添加发票抬头
			bundle = new Bundle();
			bundle.putString("mark", "1");
			openActivity(AddNewHeaderActivity.class, bundle);
			break;
		case R.id.btnSubmitApply:// 提交申请
			submitApply();
			break;
		case R.id.rlCompany:
			toggleHeaderList();
			break;
		case R.id.btn_right:
			rlTop.setVisibility(View.GONE);
			break;
		case R.id.tvComplete:
			fillSelectedHeader();
			break;
		}
	}

	/**
	 * Hides the panel first, so it closes even when nothing was picked. Empty header fields are
	 * shown as "--". titleId is overwritten only by a non-empty id, so a header without one keeps
	 * the earlier titleId.
	 */
	private void fillSelectedHeader() {
		rlTop.setVisibility(View.GONE);
		if (selectedHeader == null) {
			return;
		}
		if (!TextUtils.isEmpty(selectedHeader.getId())) {
			titleId = selectedHeader.getId();
		}
		if (!TextUtils.isEmpty(selectedHeader.getInvoicetitle())) {
			tvCompany.setText(selectedHeader.getInvoicetitle());
			tvCompany1.setText(selectedHeader.getInvoicetitle());
		} else {
			// tvCompany1 is left as it was when the title is empty.
			tvCompany.setText("--");
		}
		if (!TextUtils.isEmpty(selectedHeader.getTaxcode())) {
			tvDutyParagraph.setText(selectedHeader.getTaxcode());
		} else {
			tvDutyParagraph.setText("--");
		}
		if (!TextUtils.isEmpty(selectedHeader.getAddress_tax())) {
			tvAddress.setText(selectedHeader.getAddress_tax());
		} else {
			tvAddress.setText("--");
		}
		if (!TextUtils.isEmpty(selectedHeader.getTelephone())) {
			tvPhone.setText(selectedHeader.getTelephone());
		} else {
			tvPhone.setText("--");
		}
		if (!TextUtils.isEmpty(selectedHeader.getOpeningbank())) {
			tvBank.setText(selectedHeader.getOpeningbank());
		} else {
			tvBank.setText("--");
		}
		if (!TextUtils.isEmpty(selectedHeader.getBankaccount())) {
			tvBankNum.setText(selectedHeader.getBankaccount());
		} else {
			tvBankNum.setText("--");
		}
	}

	private void submitApply() {
		// A missing request id is reported before a missing title. For example, if both are empty,
		// only the order-error toast appears.
		if (TextUtils.isEmpty(invReqIndex) || TextUtils.isEmpty(titleId)) {
			if (TextUtils.isEmpty(invReqIndex)) {
				showToast("订单异常");
			} else if (TextUtils.isEmpty(titleId)) {
				showToast(getString(R.string.choose_invoice_header));
			}
			return;
		}
		showChoosePopup();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (reloadOnRestart) {
			loadInvoiceConfirm();
		}
	}

	private void loadInvoiceConfirm() {
		// Refreshes the header list without opening the panel and without a loading indicator,
		// then fetches the confirmation for orderNo.
		loadHeaderList(false, false);
		Map<String, String> params = new HashMap<>();
		params.put("orderNo", orderNo);
		UrlConfig.getInvoiceConfirm(params, new FoaviJsonHttpResponseHandler<ParseInvoiceConfirmBean>(this, true, true) {
			@Override
			public void onSuccess(ParseInvoiceConfirmBean result) {
				super.onSuccess(result);
				// A null result or null data leaves the whole form unchanged.
				if (result == null || result.getData() == null) {
					return;
				}
				// Each field is overwritten only by a non-empty value, so a reload keeps what was
				// shown before for any field the server leaves blank.
				if (result.getData().getTitleInfo() != null) {
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getInvoicetitle())) {
						tvCompany.setText(result.getData().getTitleInfo().getInvoicetitle());
						tvCompany1.setText(result.getData().getTitleInfo().getInvoicetitle());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getTaxcode())) {
						tvDutyParagraph.setText(result.getData().getTitleInfo().getTaxcode());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getAddress_tax())) {
						tvAddress.setText(result.getData().getTitleInfo().getAddress_tax());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getTelephone())) {
						tvPhone.setText(result.getData().getTitleInfo().getTelephone());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getOpeningbank())) {
						tvBank.setText(result.getData().getTitleInfo().getOpeningbank());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getBankaccount())) {
						tvBankNum.setText(result.getData().getTitleInfo().getBankaccount());
					}
					if (!TextUtils.isEmpty(result.getData().getTitleInfo().getTitleId())) {
						titleId = result.getData().getTitleInfo().getTitleId();
					}
				}
				if (!TextUtils.isEmpty(result.getData().getInvNum())) {
					// For example, an invNum of "3" is shown as "3张".
					tvPaperNum.setText(result.getData().getInvNum() + "张");
				}
				if (!TextUtils.isEmpty(result.getData().getInvAmount())) {
					// Double.valueOf throws on a non-numeric string. For example, "12.5" is
					// formatted as "12.50元", with the decimal separator taken from the default
					// locale.
					tvPaperMoney.setText(String.format("%.2f元", Double.valueOf(result.getData().getInvAmount())));
				}
				if (!TextUtils.isEmpty(result.getData().getInvReqIndex())) {
					invReqIndex = result.getData().getInvReqIndex();
				}
			}
		});
	}

	private void toggleHeaderList() {
		// If headers are already cached, the panel opens at once. Otherwise they are fetched with
		// isShowPopWindow true, so the panel opens once a non-empty list arrives.
		if (headerList != null && headerList.size() > 0) {
			rlTop.setVisibility(View.VISIBLE);
		} else {
			loadHeaderList(true, true);
		}
	}

	private void showChoosePopup() {
		// The index argument is ignored; any confirmation submits through the static
		// submitFromPopup.
		choosePopup = new ConfirmInvoicePopup(this, layout, new ConfirmInvoicePopup.OnConfirmListener() {
			@Override
			public void onConfirm(int index) {
				InvoiceApplyActivity.submitFromPopup(InvoiceApplyActivity.this);
			}
		});
		// The popup is shown with whatever company text is currently displayed, which may be the
		// "--" placeholder.
		choosePopup.show(tvCompany.getText().toString());
	}

	private void showResultPopup() {
		// Any action, whatever its index, sets result code 102 and closes the activity.
		resultPopup = new ApplySuccessPopup(this, layout, new ApplySuccessPopup.OnActionListener() {
			@Override
			public void onAction(int index) {
				setResult(102);
				finish();
			}
		});
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_invoice_apply);
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		// Without a non-empty orderNo the confirmation is never loaded, so invReqIndex stays empty
		// and submitting only shows the order-error toast.
		Bundle bundle = getIntent().getBundleExtra("INTENT_BUNDLE");
		if (bundle != null && !TextUtils.isEmpty(bundle.getString("orderNo"))) {
			orderNo = bundle.getString("orderNo");
			loadInvoiceConfirm();
		}
		headerAdapter = new ChooseMyInvoiceHeaderAdapter(this, headerList);
		listView.setAdapter(headerAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap updates only selectedHeader and the preview text in tvCompany1. The form
				// fields change only when tvComplete is pressed.
				selectedHeader = headerList.get(position);
				if (!TextUtils.isEmpty(headerList.get(position).getInvoicetitle())) {
					tvCompany1.setText(headerList.get(position).getInvoicetitle());
				}
			}
		});
	}

	@Override
	public void initTitle() {
		setTitleText(getString(R.string.invoice_apply));
		tvTitleRightText.setText(getString(R.string.invoice_manage_rise));
		setTitleBarColor(R.color.yellow);
		initBaseView();
	}

	/**
	 * isShowPopWindow is passed to the response handler and is also captured to decide whether the
	 * panel opens. isShowLoading is passed only to the handler.
	 */
	private void loadHeaderList(final boolean isShowPopWindow, boolean isShowLoading) {
		UrlConfig.getMyInvoiceHeaders(null, new FoaviJsonHttpResponseHandler<ParseMyInvoiceHeaderBean>(this, isShowPopWindow, isShowLoading) {
			@Override
			public void onSuccess(ParseMyInvoiceHeaderBean result) {
				super.onSuccess(result);
				// On a non-empty list the add button is hidden and the company row shown;
				// otherwise the reverse. An empty response leaves any cached headerList entries in
				// place.
				if (result != null && result.getData() != null && result.getData().size() > 0) {
					headerList.clear();
					headerList.addAll(result.getData());
					headerAdapter.notifyDataSetChanged();
					if (isShowPopWindow) {
						rlTop.setVisibility(View.VISIBLE);
					}
					btnAddRise.setVisibility(View.GONE);
					rlCompany.setVisibility(View.VISIBLE);
				} else {
					btnAddRise.setVisibility(View.VISIBLE);
					rlCompany.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * A static entry point that only calls the instance's sendInvoiceRequest, so the popup
	 * listener can submit.
	 */
	public static void submitFromPopup(InvoiceApplyActivity invoiceApplyActivity) {
		invoiceApplyActivity.sendInvoiceRequest();
	}

	private void sendInvoiceRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends the request id from the confirmation and the title id from the confirmation or the
		// chosen header.
		params.put("reqIndex", invReqIndex);
		params.put("titleId", titleId);
		UrlConfig.applyInvoice(params, new FoaviJsonHttpResponseHandler<BaseBean>(this, true, true) {
			@Override
			public void onSuccess(BaseBean result) {
				super.onSuccess(result);
				// Success leads to finishWithResult, which builds the result popup.
				finishWithResult(InvoiceApplyActivity.this);
			}
		});
	}

	public static void finishWithResult(InvoiceApplyActivity activity) {
		activity.showResultPopup();
	}
}
