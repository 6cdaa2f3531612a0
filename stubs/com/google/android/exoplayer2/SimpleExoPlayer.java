// Stand-in for ExoPlayer's SimpleExoPlayer under the renamed members the app uses, written for this
// app: a player over android.media.MediaPlayer. a(MediaSource) prepares, a(boolean) plays or pauses,
// a(long) seeks (kept until the media is prepared), M() is the position in ms, C() releases.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class SimpleExoPlayer {

    private static final String TAG = "SimpleExoPlayer";

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private long pendingSeekMs;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeekMs > 0) {
                    mp.seekTo((int) pendingSeekMs);
                }
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "playback error " + what + "/" + extra);
                prepared = false;
                return true;
            }
        });
    }

    /** Seeks to this position in ms. */
    public void a(long positionMs) {
        pendingSeekMs = positionMs;
        if (prepared && !released) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /** Loads the source; it plays once prepared if a(true) was called. */
    public void a(MediaSource mediaSource) {
        if (released) {
            return;
        }
        prepared = false;
        mediaPlayer.reset();
        try {
            mediaSource.prepareSource(context, mediaPlayer);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot prepare the media", e);
        }
    }

    /** Play (true) or pause (false). */
    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (!prepared || released) {
            return;
        }
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** The playback position in ms. */
    public long M() {
        return prepared && !released ? mediaPlayer.getCurrentPosition() : pendingSeekMs;
    }

    /** Frees the player; it can't be used afterwards. */
    public void C() {
        if (!released) {
            released = true;
            prepared = false;
            mediaPlayer.release();
        }
    }

    /** Where the video is drawn (null: nowhere); used by PlayerView. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }
}
