/*
 * Keeps a named subdirectory of the app cache, under saas_cache, in step with a list of URLs,
 * storing each download in a file named by the MD5 of its URL. The public handleDownload deletes
 * files that match no URL and skips URLs already on disk. It then starts an asynchronous fetch for
 * each remaining URL through the private overload, which writes the stream to disk. A null or
 * empty URL list empties the directory, and getDirInAllFilePath lists the file names currently
 * present.
 */
package com.yd.saas.base.rest;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.config.utils.FileHelper;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.MD5Utils;
import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.YdHttp;
import com.yd.saas.config.utils.net.bean.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class PreResManager {
    private static final String SDK_CACHE_DIR = "saas_cache";
    public static final String RAIN_CHACHE = "RainRed";

    /**
     * An empty dirName or a missing directory gives an empty list. Otherwise the names returned
     * are the MD5 file names, not the URLs.
     */
    public static List<String> getDirInAllFilePath(Context context, String dirName) {
        if (TextUtils.isEmpty(dirName)) {
            return new ArrayList<>();
        }
        File cacheDir = context.getCacheDir();
        String childFilePath = SDK_CACHE_DIR + File.separator + dirName;
        File sdkCacheDir = new File(cacheDir, childFilePath);
        if (sdkCacheDir.exists() && sdkCacheDir.isDirectory()) {
            return FileHelper.getFileNamesInDirectory(sdkCacheDir);
        }
        return new ArrayList<>();
    }

    public static void handleDownload(Context context, String dirName, List<String> urls) {
        File cacheDir = context.getCacheDir();
        final String rootFilePath = cacheDir.getPath();
        String childFilePath = SDK_CACHE_DIR + File.separator + dirName;
        File sdkCacheDir = new File(cacheDir, childFilePath);
        if (urls != null && !urls.isEmpty()) {
            // Maps each MD5 to its URL, so duplicate URLs collapse into one entry and are
            // downloaded once.
            Map<String, String> md5Map = new HashMap<>();
            for (String url : urls) {
                md5Map.put(MD5Utils.getMD5(url), url);
            }
            if (sdkCacheDir.exists()) {
                if (sdkCacheDir.isDirectory()) {
                    File[] files = sdkCacheDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            String md5 = file.getName();
                            // Matching files are removed from the map, so after the loop it holds
                            // only URLs not yet on disk. Example: for URLs A and B with files
                            // md5(A) and X, X is deleted and only B is downloaded.
                            if (!md5Map.containsKey(md5)) {
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                md5Map.remove(md5);
                            }
                        }
                    }
                } else {
                    // A plain file sitting at the directory path is deleted so that mkdirs below
                    // can create the directory.
                    try {
                        sdkCacheDir.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (md5Map.isEmpty()) {
                return;
            }
            //创建目录
            if (!sdkCacheDir.exists()) {
                try {
                    sdkCacheDir.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If the directory still cannot be created, nothing is downloaded.
            if (!sdkCacheDir.exists()) {
                return;
            }
            //开始下载
            final String fileRealPath = rootFilePath + File.separator + childFilePath;
            for (String url : md5Map.values()) {
                handleDownload(fileRealPath, url);
            }
        } else {
            if (sdkCacheDir.exists() && sdkCacheDir.isDirectory()) {
                FileHelper.deleteAllFilesInDirectory(sdkCacheDir);
            }
        }
    }

    /**
     * Fetches asynchronously with YdHttp.getFile. On success it replaces whatever sits at the
     * target path, then copies the stream in 1 KB chunks. A copy error deletes the partial file,
     * so the next sync finds it missing and downloads it again. Failures are only logged and leave
     * no file, so the URL is retried on the next sync.
     */
    private static void handleDownload(final String dirName, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        YdHttp.getFile(url, new IJsonDataTrans<InputStream>() {
            @Override
            public void onSuccess(Response<InputStream> response) {
                String path = dirName + File.separator + MD5Utils.getMD5(url);
                File file = new File(path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        FileHelper.deleteAllFilesInDirectory(file);
                    } else {
                        file.delete();
                    }
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // try-with-resources closes both the file stream and the response stream, even
                // when the copy throws.
                try (OutputStream outputStream = new FileOutputStream(file);
                     InputStream in = response.getDate()) {
                    byte[] data = new byte[1024];
                    int cnt;
                    while ((cnt = in.read(data)) != -1) {
                        outputStream.write(data, 0, cnt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    file.delete();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogcatUtil.d(String.format(Locale.CHINA, "PreResManager, onFailure, code:%d, msg:%s, url:%s", code, msg, url));
            }
        });
    }
}
