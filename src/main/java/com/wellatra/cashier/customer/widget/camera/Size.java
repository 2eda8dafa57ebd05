/*
 * Immutable width-height pair ordered by area, used as the element of sorted size sets.
 */
package com.wellatra.cashier.customer.widget.camera;

public class Size implements Comparable<Size> {

    public final int width;

    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(Size another) {
        // Ordering by area makes two sizes with equal area but different shapes compare as equal,
        // so a TreeSet keeps only one of them.
        return this.width * this.height - another.width * another.height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size size = (Size) obj;
            return width == size.width && height == size.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits and XORs height, so 4x3 hashes to 262147.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
