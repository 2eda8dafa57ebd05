/*
 * Reply holder for both register-style loads: a country-list reply carries countryInfoList and an
 * area reply carries areaInfoList. The view reads the list that matches the request it made.
 */
package com.wellatra.base.common.addressmanager.registerAddress;

import com.wellatra.base.common.addressmanager.AddressVO;
import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * Answer of the register-style address loads: the country list, or the areas under a code.
 */
public class RegisterAddressVo extends BaseVO {

    private List<AddressVO> countryInfoList;
    private List<AddressVO> areaInfoList;

    public List<AddressVO> getCountryInfoList() {
        return countryInfoList;
    }

    public List<AddressVO> getAreaInfoList() {
        return areaInfoList;
    }
}
