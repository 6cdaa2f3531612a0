// Stand-in for ExoPlayer's DefaultDataSourceFactory, written for this app: data sources that send
// the given User-Agent with network requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Map<String, String> headers;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        headers = Collections.singletonMap("User-Agent", userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }
}
