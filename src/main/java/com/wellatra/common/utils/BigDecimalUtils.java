/*
 * Rounds, formats, parses and compares money amounts held as BigDecimal, treating a null amount as
 * zero almost everywhere. Most results are fixed at two decimal places with half-up rounding
 * through round2, which the formatting methods build on, while parse truncates toward zero
 * instead. Comparisons use compareTo, so scale is ignored and 1.0 equals 1.00.
 */
package com.wellatra.common.utils;

import java.math.BigDecimal;

/**
 * BigDecimal工具类
 *
 */
public class BigDecimalUtils {

    /**
     * 货币格式化， ROUND_HALF_UP 四舍五入
     */
    public static BigDecimal round2(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 货币格式化为两位小数的文本， ROUND_HALF_UP 四舍五入，比如 12.5 返回 "12.50"
     */
    public static String formatMoney(BigDecimal value) {
        return round2(value).toPlainString();
    }

    /**
     * 货币格式化， ROUND_HALF_UP 四舍五入
     * 前端展示时，大于等于0显示-，小于0显示+
     */
    public static String formatWithSign(BigDecimal value, String currencySymbol) {
        // Zero counts as non-negative, so 0 yields "-" plus the symbol and "0.00", while -3.456
        // rounds to -3.46 and yields "+" plus the symbol and "3.46".
        BigDecimal big = round2(value);
        if (isGreaterOrEqual(big, BigDecimal.ZERO)) {
            return "-" + currencySymbol + big.abs().toString();
        } else {
            return "+" + currencySymbol + big.abs().toString();
        }
    }

    /**
     * 货币格式化， 去掉后边无意义的0和点
     */
    public static String toPlainStringTrimmed(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        String valueStr = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        // Trailing zeros go first, then the point: 12.50 becomes "12.5" and 100.00 becomes "100";
        // the contains check stops the loop before it eats zeros of the whole part.
        while (valueStr.contains(".")
                && ("0".equals("" + valueStr.charAt(valueStr.length() - 1))
                || ".".equals("" + valueStr.charAt(valueStr.length() - 1)))) {
            valueStr = valueStr.substring(0, valueStr.length() - 1);
        }
        return valueStr;
    }


    /**
     * 将金额整数部分后面的.00后去掉。
     * 比如:"100.00",使用toTrimmedString方法，返回的字符串是"100"
     */
    public static String toTrimmedString(BigDecimal value) {
        String valueStr = round2(value).toString();
        // At two decimals the text ends in "00" only for a whole amount, so the fraction is
        // dropped: "100.00" becomes "100". A single trailing zero is cut at its last index, so
        // "12.50" becomes "12.5".
        if (valueStr.endsWith("00")) {
            String[] array = valueStr.split("\\.");
            if (array == null || array.length != 2) {
                return valueStr;
            }
            valueStr = array[0];
        } else if (valueStr.endsWith("0")) {
            valueStr = valueStr.substring(0, valueStr.lastIndexOf('0'));
        }
        return valueStr;
    }


    public static BigDecimal zero() {
        // Unlike BigDecimal.ZERO this has scale 2, so its text is "0.00".
        return new BigDecimal("0.00");
    }

    public static BigDecimal add2(BigDecimal value1, BigDecimal value2) {
        if (value1 == null) {
            value1 = BigDecimal.ZERO;
        }
        if (value2 == null) {
            value2 = BigDecimal.ZERO;
        }

        BigDecimal result = value1.add(value2);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal subtract2(BigDecimal minuend, BigDecimal reduction) {
        if (minuend == null) {
            minuend = BigDecimal.ZERO;
        }
        if (reduction == null) {
            reduction = BigDecimal.ZERO;
        }
        BigDecimal result = minuend.subtract(reduction);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal parseScaled(String value, int newScale, int roundingMode) {
        // Text that ObjectUtils.isEmpty reports as empty becomes 0; other non-numeric text makes
        // the BigDecimal constructor throw NumberFormatException.
        if (ObjectUtils.isEmpty(value)) {
            value = "0";
        }
        return new BigDecimal(value).setScale(newScale, roundingMode);
    }

    public static BigDecimal parse(String value) {
        // Extra decimals are cut, not rounded: "12.349" parses to 12.34 and "-1.239" to -1.23.
        return parseScaled(value, 2, BigDecimal.ROUND_DOWN);
    }

    public static boolean isEqual(BigDecimal value1, BigDecimal value2) {
        if (value1 == null) {
            value1 = BigDecimal.ZERO;
        }
        if (value2 == null) {
            value2 = BigDecimal.ZERO;
        }
        return value1.compareTo(value2) == 0;
    }

    public static boolean isGreater(BigDecimal value1, BigDecimal value2) {
        if (value1 == null) {
            value1 = BigDecimal.ZERO;
        }
        if (value2 == null) {
            value2 = BigDecimal.ZERO;
        }
        return value1.compareTo(value2) == 1;
    }

    public static boolean isGreaterOrEqual(BigDecimal value1, BigDecimal value2) {
        return isGreater(value1, value2) || isEqual(value1, value2);
    }

    public static boolean isLessOrEqual(BigDecimal value1, BigDecimal value2) {
        // Defined as not greater, so under the same null-as-zero rule it agrees with isLess or
        // isEqual.
        return !isGreater(value1, value2);
    }

    public static boolean isPositive(BigDecimal value) {
        if (value == null) {
            return false;
        }
        return value.compareTo(BigDecimal.ZERO) > 0;
    }

    public static boolean isLess(BigDecimal value1, BigDecimal value2) {
        if (value1 == null) {
            value1 = BigDecimal.ZERO;
        }
        if (value2 == null) {
            value2 = BigDecimal.ZERO;
        }
        return value1.compareTo(value2) == -1;
    }

    public static boolean isZero(BigDecimal value) {
        if (value == null) {
            return true;
        }
        return value.compareTo(BigDecimal.ZERO) == 0;
    }

}
