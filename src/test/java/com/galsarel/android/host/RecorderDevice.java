package com.galsarel.android.host;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera's recording device: this host has no camera, so a recording that stops
 * leaves a small file at the recorder's output path, as a device would leave the video.
 */
@Implements(MediaRecorder.class)
public class RecorderDevice extends ShadowMediaRecorder {

    /** The device's back camera and its low quality recording profile, as a phone has them. */
    static void install() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
                30, CamcorderProfile.QUALITY_LOW, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                192000, 15, 176, 144, MediaRecorder.AudioEncoder.AAC, 12200, 8000, 1));
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(("recorded at " + System.currentTimeMillis()).getBytes());
        } catch (IOException e) {
            throw new IllegalStateException("recording not written", e);
        }
    }
}
