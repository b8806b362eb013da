/*
 * Collects a holder's name, ID type, ID number, card number and verification code for opening
 * mobile payment. It keeps the confirm button enabled only while every field is filled and an ID
 * type is chosen. Each edit text feeds an InputWatcher and the ID-type dialog feeds its callback,
 * and both end in updateConfirmState. Tapping the verify-code link runs validateInputs and, if
 * that passes, asks the CPSManager client to send a code using the entered values and the stored
 * login phone. cardService is set in initData and must exist before that click.
 */
package com.cydelor.youtushop.activity.CPS;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.melnerio.vcard.CPSVCard;

import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.dialog.CardTypeDialog;
import com.cydelor.youtushop.util.CPSManager;
import com.cydelor.youtushop.utils.CommonUtils;

import java.util.Arrays;

/**
 * 功能描述：开通移动支付
 */

public class OpenCPSClientActivity extends BaseActivity {

    @Bind(R.id.inputNameEdt)
    public EditText inputNameEdt;
    @Bind(R.id.chooseCardTypeTv)
    public TextView chooseCardTypeTv;
    @Bind(R.id.inputIDCardNoEdt)
    public EditText inputIDCardNoEdt;
    @Bind(R.id.inputCardNoEdt)
    public EditText inputCardNoEdt;
    @Bind(R.id.inputNotifyNoEdt)
    public EditText inputNotifyNoEdt;
    @Bind(R.id.getNotifyTv)
    public TextView getNotifyTv;
    @Bind(R.id.confirmBtn)
    public Button confirmBtn;
    /**
     * Client holder obtained from the application-wide CPSManager in initData; its client sends
     * the verification-code request.
     */
    public CPSManager cardService;
    /**
     * Created on first use in showCardTypeDialog and reused for every later tap.
     */
    public CardTypeDialog cardTypeDialog;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_open_cps_client);
        // Binding runs after setContentView so the annotated fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        cardService = CPSManager.getInstance(MyApplication.getInstance());
    }

    @Override
    public void initViews() {
        setTitleText("开通移动支付");
        initBaseView();
        // Each field gets its own watcher, and every watcher only re-runs updateConfirmState.
        inputNameEdt.addTextChangedListener(new InputWatcher());
        inputIDCardNoEdt.addTextChangedListener(new InputWatcher());
        inputCardNoEdt.addTextChangedListener(new InputWatcher());
        inputNotifyNoEdt.addTextChangedListener(new InputWatcher());
    }

    private void updateConfirmState() {
        // The ID type counts as chosen once its text no longer equals the prompt literal. Unlike
        // validateInputs, this also requires the verification-code field to be non-blank.
        if (!TextUtils.isEmpty(inputNameEdt.getText().toString().trim())
                && !TextUtils.isEmpty(inputCardNoEdt.getText().toString().trim())
                && !TextUtils.isEmpty(inputIDCardNoEdt.getText().toString().trim())
                && !TextUtils.isEmpty(inputNotifyNoEdt.getText().toString().trim())
                && !chooseCardTypeTv.getText().toString().equals("请选择证件类型")) {
            confirmBtn.setBackgroundResource(R.drawable.bg_orange_gradient);
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.shape_cccccc_circle);
            confirmBtn.setEnabled(false);
        }
    }

    /**
     * Checks fields in on-screen order and shows a message for the first blank one only. The
     * verification code is not checked here, so a code can be requested before one is entered.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(inputNameEdt.getText().toString().trim())) {
            showMessage("请输入您的姓名");
        } else if (chooseCardTypeTv.getText().toString().equals("请选择证件类型")) {
            showMessage("请选择您的证件类型");
        } else if (TextUtils.isEmpty(inputIDCardNoEdt.getText().toString().trim())) {
            showMessage("请输入您的证件号码");
        } else if (TextUtils.isEmpty(inputCardNoEdt.getText().toString().trim())) {
            showMessage("请输入您的加油卡号");
        } else {
            return true;
        }
        return false;
    }

    private void showCardTypeDialog() {
        if (cardTypeDialog == null) {
            cardTypeDialog = new CardTypeDialog(this, new CardTypeDialog.CardTypeListener() {
                @Override
                public void onCardTypeSelected(String cardType) {
                    // Text watchers do not cover this TextView, so the button state is recomputed
                    // here after a selection.
                    chooseCardTypeTv.setText(cardType);
                    OpenCPSClientActivity.this.updateConfirmState();
                }
            });
        }
        cardTypeDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-visible dialog keeps it from outliving the activity's window.
        if (cardTypeDialog != null && cardTypeDialog.isShowing()) {
            cardTypeDialog.dismiss();
        }
    }

    @OnClick({R.id.chooseCardTypeTv, R.id.getNotifyTv, R.id.confirmBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooseCardTypeTv:
                showCardTypeDialog();
                break;
            case R.id.getNotifyTv:
                if (validateInputs()) {
                    // The ID type is the 1-based position of the chosen text in CARD_TYPES. The
                    // first entry gives 0+1 = 1, while text missing from the list gives -1+1 = 0.
                    cardService.getClient().sendUnionApplyCardVerifyCode(inputCardNoEdt.getText().toString().trim(),
                            CPSVCard.CPSVCHolderIdType.getInstance(Arrays.asList(CardTypeDialog.CARD_TYPES).indexOf(chooseCardTypeTv.getText().toString()) + 1),
                            inputIDCardNoEdt.getText().toString().trim(), inputNameEdt.getText().toString().trim(),
                            CommonUtils.getSharedPreferences(this, getString(R.string.login_phone)));
                }
                break;
            case R.id.confirmBtn:
                break;
            default:
                break;
        }
    }

    public class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, and because the checks trim, whitespace-only input keeps the
            // button disabled.
            updateConfirmState();
        }
    }
}
