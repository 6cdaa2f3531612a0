// Stand-in for a player helper under the renamed names the app uses (exoplayer2.ui.h_2), written
// for this app from PlayVideoActivity's calls: a(context, view, url) plays the url in the view from
// the last saved position, a() saves the position and frees the player (the screen pauses), b()
// frees it without saving (the screen goes away).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.a_2;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class h_2 {

    private final DataSource.Factory dataSourceFactory;
    private SimpleExoPlayer player;
    private long playbackPosition;

    public h_2(Context context) {
        String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, appName));
    }

    /** Plays the url in the view; a null url leaves the view empty. */
    public void a(Context context, PlayerView playerView, String videoUrl) {
        a();
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(new a_2.a_3()));
        playerView.setPlayer(player);
        if (videoUrl == null) {
            return;
        }
        player.a(playbackPosition);
        player.a(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl)));
        player.a(true);
    }

    /** Saves the position for the next a(context, view, url) and frees the player. */
    public void a() {
        if (player != null) {
            playbackPosition = player.M();
            player.C();
            player = null;
        }
    }

    /** Frees the player without saving the position. */
    public void b() {
        if (player != null) {
            player.C();
            player = null;
        }
    }
}
