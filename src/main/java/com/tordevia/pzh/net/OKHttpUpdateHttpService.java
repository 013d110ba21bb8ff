/*
 * Runs update-check GETs and POSTs and file downloads through one shared OkHttpClient. OkHttp runs
 * its callbacks on its own threads, so every result is passed to the caller by posting to a
 * Handler on the main looper. asyncGet and asyncPost only build a Request and share the request
 * helper for running it and reporting the result. download puts each running Call into a
 * concurrent map keyed by url, so cancelDownload can find and cancel it. The entry leaves the map
 * on failure, on completion, or when the download is cancelled.
 */
package com.tordevia.pzh.net;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's network side on OkHttp: version requests and the APK download. Callbacks run on the
 * main thread.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * One client serves every call, so all calls share its connection pool and dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The Handler is bound to the main looper, so every posted callback runs on the UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * The map is concurrent because OkHttp threads remove entries while the caller's thread adds
     * and cancels them. A second download of the same url replaces the first Call in the map.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    /**
     * Appends each parameter to the query string and then reports the result through request.
     */
    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, and it does so on the
        // caller's thread, before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Each value is turned into text with String.valueOf, so a null value is sent as the
            // text null. The builder percent-encodes names and values; for example {a: 1} becomes
            // ?a=1.
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        request(new Request.Builder().url(builder.build()).build(), callBack);
    }

    /**
     * Sends the parameters as a JSON object body, not as form fields; for example {"a":1} goes out
     * as exactly that text.
     */
    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callBack);
    }

    /**
     * Shared by both request kinds. onSuccess fires only for a 2xx reply with a readable body, and
     * every other outcome ends in onError.
     */
    private void request(Request request, Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                main.post(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // try-with-resources closes the body on every path, including the throw for a
                // non-2xx status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException, so the catch below reports it
                        // along the same onError path as a network failure. A 404, for example,
                        // gives the message HTTP 404.
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the OkHttp thread before posting, because it is
                    // closed as soon as the try block exits.
                    String result = body.string();
                    main.post(() -> callBack.onSuccess(result));
                } catch (IOException e) {
                    main.post(() -> callBack.onError(e));
                }
            }
        });
    }

    /**
     * Streams the url into path/fileName and reports progress, then success or failure, on the
     * main thread.
     */
    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        // onStart runs on the calling thread before the request is enqueued; every later callback
        // is posted.
        callback.onStart();
        Call call = client.newCall(new Request.Builder().url(url).build());
        // The Call is stored before enqueue, so a cancelDownload made right after this method
        // returns can still find it.
        downloads.put(url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // OkHttp reports a cancelled call here with an IOException, so a cancel also
                // reaches onError.
                downloads.remove(url);
                main.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // FileOutputStream overwrites any file that already exists at this path.
                File file = new File(path, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length.
                    long total = body.contentLength();
                    long done = 0;
                    // The boolean result of mkdirs is ignored. If the directory still cannot be
                    // used, FileOutputStream throws an IOException, which the catch below reports.
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        // Copies the body in 8192-byte chunks.
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // The fraction runs from 0 to 1: 4096 of 16384 bytes gives 0.25. With
                            // an unknown length (total -1) it stays 0. Every chunk read posts its
                            // own progress message.
                            float progress = total > 0 ? done / (float) total : 0;
                            main.post(() -> callback.onProgress(progress, total));
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when
                    // onSuccess receives it.
                    main.post(() -> callback.onSuccess(file));
                } catch (IOException e) {
                    // Also catches a failed write, and a cancel that arrives while the body is
                    // being read.
                    main.post(() -> callback.onError(e));
                } finally {
                    // Runs on success and on failure, so a finished url is no longer cancellable.
                    downloads.remove(url);
                }
            }
        });
    }

    /**
     * Cancels a running download by url and removes it from the map.
     */
    @Override
    public void cancelDownload(@NonNull String url) {
        // remove rather than get, so a cancel also clears the entry. An unknown or finished url
        // gives null, and nothing happens.
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
