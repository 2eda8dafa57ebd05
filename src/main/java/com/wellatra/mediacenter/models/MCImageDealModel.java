/*
 * Public-field holder; the ints default to 0 and needScale to false, so a model left unset asks
 * for crop.
 */
package com.wellatra.mediacenter.models;

/** An image url and the processing asked for after its "@": size, quality, scale percent. */
public class MCImageDealModel {
    public String url;
    public int w;
    public int h;
    public int quality;
    public int scale;
    /** Scale (true) or crop (false). */
    public boolean needScale;
}
