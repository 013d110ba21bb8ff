/*
 * Lets a web page take a photo and upload it. execute asks for permissions on the UI thread, start
 * opens the system camera to write into a cache file, compress shrinks the photo with Luban, and
 * upload posts it to the server. Each outcome reaches the page through loadJsMethod with the
 * success or error flag. compress shows the shared loading dialog, and upload dismisses it.
 */
package com.jalbenex.pay.widget.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.launcher.ActivityLauncher;
import com.jalbenex.pay.utils.FileProviderUtil;
import com.jalbenex.pay.utils.TFHttpUtil;
import com.jalbenex.pay.utils.UploadUtil;
import com.jalbenex.pay.utils.listener.OnUploadListener;
import com.jalbenex.pay.widget.loading.LoadingDialog;
import com.jalbenex.pay.widget.web.base.JsPlugin;
import com.jalbenex.pay.widget.web.bean.UploadBean;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CameraJsPlugin extends JsPlugin {
    private static final String TAG = "CameraJsPlugin";
    /**
     * Created on the first compress and reused by later calls on this plugin instance.
     */
    private LoadingDialog loadingDialog;

    /**
     * RxPermissions emits true only if all three are granted; a refusal shows a toast and sends
     * the page no callback.
     */
    private void checkPermission(AppCompatActivity activity) {
        activity.runOnUiThread(() -> mRxPermissions.request("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (granted) {
                        start(activity);
                    } else {
                        ToastUtils.showShort(R.string.tf_permission_camera);
                    }
                }));
    }


    private void start(AppCompatActivity activity) {
        Intent intent = new Intent();
        // On Android N and later the camera app needs this grant to read the URI from
        // FileProviderUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 指定调用相机拍照后照片的储存路径 activity.getExternalCacheDir()
        File tempFile = new File(activity.getExternalCacheDir(), "/tempPhoto.jpg");
        Log.d(TAG, "tempFile " + tempFile.getPath());

        // Deleting any leftover photo means the file compressed after RESULT_OK comes from this
        // capture.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtil.getUriForFile(activity, tempFile));
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        ActivityLauncher.with(activity)
                .launchForResult(intent, (resultCode, data) -> {
                    // Any other result, such as backing out of the camera, reports an empty error
                    // to the page.
                    if (Activity.RESULT_OK == resultCode) {
                        compress(tempFile.getPath());
                    } else {
                        loadJsMethod("", error, method);
                    }
                });
    }

    private void compress(String path) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity);
        }
        File dir = new File(mActivity.getExternalCacheDir(), "/camera_pic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Luban skips compressing images of 1024 KB or less. The filter accepts only non-empty
        // paths ending in .jpg or .png in any letter case, so tempPhoto.jpg passes.
        Luban.with(mActivity)
                .load(path)
                .ignoreBy(1024)
                .setTargetDir(dir.getPath())
                .filter(path1 -> (!TextUtils.isEmpty(path1)) && (path1.toLowerCase().endsWith(".jpg") || path1.toLowerCase().endsWith(".png")))
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        loadJsMethod("", error, method);
                    }

                    @Override
                    public void onStart() {
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The dialog stays open here; upload's listener dismisses it.
                        upload(file.getPath());
                    }
                }).launch();
    }

    /**
     * UploadUtil is a shared instance, so this request's listener must be set before upload is
     * called. fileName comes from the page's parameters.
     */
    private void upload(String path) {
        String fileName = mHashMap.get("fileName");
        String url = TFHttpUtil.getMainUrl() + "tianfupay/sdk/uploadFile";
        UploadUtil.getInstance().setOnUploadListener(new OnUploadListener() {
            @Override
            public void onFailure(String msg) {
                loadJsMethod(msg, error, method);
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String s) {
                try {
                    UploadBean bean = GsonUtils.fromJson(s, UploadBean.class);
                    // A reply like {"retCode":"0000","id":"7"} sends "7" as success, and
                    // {"retCode":"0001"} sends an empty error.
                    if ("0000".equals(bean.getRetCode())) {
                        loadJsMethod(bean.getId(), success, method);
                    } else {
                        loadJsMethod("", error, method);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is returned to the page as the error text.
                    e.printStackTrace();
                    loadJsMethod(s, error, method);
                } finally {
                    // In finally, so the dialog closes on parsed, rejected and unparseable replies
                    // alike.
                    loadingDialog.dismiss();
                }
            }
        });
        UploadUtil.getInstance().upload(mActivity, url, path, fileName, "image/jpeg");
    }

    @Override
    public void execute(AppCompatActivity activity, String params, WebView webView) {
        // The base call runs first, before checkPermission uses the inherited permission helper.
        super.execute(activity, params, webView);
        checkPermission(activity);
    }
}
