/*
 * Adds viewName, the picker label, to the zone and display name inherited from CountryPhoneZoneVO,
 * and exposes all three through accessors.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.user.vo.CountryPhoneZoneVO;

/**
 * One phone area code of getAllZones: zone ("0086"), displayName ("+86") and viewName, the label
 * the pickers show ("中国大陆 +86").
 */
public class PhoneZoneInfoVO extends CountryPhoneZoneVO {

    /**
     * Has no setter here.
     */
    public String viewName;

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getViewName() {
        return viewName;
    }
}
