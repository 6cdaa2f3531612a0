/*
 * Shows a camera preview on a SizeSurfaceView and uses one button to start and stop a
 * MediaRecorder recording into the path and within the limits that RecordVideoParams gives. The
 * camera opens once the preview surface exists and is released on pause or when the surface goes.
 * startRecording unlocks the camera for the recorder, and releaseRecorder locks it back. A
 * main-thread handler runs a once-a-second elapsed-time label and a fallback stop at the time
 * limit. stopRecording is the one exit: it either returns the path and finishes, or discards the
 * take and resets the button.
 */
package com.beltetra.recordlib;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsarel.android.R;

import java.io.IOException;

import debug.ErrorLogger;
import util.ScreenUtils;

/**
 * Records a video with the camera into the file RecordVideoParams names, up to its time and size
 * limits. A finished recording returns RESULT_RECORDED with its path under TAKE_VIDEO_PATH.
 */
public class RecordVideoActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Set only by stopRecording(true) after a successful stop; any other way out leaves the caller
     * with the default cancelled result.
     */
    public static final int RESULT_RECORDED = 1000;
    public static final String EXTRA_PARAMS = "record_params";
    public static final String EXTRA_VIDEO_PATH = "TAKE_VIDEO_PATH";

    private RecordVideoParams params;
    private SizeSurfaceView surfaceView;
    private TextView timeView;
    private Button recordButton;
    private Camera camera;
    /**
     * Non-null only while a recording is set up or running; the button and stopRecording read null
     * as idle.
     */
    private MediaRecorder recorder;
    private long startedAt;
    /**
     * Runs the ticker and the fallback stop; stopRecording clears both with one call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // 12,500 ms elapsed with a 30,000 ms limit shows "12s / 30s"; both divisions truncate.
            long seconds = (System.currentTimeMillis() - startedAt) / 1000;
            timeView.setText(seconds + "s / " + params.getMaxTime() / 1000 + "s");
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(Activity activity, RecordVideoParams params, int requestCode) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        params = getIntent().getParcelableExtra(EXTRA_PARAMS);
        surfaceView = findViewById(R.id.record_surface);
        timeView = findViewById(R.id.record_time);
        recordButton = findViewById(R.id.record_button);
        // The camera is opened from surfaceCreated, because the preview needs this holder's
        // surface.
        surfaceView.getHolder().addCallback(this);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording(true);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stop before release, since the recorder still uses the camera and the surface; the take
        // is discarded.
        stopRecording(false);
        releaseCamera();
    }

    private void openCamera() {
        // Both surfaceCreated and startRecording call this, so an open camera must not be opened
        // twice.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null && size.height > 0) {
                int width = ScreenUtils.getScreenWidth(this);
                // Keeps the preview's aspect with the sides swapped for a portrait view: a 640x480
                // preview on a 1080-pixel-wide screen gives height 1080*640/480 = 1440.
                surfaceView.setVideoDimension(width, width * size.width / size.height);
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // If Camera.open failed, camera stays null and startRecording then runs without
            // setCamera.
            ErrorLogger.log(e);
        }
    }

    private void startRecording() {
        openCamera();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                // MediaRecorder can take the camera only after unlock; releaseRecorder locks it
                // again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            // MediaRecorder needs the sources before setProfile, and every setter before prepare
            // and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setOutputFile(params.getVideoPath());
            recorder.setMaxDuration((int) params.getMaxTime());
            recorder.setMaxFileSize(params.getMaxSize());
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        // Reaching the duration or size limit ends the take and keeps the file.
                        stopRecording(true);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            ErrorLogger.log(e);
            // Clearing recorder lets the next tap try again.
            releaseRecorder();
            return;
        }
        startedAt = System.currentTimeMillis();
        recordButton.setText("停止");
        handler.post(ticker);
        // The recorder stops itself at the time limit; this covers a recorder that doesn't.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRecording(true);
            }
        }, params.getMaxTime());
    }

    private void stopRecording(boolean keep) {
        // The null check makes repeat calls from onInfo, the fallback stop, onPause and
        // surfaceDestroyed do nothing.
        if (recorder == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ErrorLogger.log(e);
            keep = false;
        }
        releaseRecorder();
        if (keep) {
            setResult(RESULT_RECORDED, new Intent().putExtra(EXTRA_VIDEO_PATH, params.getVideoPath()));
            finish();
        } else {
            recordButton.setText("录制");
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            // Relocks after the unlock in startRecording, so the activity can use or release the
            // camera again.
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen discards an unfinished take and releases the camera.
        stopRecording(false);
        releaseCamera();
    }
}
