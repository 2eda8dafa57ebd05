/*
 * Marker interface with no methods, accepted by TabAdapter.registerObserver.
 */
package com.wellatra.xylibs.widget.tabcontainer.adapter.observer;

public interface TabObserver {
}
