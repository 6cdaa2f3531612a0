/*
 * Plays a video URL in a PlayerView using ExoPlayer, with extractor-based media sources built over
 * a DefaultDataSourceFactory made once in the constructor. play builds a new player each time,
 * binds it to the view and hands it the saved playbackPosition and the source. release copies the
 * player's M() value into playbackPosition before dropping the player, while stop drops it without
 * recording anything. The class also serves as a media source factory for AdsMediaSource.
 */
package com.galsarel.android.utils;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class ExoPlayerHelper implements AdsMediaSource.MediaSourceFactory {
    /**
     * Built once and reused by every media source this helper creates.
     */
    private final DataSource.Factory mediaSourceFactory;
    private SimpleExoPlayer player;

    /**
     * Written only in release. The next play passes it to the new player, so a value recorded by
     * release carries over to that player, while stop leaves the previous value in place.
     */
    private long playbackPosition;

    public ExoPlayerHelper(Context context) {
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory h = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "必回人超"));
        mediaSourceFactory = h;
    }

    /**
     * Each call builds a fresh player with a DefaultTrackSelector and replaces the field. The view
     * is bound before the source is attached.
     */
    public void play(Context context, PlayerView playerView, String videoUrl) {
        com.google.android.exoplayer2.trackselection.a_2.a_3 videoTrackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.a_2.a_3();
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(videoTrackSelectionFactory));

        playerView.setPlayer(player);
        Uri uri = Uri.parse(videoUrl);
        MediaSource mediaSource = createMediaSource(uri);
        player.a(playbackPosition);
        player.a(mediaSource);
        player.a(true);
    }

    public void release() {
        if (player != null) {
            // Read before C() is called, while the player is still held.
            playbackPosition = player.M();
            player.C();
            player = null;
        }
    }

    public void stop() {
        if (player != null) {
            player.C();
            player = null;
        }
    }

    /**
     * Called directly by play and, through the factory interface, by AdsMediaSource, so ad and
     * content media load through the same data source factory.
     */
    @Override
    public MediaSource createMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(mediaSourceFactory).createMediaSource(uri);
    }

    @Override
    public int[] getSupportedTypes() {
        return new int[]{0, 2, 3};
    }
}
