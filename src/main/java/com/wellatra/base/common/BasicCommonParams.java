/*
 * Holds the process-wide session and identity values that login and request code share: session
 * id, token, user and tenant, biz, store and staff ids, phone, shop name, business permission, and
 * the login, debug and pid flags. Everything lives in memory through plain getters and setters.
 * The one exception is saveBusinessPermission, which also persists an encrypted copy.
 */
package com.wellatra.base.common;

import android.content.Context;

import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.base.vo.Wellatra;
import com.wellatra.common.utils.AESUtil;

public class BasicCommonParams {

    /**
     * Created lazily through double-checked locking in getInstance.
     */
    private static BasicCommonParams instance;
    private String sessionId;
    private String deviceCode;
    private String channel;
    private String appVersion;
    /**
     * The long ids below read 0 and the strings read null until someone sets them.
     */
    private long userId;
    private boolean loggedIn = false;
    private boolean debugMode = false;
    private String token;
    private String phone;
    private String shopName;
    private String businessPermission;
    private long tenantId;
    private long bizId;
    private long storeId;
    private long staffId;
    /**
     * False until set, so requests leave out the pid by default.
     */
    private boolean pidEnabled;


    public static BasicCommonParams getInstance() {
        if (instance == null) {
            synchronized (BasicCommonParams.class) {
                if (instance == null) {
                    instance = new BasicCommonParams();
                }
            }
        }
        return instance;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Persists the permission encrypted with Wellatra.aesKey under the user-scoped key, then keeps
     * the plain text in memory for getBusinessPermission.
     */
    public void saveBusinessPermission(Context context, String permission) {
        SpUserUtils.putUserString(context, "SP_CACHE_USER_BUSINESS_PERMISSION", AESUtil.encrypt(permission, Wellatra.aesKey()));
        setBusinessPermission(permission);
    }

    public String getToken() {
        return token;
    }

    /**
     * The logged-in user's phone (operator phone and statistics account id).
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopName() {
        return shopName;
    }

    public String getBusinessPermission() {
        return businessPermission;
    }

    public long getTenantId() {
        return tenantId;
    }

    public long getBizId() {
        return bizId;
    }

    public long getStoreId() {
        return storeId;
    }

    public long getStaffId() {
        return staffId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setBusinessPermission(String businessPermission) {
        this.businessPermission = businessPermission;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public void setBizId(long bizId) {
        this.bizId = bizId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    /**
     * Whether requests carry the business pid (the tenant id) in their common params.
     */
    public boolean isPidEnabled() {
        return pidEnabled;
    }

    public void setPidEnabled(boolean pidEnabled) {
        this.pidEnabled = pidEnabled;
    }

    // no-op
    public void setFlag(boolean flag) {
    }
}
