/*
 * Process-wide session holder for the logged-in user, the selected business and the chosen
 * sub-store. Each setter stores the value and also copies chosen fields into BasicCommonParams, so
 * request parameters follow the in-memory state. The save methods persist AES-encrypted JSON under
 * user preference keys with WellatraCashier.aesKey(). restoreSession reads these back in the order
 * user, business, sub-store, and logout resets memory and calls the goods and preference clearing
 * helpers. Several params have more than one writer, so call order matters: setBusiness overwrites
 * the channel and loggedIn values set by setUser, and setSubStore overwrites the storeId set by
 * setBusiness.
 */
package com.wellatra.cashier.user.vo.user;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.user.vo.SubStoreVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.StringUtils;

public class UserManager {
    public UserVO user;
    /**
     * loggedIn only counts together with a non-null user; see isLoggedIn.
     */
    public boolean loggedIn=false;
    public String reversedToken;
    public BusinessVO business;
    public boolean hasBusiness = false;
    public SubStoreVO subStore;

    public static UserManager instance;

    /**
     * Lazily creates the single instance; the second null check under the class lock keeps two
     * threads from each building one.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null user clears login state and every mirrored parameter. user.wid is unboxed here, so a
     * null wid throws, and a non-null user needs a non-null token for the reverse below. The token
     * goes to setToken (the request header), the phone to setPhone, the login state to setLoggedIn (header and sign) and
     * setDebugMode (the v2 request sign). nickName goes to setDeviceCode, headImg to setChannel;
     * setBusiness also writes channel, so whichever runs last wins.
     */
    public void setUser(UserVO user) {
        this.user = user;
        BasicCommonParams.getInstance().setUserId(user != null ? user.wid : 0);
        BasicCommonParams.getInstance().setSessionId( user != null ? user.token : "");
        BasicCommonParams.getInstance().setDebugMode(user != null);
        BasicCommonParams.getInstance().setToken(user != null ? user.token : "");
        BasicCommonParams.getInstance().setPhone(user != null ? user.phone : "");
        BasicCommonParams.getInstance().setLoggedIn(user != null);
        BasicCommonParams.getInstance().setDeviceCode(user != null ? user.nickName : "");
        BasicCommonParams.getInstance().setChannel(user != null ? user.headImg : "");

        if (user == null) {
            setLoggedIn(false);
            setReversedToken(null);
        } else {
            setLoggedIn(true);
            // For token "ab12" the stored reversed token is "21ba".
            setReversedToken(new StringBuilder(user.token).reverse().toString());
        }
    }

    public final void setLoggedIn(boolean isLoggedIn) {
        this.loggedIn = isLoggedIn;
    }


    /**
     * Passes the same value, null included, on to setShopName.
     */
    public final void setReversedToken(String token) {
        this.reversedToken = token;
        BasicCommonParams.getInstance().setShopName(token);
    }

    /**
     * Saves the current user field, not a passed one, and writes nothing when encryption yields
     * empty text. Running setUser again afterwards refreshes every mirrored param from that user.
     */
    public void saveUser(Context context) {
        if (user != null) {
            String userEncryptJson = user.toEncryptJson();
            if (!StringUtils.isEmpty(userEncryptJson)) {
                SpUserUtils.putUserString(context, "SP_CACHE_USER", userEncryptJson);
                setUser(user);
            }
        }
    }


    /**
     * Unlike saveUser, this writes the encrypted text even when it is empty and refreshes only the
     * deviceCode param. With a null user nothing is stored and deviceCode becomes empty.
     */
    public void persistUser(Context context) {
        if (user != null) {
            SpUserUtils.putUserString(context, "SP_CACHE_USER", user.toEncryptJson());
        }
        BasicCommonParams.getInstance().setDeviceCode(user != null ? user.nickName : "");

    }

    public void updateNickName(Context context, String nickName) {
        if (user != null) {
            user.nickName = nickName;
        }
        persistUser(context);
    }

    public String getNickName() {
        String nickName = null;
        if (user != null) {
            nickName = user.nickName;
        }
        return nickName;
    }

    /**
     * A null store blanks the cached entry and zeroes the store params, so loadSubStore then finds
     * nothing. A non-null store whose encryption comes back empty changes nothing.
     */
    public void saveSubStore(Context context, SubStoreVO subStore) {
        if (subStore != null) {
            String subStoreEncryptJson = subStore.toEncryptJson();
            if(StringUtils.isNotEmpty(subStoreEncryptJson)){
                SpUserUtils.putUserString(context, "SP_KEY_CACHE_STORE_INFO", subStoreEncryptJson);
                setSubStore(subStore);
            }
        } else {
            SpUserUtils.putUserString(context, "SP_KEY_CACHE_STORE_INFO", "");
            setSubStore(null);
        }
    }

    /**
     * Unlike saveSubStore, a null business is ignored: the cache and the in-memory business stay
     * as they were.
     */
    public void saveBusiness(Context context, BusinessVO business) {
        if (business != null) {
            String businessEncryptJson = business.toEncryptJson();
            if(StringUtils.isNotEmpty(businessEncryptJson)){
                SpUserUtils.putUserString(context, "SP_CACHE_USER_BUSINESS", businessEncryptJson);
                setBusiness(business);
            }
        }
    }

    public String getPhone(){
        String phone = null;
        if (user != null) {
            phone = user.phone;
        }
        return phone;
    }

