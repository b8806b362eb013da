package com.alipay.sdk.app;

// Stand-in for Alipay's payment SDK (com.alipay.sdk), which is not served (billing): nothing is paid,
// payV2 and pay always answer "6001" (user cancelled).

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }

    /** The older call: the same answer as one string. */
    public String pay(String orderInfo) {
        Map<String, String> result = payV2(orderInfo, true);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={"
                + result.get("result") + "}";
    }
}
