/*
 * Business record that UserManager caches as AES-encrypted JSON.
 */
package com.wellatra.cashier.user.vo.user;

import com.google.gson.Gson;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.common.utils.AESUtil;

public class BusinessVO extends BaseVO {

    /**
     * setBusiness mirrors pid to tenantId, solutionId to storeId, isEffective to pidEnabled, logo
     * to channel and bizSign to appVersion.
     */
    public long pid;
    public long solutionId;
    public String logo;
    public String merchantName;
    public long packId;
    public int type;
    public long wid;
    public String typeDescription;
    public long startTime;
    public long endTime;
    public boolean isCheck;
    public boolean isEffective;
    public String bizSign;

    /**
     * Same value that checkUpdate sends as bizSign.
     */
    public final static String TYPE_BASIC = "XYMainApp";
    public final static String TYPE_XYNEWRETAIL = "XYNewRetail";

    /**
     * Encrypts all fields with WellatraCashier.aesKey(). restoreSession decrypts with the same key,
     * so changing the key makes cached businesses unreadable.
     */
    public String toEncryptJson() {
        Gson gson = new Gson();
        return AESUtil.encrypt(gson.toJson(this, BusinessVO.class), WellatraCashier.aesKey());
    }
}
