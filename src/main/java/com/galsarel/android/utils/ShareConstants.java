/*
 * Constant keys and settings for third-party login and sharing. It holds WeChat profile field
 * names, a Weibo icon key, a few other keys, the Weibo app key, a callback address and an empty
 * string. Interface fields are implicitly public static final.
 */
package com.galsarel.android.utils;

// 第三方登录
public interface ShareConstants {

    // 微信
    String OPENID_KEY = "openid";
    String NICKNAME_KEY = "nickname";
    String SEX_KEY = "sex";
    String LANGUAGE_KEY = "language";
    String CITY_KEY = "city";
    String COUNTRY_KEY = "country";
    String HEAD_IMG_URL_KEY = "headimgurl";
    String UNION_ID_KEY = "unionid";

    // 微博
    String ICON_KEY = "icon";

    String READ_CONTACT_KEY = "read_contact";
    String ORDER_KEY = "order";  //排序标志
    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    String WEIBO_CALLBACK_URL = "http://appsite.example/api/html/weibo";
    String EMPTY = "";
}
