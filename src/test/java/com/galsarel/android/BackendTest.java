/*
 * Asks the app's member client for an SMS registration code and reads the issued code from the
 * test backend, then checks that any other code is refused with a message and the issued code
 * returns error code "0".
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class BackendTest {

    @Test
    public void theAppsClientReachesTheReplacementWhichChecksTheSmsCode() throws Exception {
        String mobile = "13900000001";
        assertTrue(Api.getMember().sendCode(mobile, "reg").toFuture().get().isSuccess());
        int code = Integer.parseInt(Backend.get().lastCode(mobile));
        // The wrong code is the issued code plus one, so 123456 becomes 123457; 999999 wraps to
        // 100000 so the wrong code never grows to seven digits.
        ResultPage wrong = Api.getMember().checkCode(mobile, "reg", code == 999999 ? 100000 : code + 1).toFuture().get();
        assertFalse(wrong.isSuccess());
        assertFalse(wrong.getErrMsg().isEmpty());
        assertEquals("0", Api.getMember().checkCode(mobile, "reg", code).toFuture().get().getErrCode());
    }
}
