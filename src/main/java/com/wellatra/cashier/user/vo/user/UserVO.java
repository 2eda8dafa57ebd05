package com.wellatra.cashier.user.vo.user;

import com.google.gson.Gson;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.StringUtils;

public class UserVO extends BaseVO {

    public Long wid;
    public String token;
    public String nickName;
    public String headImg;
    public Long qq;
    public String weixin;
    public String username;
    public String pwd;
    public String mail;
    public String phone;
    public String countryCode;//国家码
    public String storeNickName;//昵称


    /**
     * Encrypts all fields, pwd and token included, with WellatraCashier.aesKey(). Returns "" when
     * Gson yields empty text, which saveUser treats as nothing to save.
     */
    public String toEncryptJson() {
        String userJson = new Gson().toJson(this, UserVO.class);
        if (!StringUtils.isEmpty(userJson)) {
            return AESUtil.encrypt(userJson, WellatraCashier.aesKey());
        } else {
            return "";
        }
    }

}
