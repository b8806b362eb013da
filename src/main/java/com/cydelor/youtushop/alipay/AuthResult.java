/*
 * Turns the Map returned by the Alipay auth call into status, memo and raw result. It then splits
 * the result on "&" and pulls out result_code and auth_code, optionally removing surrounding
 * quotes. Fields stay null when the map is null, when a key is missing, or when the matching pair
 * is absent.
 */
package com.cydelor.youtushop.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果，由 AuthTask.authV2 返回的 Map 构造；
 * result 形如 success="true"&result_code="200"&auth_code="xxx"&...
 */
public class AuthResult {

    //结果码，9000 成功
    private String resultStatus;
    //本次操作返回的结果数据
    private String result;
    //提示信息
    private String memo;
    //业务结果码，200 授权成功
    private String resultCode;
    //授权码
    private String authCode;

    /**
     * @param rawResult      authV2 的返回
     * @param removeBrackets 是否去掉值两边的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // Without a result string there are no pairs to read, so resultCode and authCode stay
        // null.
        if (result == null) {
            return;
        }
        // With removeBrackets true, the result success="true"&result_code="200"&auth_code="abc"
        // gives resultCode 200 and authCode abc. Other pairs are ignored, and a repeated pair
        // overwrites the earlier one.
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = removeBrackets(value.substring("result_code=".length()), removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = removeBrackets(value.substring("auth_code=".length()), removeBrackets);
            }
        }
    }

    private String removeBrackets(String str, boolean remove) {
        // At most one quote is removed from each end, independently. For example, "\"abc\""
        // becomes abc, "\"abc" becomes abc, and "\"\"" becomes an empty string. Null or empty
        // values and the false flag pass through unchanged.
        if (remove && !TextUtils.isEmpty(str)) {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    @Override
    public String toString() {
        // resultCode and authCode are left out of this text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
