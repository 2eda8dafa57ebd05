/*
 * Encrypts and decrypts UTF-8 strings with AES through one shared Cipher created once in the
 * static block, carrying ciphertext as standard Base64 text. Both methods are synchronized because
 * every call re-initialises that shared cipher with its own key.
 */
package com.wellatra.common.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.util.Base64;

public class AESUtil {

    public static Cipher cipher;

    static {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解密
     *
     * @param data AES加密信息
     * @param key  AES密钥
     * @return 解密信息
     */
    public static synchronized String decrypt(String data, String key) {
        // Stays null when any step fails, such as a key length AES rejects or input that is not
        // valid Base64, because the exception is only printed.
        String value = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            value = new String(cipher.doFinal(Base64.getDecoder().decode(data)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 加密
     *
     * @param data 加密信息
     * @param key  AES密钥
     * @return AES加密信息
     */
    public static synchronized String encrypt(String data, String key) {
        if (StringUtils.isEmpty(data)) return "";
        String value = null;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            value = Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


}
