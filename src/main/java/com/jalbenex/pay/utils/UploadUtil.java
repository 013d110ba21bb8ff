/*
 * Sends one file as a multipart POST on a new thread and reports the response body on the main
 * thread through the listener. upload reads the listener when it is called, so setOnUploadListener
 * has to come first, and a later change does not affect an upload already started. A status of 400
 * or above goes to onFailure with the error body, and a lower status goes to onResponse.
 */
package com.jalbenex.pay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalbenex.pay.utils.listener.OnUploadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** Uploads one file as multipart/form-data (parts "fileName" and "file"); the answer arrives on the main thread. */
public class UploadUtil {
    private static final UploadUtil INSTANCE = new UploadUtil();
    private OnUploadListener listener;

    public static UploadUtil getInstance() {
        return INSTANCE;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.listener = listener;
    }

    public void upload(Context context, String url, String path, String fileName, String mime) {
        // Captured now, so each upload reports to the listener that was set when it began.
        OnUploadListener target = listener;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                // A random UUID as the boundary makes it unlikely to occur inside the file bytes.
                String boundary = UUID.randomUUID().toString();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    // The first part holds the fileName text. The second part's headers carry the
                    // file's own name and the given mime type, then a blank line before the bytes.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"\r\n\r\n"
                            + fileName + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + new File(path).getName() + "\"\r\nContent-Type: " + mime + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    // The whole file is read into memory before writing, so a large file costs its
                    // full size in heap.
                    out.write(Files.readAllBytes(new File(path).toPath()));
                    // The boundary with a trailing -- closes the multipart body.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                // Blocks until the status line arrives; the code picks the stream to read and the
                // callback to call.
                int code = connection.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // For an error status, getErrorStream may return null, so the loop checks the
                // stream before reading.
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                } finally {
                    connection.disconnect();
                }
                // All collected bytes are decoded as UTF-8.
                String text = body.toString("UTF-8");
                main.post(() -> {
                    if (code < 400) target.onResponse(text);
                    else target.onFailure(text);
                });
            } catch (Exception e) {
                // Any exception, such as a missing file or no network, reports its message, which
                // may be null.
                main.post(() -> target.onFailure(e.getLocalizedMessage()));
            }
        }).start();
    }
}
