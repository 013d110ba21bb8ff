/*
 * Lets a web page record a video and upload it. execute requests camera, audio and storage
 * permissions, and startActivity opens CameraActivity. On RESULT_OK, compressVideo runs on a
 * background pool, shrinks a fixed file under external storage with SiliCompressor and uploads it
 * as video/mp4. The page gets the server id or an error through loadJsMethod. The loading dialog
 * is shown before the background work and dismissed in compressVideo's finally block.
 */
package com.jalbenex.pay.widget.web.plugin;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.launcher.ActivityLauncher;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.UploadUtil;
import com.jalbenex.pay.utils.listener.OnUploadListener;
import com.jalbenex.pay.widget.camera.CameraActivity;
import com.jalbenex.pay.widget.loading.LoadingDialog;
import com.jalbenex.pay.widget.web.base.JsPlugin;
import com.jalbenex.pay.widget.web.bean.UploadBean;
import com.geek.thread.GeekThreadPools;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.File;
import java.net.URISyntaxException;

public class VideoJsPlugin extends JsPlugin {

    private static final String TAG = "VideoJsPlugin";
    private LoadingDialog loadingDialog;
    /**
     * The default upload name, replaced by the page's fileName parameter when it is non-empty. The
     * replacement stays in this field for later calls on the same instance.
     */
    private String fileName = "12034241#34241#abc";
    private void checkPermission(AppCompatActivity activity) {

        activity.runOnUiThread(() -> mRxPermissions
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        startActivity(activity);
                    } else {
                        ToastUtils.showShort(R.string.tf_permission_camera);
                    }
                }));
    }

    private void startActivity(AppCompatActivity activity) {
        ActivityLauncher.with(activity).launch(CameraActivity.class, (resultCode, data) -> {
            // Any other result, such as closing the camera, does nothing further, so the page gets
            // no callback.
            if (Activity.RESULT_OK == resultCode) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                // Compression blocks, so it runs on the pool rather than on the UI thread that
                // showed the dialog.
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    compressVideo(activity);
                });
            }

        });
    }

    private void compressVideo(AppCompatActivity activity) {
        if (!TextUtils.isEmpty(mHashMap.get("fileName"))) {
            fileName = mHashMap.get("fileName");
        }
        // Input and output share the videoKit folder. The input is tf_video.mp4, and the
        // compressor's output is renamed to tf_video_compressed.mp4, which is the path uploaded.
        String videoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "videoKit" + File.separator;
        String filePath = videoPath + "tf_video.mp4";
        try {
            String path = SiliCompressor.with(activity).compressVideo(filePath, videoPath);
            File file1 = new File(path);
            String dest = videoPath + "tf_video_compressed.mp4";
            File file2 = new File(dest);
            file1.renameTo(file2);
            String url = TFHttpUtil.getMainUrl() + "tianfupay/sdk/uploadFile";
            // The shared uploader's listener is set before each upload. Only retCode "0000" sends
            // the id; other codes send an empty error, and unparseable replies send the raw text.
            UploadUtil.getInstance().setOnUploadListener(new OnUploadListener() {
                @Override
                public void onFailure(String msg) {
                    loadJsMethod(msg, error, method);
                }

                @Override
                public void onResponse(String s) {
                    try {
                        UploadBean bean = GsonUtils.fromJson(s, UploadBean.class);
                        if ("0000".equals(bean.getRetCode())) {
                            loadJsMethod(bean.getId(), success, method);
                        } else {
                            loadJsMethod("", error, method);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadJsMethod(s, error, method);
                    }
                }
            });
            UploadUtil.getInstance().upload(activity, url, dest, fileName, "video/mp4");

        } catch (URISyntaxException e) {
            // A URISyntaxException from the compressor reports an empty error to the page.
            e.printStackTrace();
            loadJsMethod("", error, method);
        } finally {
            loadingDialog.dismiss();
        }


    }

    @Override
    public void execute(AppCompatActivity activity, String params, WebView webView) {
        super.execute(activity, params, webView);
        checkPermission(activity);
    }
}
