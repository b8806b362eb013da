/*
 * Drives the personal-center tab: it shows login or logged-out panels, the member's points,
 * nickname, signature and avatar, plus a message badge, and routes taps to the account screens.
 * Views are looked up through the host activity after it is created, and every refresh runs from
 * `onResume`. The refresh reads static flags set elsewhere: `SettingActivity.isLogout` triggers a
 * reset, `MyAccountActivity.isAlterHead` triggers an avatar reload, and `ConstantUtils.isGetJifen`
 * and `isGetMemberInfo` decide whether points and profile come from the server or from shared
 * preferences. Network calls post the stored key and, on success, write results to shared
 * preferences before updating the views.
 */
package com.cydelor.youtushop.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.cydelor.youtushop.LoginActivity;
import com.cydelor.youtushop.MessageCenterActivity;
import com.cydelor.youtushop.MyAccountActivity;
import com.cydelor.youtushop.MyJifenActivity;
import com.cydelor.youtushop.MyOrderActivity;
import com.cydelor.youtushop.OilActivityActivity;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.SettingActivity;
import com.cydelor.youtushop.bean.ErrorBean1;
import com.cydelor.youtushop.bean.MyDataBean;
import com.cydelor.youtushop.bean.MyJifenBean;
import com.cydelor.youtushop.bean.SigninBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.sqlite.SQLite;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.cydelor.youtushop.utils.ImageFuzzy;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 类说明：个人中心
 */
public class MyFragment extends Fragment {

    private ImageView imgHead = null;
    private TextView tvUserName = null, tvSignature = null, tvMemberJifen = null;
    private LinearLayout llJifen = null, llMemberSignIn = null;
    private RelativeLayout rlMyAccount = null, rlMyOrder = null, rlMyJifen = null,
            rlMyOil = null, rlMyMessage = null, rlSetting = null;
    private TextView tvMyMessage = null;

    private LinearLayout llUnLogin = null;
    private LinearLayout llLogin = null;
    private ImageView imgHeadBg, imgHeadBg1;
    private RelativeLayout rlOilActivity = null;
    /**
     * Static, so it is shared by all instances and outlives this fragment. It becomes true after
     * the first successful profile fetch, and while it is false each login-state refresh sends the
     * request again.
     */
    public static boolean isGetMemberInfo = false;

    /**
     * Most targets require login and send a logged-out user to LoginActivity instead. imgHead
     * shares the rlMyAccount case, and llJifen shares rlMyJifen. rlMyOil only shows a toast.
     * rlSetting and llUnLogin open their screens without a login check.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgHead:
                case R.id.rlMyAccount:
                    if(CommonUtils.isLogin(getActivity())){
                        CommonUtils.changeActivity(getActivity(), MyAccountActivity.class);
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.llJifen:
                case R.id.rlMyJifen:
                    if(CommonUtils.isLogin(getActivity())){
                        CommonUtils.changeActivity(getActivity(),
                                MyJifenActivity.class);
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }

                    break;
                // Sign-in is a network action rather than a screen change, so it runs only when
                // logged in.
                case R.id.llMemberSignIn:
                    if(CommonUtils.isLogin(getActivity())){
                        signin();
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.llUnLogin:
                    CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    break;
                case R.id.rlMyOrder:
                    if(CommonUtils.isLogin(getActivity())){
                        CommonUtils.changeActivity(getActivity(),
                                MyOrderActivity.class);
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.rlMyOil:
                    CommonUtils.showToast(getActivity(), "暂未开通，请稍等几日");
                    break;
                case R.id.rlOilActivity:
                    if(CommonUtils.isLogin(getActivity())){
                        CommonUtils.changeActivity(getActivity(),
                                OilActivityActivity.class);
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.rlMyMessage:
                    if(CommonUtils.isLogin(getActivity())){
                        CommonUtils.changeActivity(getActivity(),
                                MessageCenterActivity.class);
                    }else{
                        CommonUtils.changeActivity(getActivity(), LoginActivity.class);
                    }
                    break;
                case R.id.rlSetting:
                    CommonUtils.changeActivity(getActivity(), SettingActivity.class);
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups go through getActivity().findViewById, which searches the activity's
        // hierarchy, so they must run after the fragment view is attached there rather than in
        // onCreateView.
        initValues();
    }

    /**
     * Public hook so the badge can be refreshed without waiting for onResume.
     */
    public void setMsg() {
        setRedPoint();
    }

