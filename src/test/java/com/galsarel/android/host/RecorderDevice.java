package com.galsarel.android.host;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera's recording device: this host has no camera, so a recording that stops
 * leaves a small file at the recorder's output path, as a device would leave the video.
 */
@Implements(MediaRecorder.class)
public class RecorderDevice extends ShadowMediaRecorder {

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
