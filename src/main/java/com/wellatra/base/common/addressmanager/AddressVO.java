/*
 * Plain bean for one picker row; which fields are set depends on the style. Area rows fill
 * areaCode and areaName, and country rows fill country and countryName.
 */
package com.wellatra.base.common.addressmanager;

import com.wellatra.base.vo.BaseVO;

/**
 * One row of the address picker: an area (areaCode, areaName) or, in the register style, a
 * country (country code such as "CHN", countryName).
 */
public class AddressVO extends BaseVO {

    /**
     * Boxed, so it may be null, as in a country row that carries no area code.
     */
    private Integer areaCode;
    private String areaName;
    private String country;
    private String countryName;

    public Integer getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Integer areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
