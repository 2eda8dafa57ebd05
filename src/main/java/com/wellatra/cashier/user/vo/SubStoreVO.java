/*
 * Sub-store record that UserManager caches as AES-encrypted JSON.
 */
package com.wellatra.cashier.user.vo;

import com.google.gson.Gson;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.AESUtil;

//子门店
public class SubStoreVO extends BaseVO {

    /**
     * UserManager.setSubStore copies itemId into the storeId and staffId request params and
     * sceneType into bizId.
     */
    public long itemId;
    public String itemName;
    public String logoUrl;
    public int sceneType;
    public String sceneTypeName;
    public boolean isCheck;
    public int status;

    public static final int OPEN_STATUS_YES = 1;
    public static final int OPEN_STATUS_NO = 0;

    public long getItemId() {
        return itemId;
    }

    /**
     * Encrypts every field, isCheck included, with WellatraCashier.aesKey().
     * UserManager.loadSubStore decrypts with the same key.
     */
    public String toEncryptJson(){
        Gson gson = new Gson();
        return AESUtil.encrypt(gson.toJson(this, SubStoreVO.class),WellatraCashier.aesKey());
    }

}
