/*
 * Validates resident ID numbers. The 18-character form must have a known province code, a real
 * birth date and a matching check character; the 15-character form must have a province code and a
 * birth date in the 1900s.
 */
package com.cydelor.youtushop.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号校验：18位(地区、出生日期、校验码)和旧的15位
 */
public class IDCardUtil {

    /** 省级行政区代码 */
    private static final List<String> PROVINCES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "83", "91");

    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和模11对应的校验码 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 是否是有效的身份证号 */
    public static boolean isValid(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing lets a lowercase trailing x pass.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{17}[\\dX]")) {
            // Characters 0–1 are the province and 6–13 are the yyyyMMdd birth date; all three
            // checks must pass.
            return PROVINCES.contains(id.substring(0, 2))
                    && isValidBirthday(id.substring(6, 14))
                    && getCheckCode(id) == id.charAt(17);
        }
        // The regex allows digits only, so a 15-character number containing X is rejected.
        if (id.matches("\\d{15}")) {
            // 旧身份证：6位地区码 + 6位出生日期(yyMMdd，19xx年) + 3位顺序码
            return PROVINCES.contains(id.substring(0, 2))
                    && isValidBirthday("19" + id.substring(6, 12));
        }
        return false;
    }

    /** 18位身份证的校验码 */
    private static char getCheckCode(String id) {
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            // Each of the first 17 digits is multiplied by its weight, e.g. a leading '1' adds 7.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 selects the expected check character: remainder 0 gives '1' and
        // remainder 2 gives 'X'.
        return CHECK_CODES[sum % 11];
    }

    /** 出生日期(yyyyMMdd)是否真实存在，且在1900年之后、不晚于今天 */
    private static boolean isValidBirthday(String birthday) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as 19900230 instead of rolling them over to
        // March.
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(birthday);
            // Year must be at least 1900, and a birth date later than now fails.
            return Integer.parseInt(birthday.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
