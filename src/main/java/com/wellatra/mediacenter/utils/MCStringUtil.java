/*
 * Regex checks for whether a string is a decimal number or only ASCII letters.
 */
package com.wellatra.mediacenter.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MCStringUtil {

    public static boolean isNumeric(String str) {
        // "-3.5" matches; "+1", ".5" and "1." do not.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static boolean isAlphabetic(String str) {
        return str.matches("^[a-zA-Z]+$");
    }
}
