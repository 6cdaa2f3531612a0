package com.galsarel.android.host;

import com.galsarel.android.apiservice.LogFilter;

import hprose.common.HproseContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the app's backend calls on their way: every request and reply passes the app's
 * LogFilter, so while a request has no reply yet the driver keeps waiting for it.
 */
@Implements(LogFilter.class)
public class Requests {
    static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    @Implementation
    protected ByteBuffer outputFilter(ByteBuffer buffer, HproseContext context) {
        IN_FLIGHT.incrementAndGet();
        return buffer;
    }

    @Implementation
    protected ByteBuffer inputFilter(ByteBuffer buffer, HproseContext context) {
        IN_FLIGHT.decrementAndGet();
        return buffer;
    }
}
