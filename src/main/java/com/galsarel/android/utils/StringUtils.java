/*
 * Static helpers that treat null and "" alike as empty, compare strings that may be null, and
 * check an 11-digit phone number by prefix.
 */
package com.galsarel.android.utils;

import android.support.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils  {

    public static boolean isEmpty(String str){
        return str == null ? true : "".equals(str) ? true : false ;
    }

    public static String nullToEmpty(String str){
        return isEmpty(str) ? "" : str ;
    }

    public static Object ifEmpty(String str, Object noEmpty){
        return isEmpty(str) ? noEmpty : str ;
    }

    public static boolean equalsNullSafe(@Nullable String left, @Nullable String right) {
        if (left != null) {
            return left.equals(right);
        } else if (right != null) {
            // With left null and right non-null, this yields false; reaching the check below means
            // both are null, giving true.
            return right.equals(left);
        }

        //noinspection RedundantIfStatement
        if (left == right) {  // For equal Strings or both null
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPhoneNumber(String phoneNumber){
        // For example, 13812345678 matches; 16012345678 fails, since 166 is the only 16x prefix
        // allowed.
        String rule = "^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
}
