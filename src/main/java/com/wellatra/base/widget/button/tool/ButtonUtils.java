/*
 * Estimates how many fixed-width buttons fit across the screen, given the total number of buttons
 * to place.
 */
package com.wellatra.base.widget.button.tool;

import com.wellatra.base.BaseApplication;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;

import java.math.BigDecimal;

/**
 * 描述：按钮工具类
 */
public class ButtonUtils {
    /**
     * @param size 总按钮数量
     * @return int
     * @des 根据整体按钮数量计算可显示按钮数量
     */
    public static int calcShowButtonCount(int size) {
        // The width budget is the screen width minus 15dp of padding on each side, and each button
        // takes 80dp plus 10dp of spacing.
        int padding = DisplayUtils.dp2px(BaseApplication.getInstance(), 15) * 2;
        int screenWidth = DisplayUtils.getScreenWidth(BaseApplication.getInstance()) - padding;
        int buttonWidth = DisplayUtils.dp2px(BaseApplication.getInstance(), 80) + DisplayUtils.dp2px(BaseApplication.getInstance(), 10);
        BigDecimal screenWidthBD = new BigDecimal(screenWidth);
        BigDecimal buttonWidthBD = new BigDecimal(buttonWidth);
        BigDecimal divide = BigDecimalUtils.divide(screenWidthBD, buttonWidthBD, 1);
        boolean lastNumber = endsWithHighDigit(divide);
        // Example at density 1 with a 400px screen: 370 / 90 gives 4.1, whose fraction 1 is not
        // high, so 6 buttons return 3 and 4 buttons return 4; a quotient of 3.8 returns 3 whatever
        // the size.
        if (!lastNumber && size > divide.intValue()) {
            return divide.intValue() - 1;
        }
        return divide.intValue();
    }

    /**
     * @des 判断小数部分是否为7、8、9
     */
    private static boolean endsWithHighDigit(BigDecimal decimal) {
        // Works on the decimal string: only a single digit 7, 8 or 9 after the point matches, a
        // string with no point falls back to "0", and a fraction with more digits matches none of
        // the checks.
        String[] arr = decimal.toString().split("\\.");
        String decimalsValue = "0";
        if (arr.length >= 2) {
            decimalsValue = arr[1];
        }
        return decimalsValue.equals("7")
                || decimalsValue.equals("8")
                || decimalsValue.equals("9");
    }

}
