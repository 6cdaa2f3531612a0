/*
 * Passes request and response buffers through unchanged. getString decodes a buffer as UTF-8
 * through a read-only view, so the caller's buffer position is not moved; if decoding fails it
 * logs the exception and returns an empty string.
 */
package com.galsarel.android.apiservice;

import debug.ErrorLogger;

import hprose.common.HproseContext;
import hprose.common.HproseFilter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class LogFilter implements HproseFilter {

    private static final String TAG = "LogFilter";
    public static String getString(ByteBuffer buff) {
        try{
            return Charset.forName("UTF-8").newDecoder().decode(buff.asReadOnlyBuffer()).toString();
        }catch (Exception ex) {
            ErrorLogger.log(ex);
            return "";
        }

    }

    @Override
    public ByteBuffer inputFilter(ByteBuffer buffer, HproseContext context) {
        return buffer;
    }

    @Override
    public ByteBuffer outputFilter(ByteBuffer buffer, HproseContext context) {
        return buffer;
    }
}
