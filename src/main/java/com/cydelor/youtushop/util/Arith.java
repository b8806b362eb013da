/*
 * Money arithmetic on BigDecimal in which a null operand counts as zero, so callers can pass unset
 * amounts straight in. Every method routes its arguments through nvl before adding, subtracting,
 * comparing or formatting.
 */
package com.cydelor.youtushop.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额运算，用 BigDecimal 避免浮点误差；null 按 0 计
 */
public class Arith {

    /** 加法 */
    public static BigDecimal add(BigDecimal v1, BigDecimal v2) {
        return nvl(v1).add(nvl(v2));
    }

    /** 减法 */
    public static BigDecimal subtract(BigDecimal v1, BigDecimal v2) {
        return nvl(v1).subtract(nvl(v2));
    }

    /** 减法，减数为 double */
    public static BigDecimal subtract(BigDecimal v1, double v2) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 0.1 becomes
        // exactly 0.1 rather than the long binary expansion new BigDecimal(0.1) would give.
        return subtract(v1, BigDecimal.valueOf(v2));
    }

    /** v1 > v2 */
    public static boolean gt(BigDecimal v1, BigDecimal v2) {
        return nvl(v1).compareTo(nvl(v2)) > 0;
    }

    /** v1 >= v2 */
    public static boolean gte(BigDecimal v1, BigDecimal v2) {
        return nvl(v1).compareTo(nvl(v2)) >= 0;
    }

    /** 小于0 */
    public static boolean stZero(BigDecimal v) {
        return nvl(v).compareTo(BigDecimal.ZERO) < 0;
    }

    /** 金额文字，保留两位小数(四舍五入) */
    public static String numberFormat(BigDecimal v) {
        // HALF_UP rounds 2.345 to "2.35" and 2.344 to "2.34"; a null amount prints as "0.00".
        return nvl(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The single place where null turns into zero; every public method relies on it.
     */
    private static BigDecimal nvl(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }
}