    public String getCountryCode() {
        String countryCode = null;
        if (user != null) {
            countryCode = user.countryCode;
        }
        return countryCode;
    }

    public String getFormattedPhone() {
        String phone = getPhone();
        String countryCode = getCountryCode();
        return formatPhone(phone, countryCode);
    }

    /**
     * Returns null for a null phone, the phone unchanged when the country code does not parse, and
     * otherwise "+code phone". For "0086" and "13800000000" the result is "+86 13800000000".
     */
    public String formatPhone(String phone, String countryCode) {
        if (phone == null)
            return null;

        String formattedCountryCode = null;
        try {
            // parseInt drops leading zeros and accepts a leading sign; a null or non-digit code
            // throws NumberFormatException, which is caught here.
            formattedCountryCode = String.valueOf(Integer.parseInt(countryCode));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (formattedCountryCode == null)
            return phone;
        else
            return "+" + formattedCountryCode + " " + phone;
    }

    public SubStoreVO getSubStore(){
        return subStore;
    }

    /**
     * Null sets store, staff and biz ids to 0. The sub-store id is read back as the store id both
     * through getStoreId (the common storeId request param) and getStaffId.
     */
    public void setSubStore(SubStoreVO subStore){
        this.subStore = subStore;
        BasicCommonParams.getInstance().setStoreId(subStore != null ? subStore.itemId : 0);
        BasicCommonParams.getInstance().setStaffId(subStore != null ? subStore.itemId : 0);
        BasicCommonParams.getInstance().setBizId(subStore != null ? subStore.sceneType : 0);
    }

    public BusinessVO getBusiness(){
        return business;
    }

    /**
     * A null business zeroes the tenant and store ids, clears hasBusiness and the pidEnabled
     * param, and empties channel and appVersion. The field itself is assigned last, after all
     * params are written.
     */
    public final void setBusiness(BusinessVO business){
        BasicCommonParams.getInstance().setTenantId(business != null ? business.pid : 0);
        BasicCommonParams.getInstance().setStoreId(business != null ? business.solutionId : 0);
        if(business != null){
            setHasBusiness(true);
        }else{
            setHasBusiness(false);
        }
        BasicCommonParams.getInstance().setLoggedIn(business != null);
        BasicCommonParams.getInstance().setPidEnabled(business != null? business.isEffective : false);
        BasicCommonParams.getInstance().setChannel(business != null? business.logo : "");
        BasicCommonParams.getInstance().setAppVersion(business != null? business.bizSign : "");
        this.business = business;
    }

    public final void setHasBusiness(boolean hasBusiness){
        this.hasBusiness = hasBusiness;
    }

    /**
     * True only when a user is set and loggedIn is true; a set flag without a user reads as false.
     */
    public boolean isLoggedIn(){
        return user == null ? false : loggedIn;
    }

    public boolean isBusinessSelected(){
        return business == null ? false : hasBusiness;
    }


    /**
     * An empty cache or an empty decryption leaves the current subStore as it is. Otherwise the
     * decoded store goes through setSubStore and updates the store params.
     */
    public void loadSubStore(Context context) {
        String subStoreCache = SpUserUtils.getUserString(context, "SP_KEY_CACHE_STORE_INFO");
        if(StringUtils.isNotEmpty(subStoreCache)){
            subStoreCache = AESUtil.decrypt(subStoreCache, WellatraCashier.aesKey());
            if(StringUtils.isNotEmpty(subStoreCache))
                setSubStore(new Gson().fromJson(subStoreCache, SubStoreVO.class));
        }

    }

    /**
     * In-memory state and params are reset before the preferences are cleared. Receivers of the
     * clear_cache broadcast then get the isLoginConflict flag that was passed in.
     */
    public void logout(Context context, boolean isLoginConflict) {
        setUser(null);
        setBusiness(null);
        setSubStore(null);
        OrderGoodsListHelper.resetGoods();
        GoodsListPendingHelper.clearPendingCache();
        SpUserUtils.clearUserPrefs(context);
        BasicCommonParams.getInstance().setBusinessPermission(null);
        context.sendBroadcast(new Intent("com.wellatra.saas.clear_cache")
                .putExtra("isLoginConflict", isLoginConflict));
    }


    /**
     * Each of the three steps is skipped when its stored text or its decryption is empty, keeping
     * what is already in memory. Because loadSubStore runs last, a cached sub-store's itemId
     * replaces the business solutionId as storeId; without a cached sub-store, solutionId stays.
     */
    public void restoreSession(Context context) {
        String userEncryptJson = SpUserUtils.getUserString(context, "SP_CACHE_USER");
        if(StringUtils.isNotEmpty(userEncryptJson)){
            userEncryptJson = AESUtil.decrypt(userEncryptJson, WellatraCashier.aesKey());
            if(StringUtils.isNotEmpty(userEncryptJson)){
                setUser(new Gson().fromJson(userEncryptJson, UserVO.class));
            }
        }
        String businessEncryptJson = SpUserUtils.getUserString(context, "SP_CACHE_USER_BUSINESS");
        if(StringUtils.isNotEmpty(businessEncryptJson)){
            businessEncryptJson = AESUtil.decrypt(businessEncryptJson, WellatraCashier.aesKey());
            if(StringUtils.isNotEmpty(businessEncryptJson)){
                setBusiness(new Gson().fromJson(businessEncryptJson, BusinessVO.class));
            }
        }
        loadSubStore(context);
    }

    public UserVO getUser() {
        return user;
    }

}
