// Stand-in for ExoPlayer's DataSource, written for this app: what the MediaPlayer-based player
// needs to load media, the request headers.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public interface DataSource {

    Map<String, String> getRequestHeaders();

    interface Factory {
        DataSource createDataSource();
    }
}
