/*
 * Formats money with exactly two decimals and at least one integer digit, without grouping: 0.5
 * gives 0.50.
 */
package com.wellatra.base.utils;

import java.text.DecimalFormat;

/**
 * 通用数字工具类
 *
 */
public class NumberUtils {
    public static String formatMoney(double money){
        DecimalFormat df   = new DecimalFormat("######0.00"); //保留2位小数，不足的补0
        return df.format(money);
    }
}
