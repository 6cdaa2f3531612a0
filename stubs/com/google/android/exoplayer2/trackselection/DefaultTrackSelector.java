// Stand-in for ExoPlayer's DefaultTrackSelector, written for this app: taken by
// ExoPlayerFactory.newSimpleInstance; MediaPlayer picks the tracks itself.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(a_2.a_3 trackSelectionFactory) {
    }
}
