/*
 * Request envelope holding OS version and type, API name, device type, app version, a header map
 * and a typed parameter object P, each with a plain getter and setter. getSign builds a signature
 * over the Gson JSON of the entire request, so it reflects the fields as they are when it is
 * called.
 */
package com.wellatra.base.mvp.v2.model;

import com.google.gson.Gson;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.network.utils.MD5Util;

import java.io.Serializable;
import java.util.Map;

/**
 * @param <P> 参数
 */
public class BaseRequest<P extends BaseParam> implements Serializable {
    //操作系统版本号
    public Integer osVersion;

    //操作系统类型
    public String osType;

    //app接口名称
    public String appApiName;

    //设备类型
    public String deviceType;

    //app版本号
    public String appVersion;

    //公共头部
    public Map<String, Object> headers;

    //参数
    public P param;

    public String getAppApiName(){return appApiName;}

    public String getAppVersion(){return appVersion;}

    public String getDeviceType(){return deviceType;}

    public Map<String, Object> getHeaders(){return headers;}

    public String getOsType(){return osType;}

    public Integer getOsVersion(){return osVersion;}

    public P getParam(){return param;}

    //签名
    public String getSign(){
        String sign = null;
        try {
            // A signature is made only in debug mode; outside it the method returns null.
            if (BasicCommonParams.getInstance().isDebugMode()) {
                String salt = BasicCommonParams.getInstance().getShopName();
                // Gson serializes the fields of this object, including param and headers, and the
                // shop name is the salt; changing any field afterwards changes the JSON the
                // signature covered.
                sign = MD5Util.signWithSalt(new Gson().toJson(this), salt);
            }
        } catch (Exception e) {

        }
        // Any exception thrown in the block also leaves the result null.
        return sign;
    }

    public void setAppApiName(String appApiName) {this.appApiName = appApiName;}

    public void setAppVersion(String appVersion){this.appVersion = appVersion;}

    public void setDeviceType(String deviceType) {this.deviceType = deviceType;}

    public void setHeaders(Map<String, Object> headers) {this.headers = headers;}

    public void setOsType(String osType) {this.osType = osType;}

    public void setOsVersion(Integer osVersion) {this.osVersion = osVersion;}

    public void setParam(P param){this.param = param;}
}
