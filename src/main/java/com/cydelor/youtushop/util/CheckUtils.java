/*
 * Checks that a taxpayer number is 15, 17, 18 or 20 characters of digits and capital letters.
 */
package com.cydelor.youtushop.util;

/**
 * 输入校验
 */
public class CheckUtils {

    /** 纳税人识别号：15、17、18 或 20 位数字和大写字母 */
    public static boolean isValidTaxNo(String taxNo) {
        // Lengths 16 and 19, lowercase letters and null all fail.
        return taxNo != null && taxNo.matches("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    }
}
