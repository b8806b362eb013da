/*
 * Holds the status, memo and result of an Alipay pay call. It is built either from the Map of the
 * newer call or by parsing the semicolon-separated string of the older one. Fields stay null when
 * the input is null or a part is missing.
 */
package com.cydelor.youtushop.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，由 PayTask.payV2 返回的 Map 构造
 */
public class PayResult {

    //结果码，9000 成功，8000 处理中，其它为失败
    private String resultStatus;
    //本次操作返回的结果数据
    private String result;
    //提示信息
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /** 旧版 PayTask.pay 返回的 resultStatus={..};memo={..};result={..} */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Each item must contain "={" and "}", otherwise substring throws. The value is the text
        // between the first "={" and the last "}", so "result={abc}" gives abc.
        for (String item : rawResult.split(";")) {
            String value = item.substring(item.indexOf("={") + 2, item.lastIndexOf("}"));
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result". Swapping the two branches would store the status in result.
            if (item.startsWith("resultStatus")) {
                resultStatus = value;
            } else if (item.startsWith("result")) {
                result = value;
            } else if (item.startsWith("memo")) {
                memo = value;
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
