/*
 * Builds progress dialogs and places phone calls; showCallPhone asks for CALL_PHONE permission
 * through PermissionReq and calls callOur only once it is granted, otherwise showing a toast.
 */
package com.cydelor.youtushop.util;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.base.BaseActivity;

public class DialogUtil {
    public static int CALL_PHONE_CODE = 0;

    public static ProgressDialog createProgressDialog(Context activity, String message) {
        ProgressDialog pgsDialog = new ProgressDialog(activity);
        pgsDialog.setMessage(message);
        // Touches outside no longer dismiss the dialog, though the back key still can.
        pgsDialog.setCanceledOnTouchOutside(false);
        return pgsDialog;
    }

    public static ProgressDialog createProgressDialog(BaseActivity activity) {
        return createProgressDialog(activity, "请稍等……");
    }

    public static void showCallPhone(final Context ctx,final String phone) {
        // ctx is cast to Activity, so callers must pass an Activity.
        PermissionReq.with((Activity) ctx)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .result(new PermissionReq.Result() {
                    @Override
                    public void onGranted() {
                        callOur(ctx,phone);
                    }

                    @Override
                    public void onDenied() {
                        MyApplication.showToast("获取打电话权限");
                    }
                })
                .request();
    }

    public static void callOur(Context ctx,String phone){
        Intent intent = new Intent(Intent.ACTION_CALL);
        // phone is parsed as given, so it must already be a tel: URI; ACTION_CALL dials at once
        // without asking the user.
        Uri data = Uri.parse(phone);
        intent.setData(data);
        ctx.startActivity(intent);
    }
}
