// Stand-in for the Alipay face verification SDK, written for this app: a verification's answer;
// code 1000 means verified.
package com.alipay.mobile.security.zim.api;

public class ZIMResponse {
    public int code;
    public String reason;

    @Override
    public String toString() {
        return "ZIMResponse{code=" + code + ", reason=" + reason + "}";
    }
}
