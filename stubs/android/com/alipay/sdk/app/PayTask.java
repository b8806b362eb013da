package com.alipay.sdk.app;

// Stand-in for Alipay's payment SDK (com.alipay.sdk), which is not served: a plain stand-in, nothing
// is paid; payV2 answers "6001" (user cancelled) unless a test sets another status.

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatusForTest;

    public PayTask(Activity activity) {
    }

    /** Tests only: the resultStatus payV2 answers; null (the default) answers unpaid. */
    public static void setResultStatusForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatusForTest;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status != null ? status : "6001");
        result.put("memo", status != null ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
