// Stand-in for Luban, the image compressor (not on a registry this build can use): scales a photo down to at most 1280 px and saves it as JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/** Files of at most ignoreBy KB, or refused by the filter, are handed back as they are. */
public class Luban {
    private String path;
    private int ignoreBy = 100;
    private String targetDir;
    private CompressionPredicate filter = p -> true;
    private OnCompressListener listener;

    /**
     * The context is ignored here, unlike Luban, which falls back to its cache folder when no
     * target dir is set; with no target dir this stub writes a file relative to the working
     * directory.
     */
    public static Luban with(Context context) {
        return new Luban();
    }

    /**
     * Each call replaces the path, so only the last file loaded is compressed, unlike Luban, which
     * queues every loaded path.
     */
    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreBy = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate filter) {
        this.filter = filter;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File source = new File(path);
                File result = source;
                if (filter.apply(path) && source.length() > ignoreBy * 1024L) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inSampleSize = 1;
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    result = new File(targetDir, System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(result)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    }
                }
                File done = result;
                main.post(() -> listener.onSuccess(done));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }
}
