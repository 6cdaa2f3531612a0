// Stand-in for ExoPlayer's adaptive track selection under the renamed names the app uses
// (trackselection.a_2, its factory a_2.a_3), written for this app. MediaPlayer picks the tracks
// itself, so the factory only has to exist for DefaultTrackSelector.
package com.google.android.exoplayer2.trackselection;

public final class a_2 {

    private a_2() {
    }

    public static final class a_3 {
        public a_3() {
        }
    }
}
