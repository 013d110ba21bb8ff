// Stand-in for xuexiang XUpdate's UpdateManager: shows the update dialog for an entity and downloads the APK through the app's HTTP backend.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public class UpdateManager {
    private final Context mContext;

    UpdateManager(Context context) {
        mContext = context;
    }

    /** Offers the named version; a forced update can't be dismissed. Without a newer version the failure listener hears 2004. */
    public void update(@NonNull UpdateEntity entity) {
        if (!entity.isHasUpdate()) {
            XUpdate.onFailure(UpdateError.CHECK_NO_NEW_VERSION, "no new version");
            return;
        }
        // isIgnorable and isSilent are never read, so unlike XUpdate this dialog offers no
        // ignore-this-version choice and never downloads silently.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                .setTitle("\u662f\u5426\u5347\u7ea7\u5230" + entity.getVersionName() + "\u7248\u672c\uff1f")
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("\u5347\u7ea7", (d, w) -> download(entity));
        if (!entity.isForce()) {
            dialog.setNegativeButton("\u53d6\u6d88", null);
        }
        dialog.show();
    }

    private void download(UpdateEntity entity) {
        IUpdateHttpService http = XUpdate.get().mHttpService;
        String url = entity.getDownloadUrl();
        if (http == null || url == null) {
            XUpdate.onFailure(UpdateError.DOWNLOAD_FAILED, "no download service or url");
            return;
        }
        File dir = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), "xupdate");
        dir.mkdirs();
        Handler main = new Handler(Looper.getMainLooper());
        http.download(url, dir.getPath(), "update_" + entity.getVersionName() + ".apk", new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
            }

            // The empty onStart and onProgress mean no download progress is shown, whereas
            // XUpdate's own prompt shows a progress bar.
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                main.post(() -> {
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(install);
                });
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> XUpdate.onFailure(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable)));
            }
        });
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public UpdateManager build() {
            return new UpdateManager(mContext);
        }
    }
}
