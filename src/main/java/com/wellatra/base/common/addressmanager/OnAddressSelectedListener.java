/*
 * Callbacks for the picker's levels. The four level methods must be implemented, while the country
 * callback is optional and does nothing unless overridden.
 */
package com.wellatra.base.common.addressmanager;

/**
 * Picks reported by AddressLayoutManager, one method per level.
 */
public interface OnAddressSelectedListener {

    void onProvinceSelected(AddressVO province);

    void onCitySelected(AddressVO city);

    void onAreaSelected(AddressVO area);

    void onStreetSelected(AddressVO street);

    /**
     * The country pick of the four-level mode.
     */
    default void onAddressChanged(AddressVO country) {
    }
}
