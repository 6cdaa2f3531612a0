/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters. It returns null if the algorithm or encoding is unavailable.
 */
package com.galsarel.android.utils;

import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *     desc   :  MD5加密工具类
 * </pre>
 */
public class Md5Util {

    /**
     * 字符串生成md5值
     */
    @Nullable
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // A null str throws NullPointerException, which is not caught.
            digest.update(str.getBytes("UTF-8"));
            byte[] md = digest.digest();
            StringBuilder hexValue = new StringBuilder();
            for (byte temp : md) {
                // Masking turns the signed byte into 0 to 255. For example, -1 becomes 255 and
                // prints "ff" instead of a sign-extended value.
                int val = temp & 0xff;
                // Single-digit values get a leading zero so each byte takes two characters, e.g.
                // 10 becomes "0a".
                if (Integer.toHexString(val).length() == 1){
                    hexValue.append("0").append(Integer.toHexString(val));
                }
                else{
                    hexValue.append(Integer.toHexString(val));
                }

            }
            return hexValue.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e1) {
            Logger.logInfo("NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e) {
            Logger.logInfo("UnsupportedEncodingException caught!");
        }
        // Reached only after a caught exception. The log calls above are no-ops while Logger is
        // disabled.
        return null;
    }
}
