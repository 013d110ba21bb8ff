/*
 * Reads a whole InputStream as text, line by line, using the platform default charset, and closes
 * the stream once reading ends. A read or close error is logged, and the text gathered so far is
 * still returned. null is returned only when building the reader throws, as it does for a null
 * stream.
 */
package com.yd.saas.config.utils.net.utils;

import com.yd.saas.config.utils.LogcatUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {

    public static String toString(InputStream inputStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();

            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    // Every line, including the last one, gets a trailing "\n". For example,
                    // "a\r\nb" comes back as "a\nb\n".
                    builder.append(line).append("\n");
                }
            } catch (IOException readError) {
                readError.printStackTrace();
                LogcatUtil.d("YdSDK_NET_RESP", readError.toString());
            } finally {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                    LogcatUtil.d("YdSDK_NET_RESP", closeError.toString());
                }

            }

            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogcatUtil.d("YdSDK_NET_RESP", e.toString());
            return null;
        }
    }
}
