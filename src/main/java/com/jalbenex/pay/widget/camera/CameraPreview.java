/*
 * Shows a live preview from an android.hardware.Camera on a SurfaceView that registers itself as
 * its holder's callback. When the surface is created, it attaches the camera and starts the
 * preview. On each surface change, restartPreview stops the preview, re-attaches the camera and
 * starts it again. Before each start, setupParameters applies the stored flash mode and a preview
 * size that findBestSize picks to match the screen's aspect ratio. As a result, setFlashMode takes
 * effect only at the next start or restart.
 */
package com.jalbenex.pay.widget.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Context context;
    private Camera camera;
    private SurfaceHolder holder;
    
    private String flashMode;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        // Flash starts off; the mode is only stored here and is pushed to the camera in
        // setupParameters.
        this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
        this.camera = camera;
        this.context = context;

        // 获取holder
        holder = getHolder();
        // 添加消息回调
        holder.addCallback(this);
        // 指定： SURFACE_TYPE_PUSH_BUFFERS 来确保兼容性
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void setupParameters(Camera thisCamera) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // findBestSize uses only the long-to-short ratio and the long edge of these values, so it
        // picks the same size in portrait and in landscape.
        int width = dm.widthPixels, height = dm.heightPixels;
        Camera.Parameters parameters = thisCamera.getParameters();

        Camera.Size size = findBestSize(parameters.getSupportedPreviewSizes(),width,height);
        // If the camera reports no preview sizes, the camera keeps its current preview size.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        parameters.setFlashMode(flashMode);
        thisCamera.setParameters(parameters);
        
    }

    /**
     * Switches the preview to thisCamera on the same surface: the previous camera's preview is
     * stopped first, then the field is replaced and the new camera is started. Does nothing while
     * the surface does not exist.
     */
    public void restartPreview(Camera thisCamera) {
        if (holder.getSurface() == null){
            // preview surface does not exist
            return;
        }
        try {
            // This still uses the previous camera, before setCamera replaces it; a null camera
            // throws NullPointerException here, and the catch swallows it.
            camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }
        // 竖屏时将预览旋转90度
        if (this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
            // Only portrait rotates the display by 90 degrees; in landscape, the display
            // orientation already set on the camera is left unchanged.
            if (thisCamera != null) {
                thisCamera.setDisplayOrientation(90);
            }
        }
        setCamera(thisCamera);
        try {
            camera.setPreviewDisplay(holder);
            setupParameters(camera);
            camera.startPreview();
        } catch (Exception e){
            // Failures, including a null thisCamera, are only logged, and the preview stays
            // stopped.
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }

    }

    public void setCamera(Camera thisCamera) {
        camera = thisCamera;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                setupParameters(camera);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        restartPreview(camera);
    }

    /**
     * Example: on a 1080x1920 screen, the ratio is 1.778 and the long edge is 1920. A 1440x1080
     * size (ratio 1.333) is skipped. Between 1280x720 (long-edge difference 640) and 1920x1080
     * (difference 0), 1920x1080 is chosen. If no size is within 0.05 of the ratio, every size
     * competes on its long edge alone.
     */
    private Camera.Size findBestSize(List<Camera.Size> list, int width, int height) {
        Camera.Size result = null;
        // 长边与短边之比
        double rel = width>height?((double)width) / (double)height:(double)height/(double)width;
        double minDiff = Double.MAX_VALUE;
        if(list == null || list.isEmpty())
            return result;
        width = width > height?width:height;
        for(Camera.Size s : list) {
            int h = s.width > s.height?s.width:s.height;
            double newRel = s.width<s.height?((double)s.height) / (double)s.width:(double)s.width/(double)s.height;
            // 选择最接近屏幕比例的Size
            if (Math.abs(newRel - rel) > 0.05)
                continue;
            // width was overwritten above with the screen's long edge, so this compares long edge
            // with long edge.
            double diff = h - width;
            if (Math.abs(diff) < minDiff) {
                minDiff = Math.abs(diff);
                result = s;
            }
        }
        // 有可能比例悬殊太大，没有找到合适的Size
        if (result == null) {
            for (Camera.Size s : list) {
                int h = s.height > s.width?s.height:s.width;
                double diff = h - width;
                if (Math.abs(diff) < minDiff) {
                    minDiff = Math.abs(diff);
                    result = s;
                }
            }
        }
        return result;
    }
}
