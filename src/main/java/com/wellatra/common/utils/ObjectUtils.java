/*
 * Static checks for null and emptiness across strings, collections, maps and arrays, plus helpers
 * that replace null boxed numbers and strings with defaults.
 */
package com.wellatra.common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any value, and null-safe forms of boxed numbers.
 */
public class ObjectUtils {

    /** Null, or an empty string, collection, map or array. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        // Uses reflection so primitive arrays such as int[] are handled as well as object arrays.
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Any other value counts as filled, even 0 or false.
        return false;
    }

    public static boolean isNotEmpty(Object o) {
        return !isEmpty(o);
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls compare equal; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static Integer nullToZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static Long nullToZero(Long value) {
        return value == null ? 0L : value;
    }

    /** The value when it is a valid id or amount (not null and above zero), else null. */
    public static <T extends Number> T validOrNull(T value) {
        // 5 stays 5, while 0 and -1 give null; longValue cuts off fractions, so 0.5 also gives
        // null.
        return value != null && value.longValue() > 0 ? value : null;
    }
}
