/*
 * Fluent permission check: call with, then permissions and result, then request. request either
 * reports onGranted at once or asks the system for all listed permissions and reports onDenied.
 */
package com.cydelor.youtushop.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限：已授权时回调 onGranted，否则向用户申请并回调 onDenied
 */
public class PermissionReq {

    private Activity activity;
    private String[] permissions;
    private Result result;

    private PermissionReq(Activity activity) {
        this.activity = activity;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity);
    }

    public PermissionReq permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionReq result(Result result) {
        this.result = result;
        return this;
    }

    public void request() {
        // permissions and result must both be set before request, because both are dereferenced
        // here.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested under the request code taken from DialogUtil, and
                // onDenied is called right away; the user's answer arrives later through the
                // activity's permission result callback.
                ActivityCompat.requestPermissions(activity, permissions, DialogUtil.CALL_PHONE_CODE);
                result.onDenied();
                return;
            }
        }
        result.onGranted();
    }

    public interface Result {
        void onGranted();

        void onDenied();
    }
}
