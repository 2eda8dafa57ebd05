/*
 * Unlike ImageCallback, it gets no url and an untyped Object, so a listener casts the result
 * itself.
 */
package com.wellatra.network;

/**
 * Told when an image load is over, with what was loaded (a Bitmap, or null when it failed).
 *
 * @return true when the listener has used the result itself, so it is not shown in the target
 */
public interface ImageLoadOverListener {
    boolean onLoadOver(Object object);
}
