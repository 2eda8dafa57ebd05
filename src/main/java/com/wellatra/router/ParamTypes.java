/*
 * Records which url parameter names a route declares for each non-string type, and converts
 * parameter text to match. Each setter replaces one set through the shared helper. convert checks
 * the sets in a fixed order and parses with the matching wrapper type; any other name comes back
 * as the given String.
 */
package com.wellatra.router;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names the url parameters of a route that are not strings, one list per type. The route tables
 * pass "".split(",") for a type with none.
 */
public class ParamTypes {

    private final Set<String> integerParams = new HashSet<>();
    private final Set<String> longParams = new HashSet<>();
    private final Set<String> booleanParams = new HashSet<>();
    private final Set<String> shortParams = new HashSet<>();
    private final Set<String> floatParams = new HashSet<>();
    private final Set<String> doubleParams = new HashSet<>();
    private final Set<String> byteParams = new HashSet<>();
    private final Set<String> charParams = new HashSet<>();

    public void setIntegerParams(String[] names) {
        set(integerParams, names);
    }

    public void setLongParams(String[] names) {
        set(longParams, names);
    }

    public void setBooleanParams(String[] names) {
        set(booleanParams, names);
    }

    public void setShortParams(String[] names) {
        set(shortParams, names);
    }

    public void setFloatParams(String[] names) {
        set(floatParams, names);
    }

    public void setDoubleParams(String[] names) {
        set(doubleParams, names);
    }

    public void setByteParams(String[] names) {
        set(byteParams, names);
    }

    public void setCharParams(String[] names) {
        set(charParams, names);
    }

    private static void set(Set<String> target, String[] names) {
        // Clearing first makes each setter replace the earlier names rather than add to them; a
        // null array leaves the set empty.
        target.clear();
        if (names != null) {
            target.addAll(Arrays.asList(names));
            // Drops the empty name, so the single empty element that "".split(",") yields declares
            // nothing; duplicate names collapse in the set.
            target.remove("");
        }
    }

    /**
     * Converts a parameter's text to the type the route declares for it; undeclared names stay
     * strings.
     */
    public Object convert(String name, String value) {
        // The first set that holds the name decides, so a name in both the integer and long sets
        // gives an Integer. Text that does not parse makes the numeric parsers throw
        // NumberFormatException.
        if (integerParams.contains(name)) {
            return Integer.parseInt(value);
        } else if (longParams.contains(name)) {
            return Long.parseLong(value);
        } else if (booleanParams.contains(name)) {
            return Boolean.parseBoolean(value);
        } else if (shortParams.contains(name)) {
            return Short.parseShort(value);
        } else if (floatParams.contains(name)) {
            return Float.parseFloat(value);
        } else if (doubleParams.contains(name)) {
            return Double.parseDouble(value);
        } else if (byteParams.contains(name)) {
            return Byte.parseByte(value);
        } else if (charParams.contains(name)) {
            // Only the first character is kept, so "ab" gives 'a'; an empty value makes charAt
            // throw.
            return value.charAt(0);
        }
        return value;
    }
}
