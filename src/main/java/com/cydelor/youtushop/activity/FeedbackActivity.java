/*
 * Collects a feedback text, one of four mutually exclusive problem types and an optional picture,
 * then posts them to the server. A tap on submit runs uploadFile, which validates the text. If a
 * picture was chosen, uploadFile uploads it first and passes the returned URL to suggest;
 * otherwise it calls suggest with null. suggest checks the text again, reads the checked type,
 * sends the request and closes the screen on success. picFile is the state that links the picture
 * callback to this upload path.
 */
package com.cydelor.youtushop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BasePictureActivity;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.newhttp.bean.BaseBean;
import com.cydelor.youtushop.newhttp.httphandler.FoaviFileHttpResponseHandler;
import com.cydelor.youtushop.newhttp.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.newhttp.parsebean.ParseUploadFileBean;
import com.cydelor.youtushop.newutil.CommUtil;
import com.cydelor.youtushop.newutil.ImageUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * 体验反馈
 */

public class FeedbackActivity extends BasePictureActivity {
    @Bind(R.id.tv_cur_ver)
    TextView tvCurVer;
    @Bind(R.id.et_suggest)
    EditText etSuggest;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.cbx_type_program)
    CheckBox cbxTypeProgram;
    @Bind(R.id.cbx_type_function)
    CheckBox cbxTypeFunction;
    @Bind(R.id.cbx_type_net)
    CheckBox cbxTypeNet;
    @Bind(R.id.cbx_type_other)
    CheckBox cbxTypeOther;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    /**
     * Last picture delivered by onGetPictureSuccess. It stays null until one is chosen, and a new
     * pick replaces the old one.
     */
    private File picFile;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_feedback);
        // Binding comes after setContentView so the lookups find views in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        this.setTitleText("体验反馈");
        this.setTitleLeftIcon(R.drawable.ic_back);
        // Together the four listeners make the checkboxes act as a radio group: checking one box
        // unchecks the other three. The unchecked boxes fire their own listeners with isChecked
        // false, so nothing further happens. Unchecking the checked box directly leaves no type
        // selected, which suggest later rejects.
        cbxTypeProgram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbxTypeFunction.setChecked(false);
                    cbxTypeNet.setChecked(false);
                    cbxTypeOther.setChecked(false);
                }
            }
        });
        cbxTypeFunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbxTypeProgram.setChecked(false);
                    cbxTypeNet.setChecked(false);
                    cbxTypeOther.setChecked(false);
                }
            }
        });
        cbxTypeNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbxTypeProgram.setChecked(false);
                    cbxTypeFunction.setChecked(false);
                    cbxTypeOther.setChecked(false);
                }
            }
        });
        cbxTypeOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbxTypeProgram.setChecked(false);
                    cbxTypeFunction.setChecked(false);
                    cbxTypeNet.setChecked(false);
                }
            }
        });

    }

    @Override
    protected void titleLeftIconClick() {
        finish();
    }

    @Override
    protected void initData() {
        tvCurVer.setText(getString(R.string.ver, CommUtil.getAppVersionName() + ""));
    }

    @Override
    @OnClick({R.id.iv_camera, R.id.bt_submit})
    public void onClick(View view) {
        // The base class handler runs first for every click. Ids other than the two below get no
        // further action here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_camera:
                showSelectImageDialog();
                break;
            case R.id.bt_submit:
                this.uploadFile();
                break;
        }
    }

    @Override
    protected void onGetPictureSuccess(File file) {
        // Kept for uploadFile. The preview is drawn into the same ImageView that opens the picker.
        picFile = file;
        ImageUtil.displayImage(file.getPath(), ivCamera);
    }

    private void uploadFile() {
        // The text is validated before any upload, so a rejected text never triggers a picture
        // upload.
        if (this.checkParams()) {
            if (picFile != null) {
                RequestParams params = new RequestParams();
                try {
                    // The file is keyed by its own path in the multipart params. If put throws
                    // FileNotFoundException, the catch ends the submission without sending any
                    // request.
                    params.put(picFile.getPath(), picFile);
                    HttpUtils.uploadFile(params, new FoaviFileHttpResponseHandler<ParseUploadFileBean>(this, true, true) {
                        @Override
                        public void onSuccess(ParseUploadFileBean bean) {
                            super.onSuccess(bean);
                            // Feedback is sent only after the upload succeeds, using the URL taken
                            // from the parsed upload response.
                            suggest(bean.getDatas().getUrl());
                        }
                    });
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a picture, the feedback goes out directly with a null image URL.
                this.suggest(null);
            }
        }
    }

    /**
     * Returns true only for non-empty text of at least 10 characters. For example, a 9-character
     * text shows the length toast and returns false.
     */
    private boolean checkParams() {
        String suggest = etSuggest.getText().toString();
        if (CommUtil.isEmpty(suggest)) {
            this.showToast("请输入建议内容");
        } else {
            if (suggest.length() < 10) {
                this.showToast("请写下您的建议（不少于10个字）");
            } else {
                return true;
            }
        }
        return false;
    }

    private void suggest(String url) {
        Map<String, String> params = new HashMap<>();
        String suggest = etSuggest.getText().toString();
        // suggest repeats the checkParams text rules because it is also reached later from the
        // upload callback.
        if (CommUtil.isEmpty(suggest)) {
            this.showToast("请输入建议内容");
        } else {
            if (suggest.length() < 10) {
                this.showToast("请写下您的建议（不少于10个字）");
            } else {
                params.put("member_comment", suggest);
                // The first checked box in this order sets comment_type: program 1, function 2,
                // net 3, other 4. The listeners keep at most one box checked. With none checked, a
                // toast is shown and nothing is sent, even if a picture upload has already
                // finished.
                if (cbxTypeProgram.isChecked()) {
                    params.put("comment_type", "1");
                } else if (cbxTypeFunction.isChecked()) {
                    params.put("comment_type", "2");
                } else if (cbxTypeNet.isChecked()) {
                    params.put("comment_type", "3");
                } else if (cbxTypeOther.isChecked()) {
                    params.put("comment_type", "4");
                } else {
                    this.showToast("请选择问题类型");
                    return;
                }
                // url is null when no picture was chosen.
                params.put("member_img", url);
                HttpUtils.suggest(params, new FoaviJsonHttpResponseHandler<BaseBean>(this, true, true) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        super.onSuccess(bean);
                        showToast("感谢您的反馈");
                        // The screen closes only inside the success callback, after the thank-you
                        // toast.
                        finish();
                    }
                });
            }
        }
    }
}