    /**
     * Every id must exist in the activity's hierarchy. findViewById returns null for a missing id,
     * and the setOnClickListener calls below would then throw a NullPointerException.
     */
    private void initValues() {
        rlOilActivity = (RelativeLayout) getActivity().findViewById(R.id.rlOilActivity);
        imgHeadBg = (ImageView) getActivity().findViewById(R.id.imgHeadBg);
        imgHeadBg1 = (ImageView) getActivity().findViewById(R.id.imgHeadBg1);
        llLogin = (LinearLayout) getActivity().findViewById(R.id.llLogin);
        llUnLogin = (LinearLayout) getActivity().findViewById(R.id.llUnLogin);
        imgHead = (ImageView) getActivity().findViewById(R.id.imgHead);
        tvUserName = (TextView) getActivity().findViewById(R.id.tvUserName);
        tvSignature = (TextView) getActivity().findViewById(R.id.tvSignature);
        tvMemberJifen = (TextView) getActivity().findViewById(
                R.id.tvMemberJifen);
        llJifen = (LinearLayout) getActivity().findViewById(R.id.llJifen);
        llMemberSignIn = (LinearLayout) getActivity().findViewById(
                R.id.llMemberSignIn);
        rlMyAccount = (RelativeLayout) getActivity().findViewById(
                R.id.rlMyAccount);
        rlMyOrder = (RelativeLayout) getActivity().findViewById(R.id.rlMyOrder);
        rlMyJifen = (RelativeLayout) getActivity()
                .findViewById(R.id.rlMyJifen);
        rlMyOil = (RelativeLayout) getActivity().findViewById(R.id.rlMyOil);
        rlMyMessage = (RelativeLayout) getActivity().findViewById(
                R.id.rlMyMessage);
        rlSetting = (RelativeLayout) getActivity().findViewById(R.id.rlSetting);
        tvMyMessage = (TextView) getActivity().findViewById(R.id.tvMyMessage);
        imgHead.setOnClickListener(listener);
        llJifen.setOnClickListener(listener);
        llMemberSignIn.setOnClickListener(listener);
        rlMyAccount.setOnClickListener(listener);
        rlMyOrder.setOnClickListener(listener);
        rlMyJifen.setOnClickListener(listener);
        rlMyOil.setOnClickListener(listener);
        rlMyMessage.setOnClickListener(listener);
        rlSetting.setOnClickListener(listener);
        llUnLogin.setOnClickListener(listener);
        rlOilActivity.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the login check, so the badge updates whether or not the user is logged in.
        setRedPoint();
        // The flag is cleared at once so the reset to blank text, "0" points and default images
        // happens only on the first resume after logout.
        if (SettingActivity.isLogout) {
            SettingActivity.isLogout = false;
            tvUserName.setText("");
            tvSignature.setText("");
            tvMemberJifen.setText("0");
            imgHeadBg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.member_top_bg));
            imgHeadBg1.setVisibility(View.GONE);
            imgHead.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_member_head_default_3));
        }
        // Runs after the reset so a logged-out user ends with the unlogged panel visible.
        setLoginState();
    }

    private void setRedPoint() {
        // The null check covers setMsg being called before initValues has assigned the badge view.
        if (tvMyMessage != null) {
            // For example, a stored count of 3 shows "3". A count of 0 or less hides the badge.
            int count = SQLite.getMsgCount(getActivity());
            if (count > 0) {
                tvMyMessage.setVisibility(View.VISIBLE);
                tvMyMessage.setText(count + "");
            } else {
                tvMyMessage.setVisibility(View.GONE);
            }
        }
    }

    private void setLoginState() {
        if (CommonUtils.isLogin(getActivity())) {
            llLogin.setVisibility(View.VISIBLE);
            llUnLogin.setVisibility(View.GONE);
            // The first refresh fetches points from the server, and later ones reuse the cached
            // string. An empty cache shows "0".
            if (!ConstantUtils.isGetJifen) {
                getJifen();
            } else {
                String jifen = CommonUtils.getSharedPreferences(getActivity(),
                        getString(R.string.jifen));
                if (!TextUtils.isEmpty(jifen)) {
                    tvMemberJifen.setText(jifen);
                } else {
                    tvMemberJifen.setText("0");
                }
            }
            // Until a fetch succeeds, each refresh requests the profile again. After that, the
            // cached values are shown.
            if (!isGetMemberInfo) {
                getMemberInfo();
            } else {
                setMemberInfo();
            }
        } else {
            llUnLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Text fields come from shared preferences, and a missing value blanks the view. The avatar is
     * reloaded only when MyAccountActivity.isAlterHead is set. The flag is cleared before loading
     * so later calls skip the network.
     */
    private void setMemberInfo() {
        String nickname = CommonUtils.getSharedPreferences(getActivity(),
                getString(R.string.user_nickname));
        if (!TextUtils.isEmpty(nickname)) {
            tvUserName.setText(nickname);
        } else {
            tvUserName.setText("");
        }

        String sign = CommonUtils.getSharedPreferences(getActivity(), getString(R.string.user_sign));
        if (!TextUtils.isEmpty(sign)) {
            tvSignature.setText(sign);
        } else {
            tvSignature.setText("");
        }
        if (MyAccountActivity.isAlterHead) {
            MyAccountActivity.isAlterHead = false;
            String header = CommonUtils.getSharedPreferences(getActivity(),
                    getString(R.string.header));
            if (!TextUtils.isEmpty(header)) {
                if (!header.contains("http://")) {
                    header = "http://api.shop.example/mobile/" + header;
                }
                // 构造一个请求队列
                RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                // 新建ImageRequest、传入url、设置宽高等属性、传入success、error回调
                ImageRequest imageRequest = new ImageRequest(header,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                if (response != null) {
                                    // Both images are derived from the same downloaded bitmap: a
                                    // blurred copy for the header background and a rounded copy
                                    // for the head. Each is applied only if its transform returned
                                    // non-null.
                                    Bitmap bitmap = ImageFuzzy.BoxBlurFilter1(response);
                                    if(bitmap != null){
                                        imgHeadBg.setImageBitmap(bitmap);
                                    }
                                    bitmap = CommonUtils.parseRoundedCornerBitmap(response);
                                    if (bitmap != null) {
                                        imgHead.setImageBitmap(bitmap);
                                    }
                                }
                            }
                        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error this sets the view's background, not its image, so an image
                        // already set stays on top.
                        imgHead.setBackgroundResource(R.drawable.icon_member_head_default_3);
                    }
                });
                requestQueue.add(imageRequest);
            } else {
                // With no avatar stored, both images go back to their default drawables and the
                // second background layer is hidden.
                imgHeadBg.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.member_top_bg));
                imgHeadBg1.setVisibility(View.GONE);
                imgHead.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_member_head_default_3));
            }
        }

    }

    // 每日签到
    private void signin() {
        // Posts the stored key. The progress dialog shown below is closed in both the success and
        // the failure callback.
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(getActivity(),
                getString(R.string.key)));
        final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
        client.showProgressDialog();
        client.post("index.php?act=member_signin&op=signin_add", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                client.closeProgressDialog();
                try {
                    // On success the returned point total replaces the displayed and cached
                    // points. The toast shows the server message with "+5分" appended as fixed
                    // text.
                    if (!HttpRequestResult.isError(s)) {
                        SigninBean signinBean = JSONObject.parseObject(s, SigninBean.class);
                        if (signinBean != null && signinBean.getDatas() != null) {
                            int jifen = signinBean.getDatas().getPoint();
                            tvMemberJifen.setText(jifen + "");
                            CommonUtils.saveSharedPreferences(getActivity(),
                                    getString(R.string.jifen), jifen + "");
                            CommonUtils.showToast(getActivity(), signinBean.getDatas().getMsg() + "+5分");
                        } else {
                            CommonUtils.showToast(getActivity(),
                                    getString(R.string.server_error));
                        }
                    } else {
                        // The server's error text is preferred. The generic sign-in error string
                        // is used when the text is absent or empty.
                        ErrorBean1 bean = JSONObject.parseObject(s, ErrorBean1.class);
                        if(bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getError())){
                            CommonUtils.showToast(getActivity(),
                                    bean.getDatas().getError());
                        }else{
                            CommonUtils.showToast(getActivity(),
                                    getString(R.string.sigin_error));
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the response falls back to the
                    // server-error toast.
                    CommonUtils.showToast(getActivity(),
                            getString(R.string.server_error));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                client.closeProgressDialog();
                // Transport-level failures go to the shared error handler with the status code,
                // body and cause.
                HttpRequestResult.onError(getActivity(), i, s, throwable);
            }
        });

    }

    // 获取可用积分
    private void getJifen() {
        // Runs silently, with no dialog, and ignores failures and exceptions.
        // ConstantUtils.isGetJifen is set only when a non-empty point value arrives, so otherwise
        // the next resume tries again.
        RequestParams params = new RequestParams();
        params.put("key", CommonUtils.getSharedPreferences(getActivity(),
                getString(R.string.key)));
        final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
        client.post("index.php?act=member_index&op=my_asset", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (!HttpRequestResult.isError(s)) {
                        MyJifenBean bean = JSONObject.parseObject(s, MyJifenBean.class);
                        if (bean != null && bean.getDatas() != null && !TextUtils.isEmpty(bean.getDatas().getPoint())) {
                            ConstantUtils.isGetJifen = true;
                            CommonUtils.saveSharedPreferences(getActivity(),
                                    getString(R.string.jifen), bean.getDatas().getPoint());
                            tvMemberJifen.setText(bean.getDatas().getPoint());
                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }
    //获取个人信息
    private void getMemberInfo() {
        // With no stored key nothing is sent, and isGetMemberInfo stays false.
        String key = CommonUtils.getSharedPreferences(getActivity(),
                getString(R.string.key));
        if (!TextUtils.isEmpty(key)) {
            RequestParams params = new RequestParams();
            params.put("key",key);
            final AsyncHttpRequest client = new AsyncHttpRequest(getActivity());
            client.post("index.php?act=member_info&op=index&type=get", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        if (!HttpRequestResult.isError(s)) {
                            MyDataBean bean = JSONObject.parseObject(s, MyDataBean.class);
                            if (bean != null && bean.getDatas() != null && bean.getDatas().getMember_info() != null) {
                                // The flag is set once member_info is present, even if every field
                                // is empty. Each field is cached only when non-empty, so an empty
                                // value keeps whatever was stored before.
                                isGetMemberInfo = true;
                                if (!TextUtils.isEmpty(bean.getDatas().getMember_info().getMember_nickname())) {
                                    CommonUtils.saveSharedPreferences(getActivity(), getString(R.string.user_nickname), bean.getDatas().getMember_info().getMember_nickname());
                                }
                                if (!TextUtils.isEmpty(bean.getDatas().getMember_info().getMember_signature())) {
                                    CommonUtils.saveSharedPreferences(getActivity(), getString(R.string.user_sign), bean.getDatas().getMember_info().getMember_signature());
                                }
                                if (!TextUtils.isEmpty( bean.getDatas().getMember_info().getMember_avatar())) {
                                    CommonUtils.saveSharedPreferences(getActivity(),
                                            getString(R.string.header), bean.getDatas().getMember_info().getMember_avatar());
                                }
                                // Displays the freshly cached values. The avatar cached above is
                                // loaded only if MyAccountActivity.isAlterHead is set.
                                setMemberInfo();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }
            });
        }

    }
}
