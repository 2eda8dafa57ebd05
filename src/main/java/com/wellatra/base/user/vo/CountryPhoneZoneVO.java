/*
 * Holds a country's phone zone code, English name and display name, and serializes itself to a
 * JSON string with Gson.
 */
package com.wellatra.base.user.vo;

import com.google.gson.Gson;
import com.wellatra.base.vo.BaseVO;

public class CountryPhoneZoneVO extends BaseVO {
    /**
     * 国家代码
     */
    public String zone;

    /**
     * 英文国家名
     */
    public String zoneName;

    /**
     * 显示国家名
     */
    public String displayName;

    /**
     * 序列化成Json
     */
    public String toJson(){
        // A new Gson is built on every call, and passing the class explicitly makes Gson serialize
        // by this declared type, so fields added in a subclass are left out.
        Gson gson = new Gson();
        return gson.toJson(this,CountryPhoneZoneVO.class);
    }
}
