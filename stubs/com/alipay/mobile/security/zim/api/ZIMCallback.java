// Stand-in for the Alipay face verification SDK, written for this app.
package com.alipay.mobile.security.zim.api;

public interface ZIMCallback {
    /** Returns true when the answer was handled. */
    boolean response(ZIMResponse response);
}
