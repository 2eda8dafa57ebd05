/*
 * Public-field holder with one factory. defaultImageWater builds a new instance on each call, so a
 * caller can change the one it gets without affecting others.
 */
package com.wellatra.mediacenter.models.water;

/**
 * An image (by its url) laid over the picture. A null url means the media centre's own mark;
 * gravity names the corner or edge ("southeast", "center", ...), dx/dy the margins in px and
 * dissolve the opacity in percent.
 */
public class ImageWaterMark {
    public String url;
    public String gravity;
    public int dx;
    public int dy;
    public int dissolve;

    /** The media centre's watermark in the bottom right corner, 10 px in, fully opaque. */
    public static ImageWaterMark defaultImageWater() {
        // url is left null.
        ImageWaterMark mark = new ImageWaterMark();
        mark.gravity = "southeast";
        mark.dx = 10;
        mark.dy = 10;
        mark.dissolve = 100;
        return mark;
    }
}
