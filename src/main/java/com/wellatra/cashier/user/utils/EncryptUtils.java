/*
 * Derives a sign string from a phone number, a verification code and an AES key.
 */
package com.wellatra.cashier.user.utils;

import com.wellatra.common.utils.AESUtil;
import com.wellatra.network.utils.MD5Util;

import java.util.Arrays;

public class EncryptUtils {

    /**
     * Alternates character sorting, AES encryption and MD5. The sorted phone+code is encrypted and
     * joined with the encrypted phone and code, then sorted and encrypted again, then sorted and
     * hashed with the phone, then sorted and hashed with the code. For phone "13" and code "52"
     * the first sort gives "1235".
     */
    public static String encryptSign(String phone,  String verificationCode, String aesKey) {

        char[]chars=(phone+verificationCode).toCharArray();
        Arrays.sort(chars);
        String authkey = String.valueOf(chars);
        authkey=AESUtil.encrypt(authkey, aesKey);
        String appSign=authkey+AESUtil.encrypt(phone,aesKey)+AESUtil.encrypt(verificationCode,aesKey);
        chars=appSign.toCharArray();
        Arrays.sort(chars);
        authkey=String.valueOf(chars);
        authkey=AESUtil.encrypt(authkey, aesKey);
        chars=authkey.toCharArray();
        Arrays.sort(chars);
        authkey=String.valueOf(chars);
        authkey=MD5Util.md5(authkey+phone);
        chars=authkey.toCharArray();
        Arrays.sort(chars);
        authkey=String.valueOf(chars);
        authkey=MD5Util.md5(authkey+verificationCode);
        authkey=authkey.replaceAll("0","");
        authkey=authkey.replaceAll("9","h");
        authkey=authkey.replaceAll("e","k");
        return authkey;
    }

}
