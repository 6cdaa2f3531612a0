/*
 * Plays one video URL full screen with ExoPlayerHelper. start puts the URL in an intent extra,
 * which initView reads along with creating the helper. play runs on every onResume and release on
 * every onPause, so each return to the foreground plays the URL again from the helper, and
 * onDestroy stops it before the base teardown.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.galsarel.android.R;
import com.galsarel.android.utils.ExoPlayerHelper;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayVideoActivity extends com.galsarel.android.mvp.base.BaseActivity {

    /**
     * Extra key shared by start and initView; both must use the same name.
     */
    private static final String EXTRA_VIDEO_URL = "video_url";
    private ExoPlayerHelper videoPlayer;
    private PlayerView playerView;
    private String videoUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Set in beforeSetContent so the window is already full screen when the layout is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        playerView = findViewById(R.id.player_view);
        videoPlayer = new ExoPlayerHelper(this);
        if (getIntent() == null) {
            finish();
            return;
        } else {
            // A missing extra leaves videoUrl null, and that value is what onResume hands to play.
            videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.play(this, playerView, videoUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.release();
    }

    @Override
    public void onDestroy() {
        videoPlayer.stop();
        super.onDestroy();
    }

}
