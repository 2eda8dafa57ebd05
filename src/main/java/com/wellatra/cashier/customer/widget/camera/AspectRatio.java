/*
 * of reduces both sides by their greatest common divisor, and matches, equals and hashCode all
 * work on the reduced sides, so equal ratios hash alike; compareTo instead orders ratios by their
 * float value.
 */
package com.wellatra.cashier.customer.widget.camera;

/**
 * A width:height ratio kept in lowest terms, so 16:9 and 1920:1080 are the same key of SizeMap.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    public final int x;
    public final int y;

    private AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static AspectRatio of(int x, int y) {
        // Example: of(1920, 1080) finds g = 120 and stores 16:9. For of(0, 0), g is 0, so the
        // division is skipped rather than dividing by zero.
        int g = gcd(x, y);
        if (g != 0) {
            x /= g;
            y /= g;
        }
        return new AspectRatio(x, y);
    }

    /**
     * Euclid's algorithm: gcd(1920, 1080) moves (a, b) through (1080, 840), (840, 240), (240, 120)
     * and (120, 0), then returns 120.
     */
    private static int gcd(int a, int b) {
        while (b != 0) {
            int c = b;
            b = a % b;
            a = c;
        }
        return a;
    }

    /** Whether the size has this ratio. */
    public boolean matches(Size size) {
        int g = gcd(size.getWidth(), size.getHeight());
        return g != 0 && x == size.getWidth() / g && y == size.getHeight() / g;
    }

    public float toFloat() {
        return (float) x / y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio r = (AspectRatio) o;
        return x == r.x && y == r.y;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of x before the XOR with y, so 16:9 hashes to 1048585 and
        // 9:16 to 589840, keeping swapped ratios apart.
        return y ^ ((x << (Integer.SIZE / 2)) | (x >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }

    @Override
    public int compareTo(AspectRatio another) {
        return Float.compare(toFloat(), another.toFloat());
    }
}
