// Stand-in for ExoPlayer's MediaSource, written for this app (the player is an
// android.media.MediaPlayer): a source knows how to hand its media to that player.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {
    /** Sets this source's media as the player's data source. */
    void prepareSource(Context context, MediaPlayer player) throws IOException;
}
