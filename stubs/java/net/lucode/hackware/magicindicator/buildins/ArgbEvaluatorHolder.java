/*
 * Stand-in for the MagicIndicator tab-bar library (net.lucode.hackware.magicindicator, not on
 * Maven Central): only the members the cashier tab pager uses, written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins;

/**
 * Blends two ARGB colours channel by channel: fraction 0 gives startValue, 1 gives endValue.
 */
public class ArgbEvaluatorHolder {
    public static int eval(float fraction, int startValue, int endValue) {
        int a = (startValue >>> 24) + (int) (fraction * ((endValue >>> 24) - (startValue >>> 24)));
        int r = ((startValue >> 16) & 0xff) + (int) (fraction * (((endValue >> 16) & 0xff) - ((startValue >> 16) & 0xff)));
        int g = ((startValue >> 8) & 0xff) + (int) (fraction * (((endValue >> 8) & 0xff) - ((startValue >> 8) & 0xff)));
        int b = (startValue & 0xff) + (int) (fraction * ((endValue & 0xff) - (startValue & 0xff)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
