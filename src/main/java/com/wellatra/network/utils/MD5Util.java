/*
 * Produces lowercase hex MD5 digests. md5 hashes a string's bytes and pads each byte to two hex
 * characters. signWithSalt reverses the salt, appends it to the content, hashes the result with
 * md5Bytes and formats it with toHex, which builds uppercase text from hexDigits and then
 * lowercases it.
 */
package com.wellatra.network.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    public static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        // Each byte yields two characters, so a 16-byte MD5 digest becomes 32 characters.
        for (int i = 0; i < buffer.length; i++) {
            sb.append(byteToHex(buffer[i]));
        }
        return sb.toString().toLowerCase();
    }

    public static String byteToHex(byte bytData) {
        int iD1;
        int iD2;
        int intTemp = bytData;
        // Java bytes are signed, so adding 256 maps them to 0..255. For example, -1 becomes 255,
        // which splits into 15 and 15 and gives "FF".
        if (intTemp < 0) {
            intTemp += 256;
        }
        iD1 = intTemp / 16;
        iD2 = intTemp % 16;
        return hexDigits[iD1] + hexDigits[iD2];
    }

    public static String signWithSalt(String oriContent, String saltKey) {
        StringBuffer sb = new StringBuffer(saltKey);
        // For example, content "ab" with salt "xyz" hashes the string "abzyx".
        sb.reverse();
        return toHex(md5Bytes((oriContent + sb.toString()).getBytes()));
    }

    public static final String[] hexDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    public static String md5(String string) {
        // A null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // The & 0xff step makes the byte unsigned. Single digits get a leading zero, so 10
                // gives "a" and then "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    public static byte[] md5Bytes(byte[] bytes) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

}
