/*
 * Checks text against an email pattern and against the 18-character resident id card format, whose
 * last character must match a check code computed from the first 17 digits.
 */
package com.wellatra.common.utils;

import java.util.regex.Pattern;

public class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** An 18-digit resident id card number whose last character is its check code. */
    public static boolean isIdCard(String text) {
        // The pattern guarantees that the first 17 characters are digits, so each charAt minus '0'
        // is 0 to 9.
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum modulo 11 indexes CHECK_CODES; e.g. a remainder of 2 requires 'X', and
        // toUpperCase lets 'x' pass as well.
        return Character.toUpperCase(text.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
