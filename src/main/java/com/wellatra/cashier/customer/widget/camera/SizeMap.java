/*
 * Groups sizes into area-sorted sets keyed by aspect ratio, and finds the set for the nearest
 * ratio when there is no exact key.
 */
package com.wellatra.cashier.customer.widget.camera;

import android.util.ArrayMap;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class SizeMap {

    public final ArrayMap<AspectRatio, SortedSet<Size>> sizesByRatio = new ArrayMap<>();


    /**
     * A size joins the first existing ratio whose matches accepts it, and false means it was
     * already there. Otherwise a new set is created under a ratio built from the size's own width
     * and height.
     */
    public boolean addSize(Size size) {
        Iterator<AspectRatio> iterator = sizesByRatio.keySet().iterator();
        while (iterator.hasNext()) {
            AspectRatio ratio = iterator.next();
            if (ratio.matches(size)) {
                SortedSet<Size> sizes = sizesByRatio.get(ratio);
                if (sizes.contains(size)) {
                    return false;
                }
                sizes.add(size);
                return true;
            }
        }
        SortedSet<Size> sizes = new TreeSet<Size>();
        sizes.add(size);
        sizesByRatio.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public void clear() {
        sizesByRatio.clear();
    }

    public Set<AspectRatio> getAspectRatios() {
        return sizesByRatio.keySet();
    }


    public SortedSet<Size> getSizesForRatio(AspectRatio ratio) {
        // An exact key is tried first; otherwise the ratio with the closest float value wins, but
        // only if the difference is below 1.0. With an empty map, or no ratio that close, the
        // result is null.
        if (sizesByRatio.get(ratio) != null)
            return sizesByRatio.get(ratio);
        AspectRatio key = ratio;
        float theDCha = 1.0f;
        for (AspectRatio ratio2 : getAspectRatios()) {
            if (Math.abs(ratio.toFloat() - ratio2.toFloat()) < theDCha) {
                key = ratio2;
                theDCha = Math.abs(ratio.toFloat() - ratio2.toFloat());
            }
        }
        return sizesByRatio.get(key);
    }
}
