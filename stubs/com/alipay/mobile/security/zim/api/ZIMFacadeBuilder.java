// Stand-in for the Alipay face verification SDK, written for this app.
package com.alipay.mobile.security.zim.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
