// Stand-in for ExoPlayer's AdsMediaSource, written for this app: only its nested factory interface,
// which utils/ExoPlayerHelper implements. No ads are played.
package com.google.android.exoplayer2.source.ads;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;

public final class AdsMediaSource {

    private AdsMediaSource() {
    }

    public interface MediaSourceFactory {
        MediaSource createMediaSource(Uri uri);

        int[] getSupportedTypes();
    }
}
