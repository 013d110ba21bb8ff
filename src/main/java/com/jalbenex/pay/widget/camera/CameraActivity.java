/*
 * Opens the camera in onCreate, shows it through CameraPreview, and switches the button on whether
 * recorder is null. The first tap records into a fixed file and the next tap stops the recording
 * and finishes with RESULT_OK. A failed start sets recorder back to null, so the following tap
 * tries to start again. onDestroy stops any running recording before it releases the camera.
 */
package com.jalbenex.pay.widget.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Records a video for a page's video request into videoKit/tf_video.mp4 of the external storage:
 * the first tap on the button starts recording, the second stops it and returns RESULT_OK.
 */
public class CameraActivity extends AppCompatActivity {
    private Camera camera;
    private MediaRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        camera = Camera.open();
        FrameLayout root = new FrameLayout(this);
        root.addView(new CameraPreview(this, camera));
        Button button = new Button(this);
        button.setText("录制");
        button.setOnClickListener(v -> {
            if (recorder == null) {
                start();
                button.setText("完成");
            } else {
                stop();
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void start() {
        File dir = new File(Environment.getExternalStorageDirectory(), "videoKit");
        dir.mkdirs();
        // The camera must be unlocked before setCamera so that MediaRecorder can use it. stop
        // locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs this order: sources first, then the output format, then the
        // encoders. Any other order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The path is the same every time, so each recording overwrites the previous one.
        recorder.setOutputFile(new File(dir, "tf_video.mp4").getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // After a failed prepare or start, stop releases the recorder and locks the camera
            // again, which leaves recorder null.
            stop();
        }
    }

    private void stop() {
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded,
                // for example on an immediate second tap. The exception is ignored so that release
                // still runs.
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            recorder.release();
            recorder = null;
        }
        // The camera is locked even when there was no recorder, which gives it back to this
        // process for the preview.
        camera.lock();
    }

    @Override
    protected void onDestroy() {
        if (recorder != null) {
            stop();
        }
        // Runs after any recording is stopped, so the camera is released while it is locked to
        // this process.
        camera.release();
        super.onDestroy();
    }
}
