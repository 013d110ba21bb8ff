/*
 * Sends POST requests over HttpURLConnection and negotiates a shared session key before encrypted
 * traffic. handshake fetches the server's public key and combines it with a freshly generated
 * local key. It then sends the signature and verify data to the request URL, and stores the local
 * key in SessionStore once the reply verifies. postWithCallback carries the handshake traffic: on
 * status 432 it clears the session and handshakes again, and it copies the session id header into
 * the store's token. request sends JSON bodies and encrypts in both directions when the URL
 * contains "epaygate", while initSsl resets process-wide HTTPS defaults before each https call.
 */
package com.jalbenex.pay.network;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.jalbenex.pay.R;
import com.jalbenex.pay.network.callback.IHandShakeCallBack;
import com.jalbenex.pay.network.callback.IRequestCallBack;
import com.jalbenex.pay.network.security.SessionStore;
import com.jalbenex.pay.utils.Logger;
import com.jalbenex.pay.utils.scy.TFShakeUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import crypto.secure.channel.handshake.core.CryptoUtil;
import crypto.secure.channel.handshake.core.HandshakePacket;
import crypto.secure.channel.handshake.core.KeyAgreementUtil;

public class BaseRequestManager {

    /**
     * Captured once at class load, so initSsl always reinstalls the platform default verifier even
     * if other code has replaced the global one.
     */
    private static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();


    /**
     * Used both as the https.protocols system property and as the SSLContext algorithm name in
     * initSsl.
     */
    protected static String sslProtocol = "TLSv1.2";

    /**
     * Twenty seconds in milliseconds, applied to both the connect timeout and the read timeout in
     * openConnection2.
     */
    protected static int connectTimeout = 20 * 1000;

    /**
     * Holds the handshake token and the negotiated key data. handshake treats non-null data as an
     * existing session and skips the exchange.
     */
    protected SessionStore cipherSession = SessionStore.getInstance();

    /**
     * Last raw session header value seen: either the SET-CGNBSSID header from postWithCallback or
     * the first Set-Cookie value from request.
     */
    private String sessionId = null;

    protected void setup(Context context) {

    }

    /**
     * Synchronized so two exchanges cannot run at once. postWithCallback calls back into this
     * method on a 432 from the same thread, which the reentrant lock allows. Returns true when a
     * session already exists or the reply verifies. Returns false when the first reply is null,
     * verification fails or anything throws.
     */
    protected synchronized boolean handshake(Map headerParams, IHandShakeCallBack handShakeCallBack) {
        if (cipherSession != null && cipherSession.getData() != null) {
            if (handShakeCallBack != null) {
                handShakeCallBack.onSuccess("");
            }
            Logger.d("BaseRequestManager", "之前已握手成功，本次不再握手");
            return true;
        }
        try {
            // The first leg posts an empty body, and the reply is parsed as the server's public
            // key.
            byte[] response = postWithCallback(UrlConfig.getHandshakeUrl(), "".getBytes(), headerParams, handShakeCallBack);
            // A null reply means postWithCallback has already reported the outcome (a failure, a
            // 404 intercept, or the result of a fresh handshake after 432), so no callback is
            // fired here.
            if (response == null) {
                return false;
            }

            // dk is this session's local key. It is used to build and check the packets, and it is
            // what gets stored as session data on success.
            byte[] dk = CryptoUtil.generateKey();

            // mainKey is computed from the server public key and dk, and it is sent ahead of the
            // verify data.
            byte[] mainKey = KeyAgreementUtil.computeSharedKey(CryptoUtil.parsePublicKey(response), dk);
            HandshakePacket packet = HandshakePacket.create(cipherSession.getToken(), dk);

            //发送数据
            byte[] signature = packet.getSignature();
            byte[] keyVerify = packet.getVerifyData();
            keyVerify = HandshakePacket.concat(mainKey, keyVerify);
            // Layout sent to the request URL: signature first, then mainKey, then the verify data.
            byte[] sandData = HandshakePacket.concat(signature, keyVerify);

            // This leg uses no callback, so post reports nothing to handShakeCallBack. The reply
            // is judged only by the verification below.
            byte[] response2 = post(UrlConfig.getRequestUrl(), sandData, headerParams);

            // The reply is split at a fixed 16 bytes. The first 16 bytes are the encrypted verify
            // block and the rest is the encrypted payload, so a 48-byte reply splits into bytes
            // 0–15 and 16–47.
            byte[] encryptedVerify = HandshakePacket.copyRange(response2, 0, 16);
            byte[] encryptedData = HandshakePacket.copyFrom(response2, 16);

            HandshakePacket additionalData = HandshakePacket.parse(cipherSession.getToken(), dk, encryptedVerify, encryptedData);
            if (additionalData.isVerified()) {
                // Only a verified reply stores dk, which makes later handshake calls return true
                // at once.
                cipherSession.setData(dk);
                Logger.d("BaseRequestManager", "秘钥本地校验通过，握手成功");
                if (handShakeCallBack != null) {
                    handShakeCallBack.onSuccess("");
                }
                return true;
            }
            Logger.e("BaseRequestManager", "握手失败，因为本地校验没通过");
            // Clearing the key data makes the next call start a full exchange.
            cipherSession.setData((byte[]) null);
            if (handShakeCallBack != null) {
                handShakeCallBack.onFailure("handshake failed");
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("BaseRequestManager", "握手失败，出异常了，因为：" + e.getLocalizedMessage());
            if (handShakeCallBack != null) {
                handShakeCallBack.onFailure("handshake failed");
            }
            return false;
        }

    }

    /**
     * Same as postWithCallback with no callback. It is used for the second handshake leg.
     */
    private byte[] post(String url, byte[] data, Map<String, String> headerParams) {
        return postWithCallback(url, data, headerParams, null);
    }

    /**
     * Returns the response body for status 200 and for any other status except 432 and 404. Those
     * two return null after their own handling, and the method also returns null when anything
     * throws. When the session id header is present, its value replaces the store's token.
     */
    private byte[] postWithCallback(String url, byte[]
            data, Map<String, String> headerParams, IHandShakeCallBack callBack) {
        byte[] bytes = null;
        HttpURLConnection connection = null;
        try {
            // initSsl runs before every https request and resets the global HTTPS defaults each
            // time.
            if (url.toLowerCase().startsWith("https://")) {
                initSsl();
            }
            connection = openConnection2(url, headerParams);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
            InputStream inputStream;
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
            } else if (connection.getResponseCode() == 432) {
                Logger.e("BaseRequestManager", url + "请求报432，需要重新握手");
                cipherSession.setToken((String) null);
                cipherSession.setData((byte[]) null);
                if (handshake(headerParams, null)) {
                    if (callBack != null) {
                        callBack.onSuccess("");
                    }
                } else if (callBack != null) {
                    callBack.onFailure("handshake failed");
                }
                return null;
            } else if (connection.getResponseCode() == 404) {
                if (callBack != null) {
                    callBack.onIntercept("404");
                }
                Logger.e("BaseRequestManager", "");
                return null;
            } else {
                //错误返回
                inputStream = connection.getErrorStream();
            }
            // The body is read before the headers are inspected. readBytes takes whichever stream
            // was chosen above.
            byte[] responseBytes = HandshakePacket.readBytes(inputStream);

            //收集sessionID
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            // A header value like "SID=abc123; Path=/" is cut to the text between the first '='
            // and the first ';', giving "abc123". A value with no '=' is stored whole. A value
            // with '=' but no ';' after it makes substring throw, and the catch turns that into a
            // failure and a null result.
            if (headerFields.get("SET-CGNBSSID") != null) {
                String sessionIdStr;
                sessionId = headerFields.get("SET-CGNBSSID").get(0);
                if (sessionId.contains("=")) {
                    sessionIdStr = sessionId.substring(sessionId.indexOf("=") + 1, sessionId.indexOf(";"));
                } else {
                    sessionIdStr = sessionId;
                }
                cipherSession.setToken(sessionIdStr);
            }
            // Assigned only after the header step succeeds, so an exception there also yields
            // null.
            bytes = responseBytes;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("BaseRequestManager", "请求出错，会导致sessionID为空:" + e.getLocalizedMessage());
            if (callBack != null) {
                callBack.onFailure("handshake failed");
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bytes;
    }

    /**
     * Removes the "aes" entry from the caller's own map before serialising, so the caller no
     * longer sees that entry afterwards.
     */
    private String toJsonBody(Map data) {
        data.remove("aes");
        return GsonUtils.toJson(data, Map.class);
    }

    /**
     * Runs on the calling thread and posts data as JSON. The response text, decrypted when needed,
     * goes to callBack.onSuccess for any status code; when the status is not 200, the error stream
     * is read instead. A timeout goes to onFailure with the localized timeout text, and any other
     * exception goes to onFailure with its own message.
     */
    protected void request(String url, Map data, Map<String, String> headerParams, boolean isEncryptReturn, IRequestCallBack callBack) {
        HttpURLConnection connection = null;
        // Encryption is chosen by the URL alone. Any URL containing "epaygate" encrypts the body
        // and decrypts the reply.
        boolean needEncryption = url.contains("epaygate");
        try {
            if (url.toLowerCase().startsWith("https://")) {
                initSsl();
            }

            String body = toJsonBody(data);
            Logger.d("BaseRequestManager", "BODY:" + body);
            connection = openConnection2(url, headerParams);

            OutputStream outputStream = connection.getOutputStream();
            if (needEncryption) {
                //加密业务
                String keyStr = TFShakeUtil.getPrivateKey16();
                byte[] key = keyStr.getBytes("UTF-8");
                byte[] sandData = body.getBytes("UTF-8");
                sandData = CryptoUtil.encrypt(key, sandData);
                outputStream.write(sandData);
            } else {
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
            }

            // getOutputStream has already connected the connection, so this call has no further
            // effect. The exchange completes when getResponseCode reads the response.
            connection.connect();
            InputStream inputStream;
            //正常返回
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
            } else {
                //错误返回
                inputStream = connection.getErrorStream();
            }

            //收集sessionID
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            // Only the first Set-Cookie value is kept, unparsed. Unlike the handshake path, it is
            // not copied into the session token.
            if (headerFields.get("Set-Cookie") != null) {
                sessionId = Objects.requireNonNull(headerFields.get("Set-Cookie")).get(0);
            }

            String resultBody;
            if (needEncryption) {
                // 需要解密返回数据
                byte[] response = HandshakePacket.readBytes(inputStream);

                String keyStr = TFShakeUtil.getPrivateKey16();
                byte[] key = keyStr.getBytes("UTF-8");
                byte[] responseData = CryptoUtil.decrypt(key, response);

                resultBody = new String(responseData, "UTF-8");
            } else {
                //直接返回，不用解密
                resultBody = readStream(inputStream);
            }

            callBack.onSuccess(resultBody);
            Logger.d("BaseRequestManager", "" + resultBody);
        } catch (TimeoutException | SocketTimeoutException e) {
            callBack.onFailure(StringUtils.getString(R.string.network_timeout));
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(e.getLocalizedMessage());
            Logger.e("BaseRequestManager", "" + e.getLocalizedMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Changes process-wide state: the https.protocols property, and the default socket factory and
     * hostname verifier for every HttpsURLConnection created afterwards. SSLContext.init with null
     * managers uses the platform default key and trust managers, with the random source from
     * KeyAgreementUtil.
     */
    private void initSsl() throws NoSuchAlgorithmException, KeyManagementException {
        System.setProperty("https.protocols", sslProtocol);
        SSLContext context = SSLContext.getInstance(sslProtocol);
        context.init(null, null, KeyAgreementUtil.secureRandom);
        // Below API 21 the factory is wrapped in TlsSocketFactory. From API 21 on, the context's
        // own factory is installed directly.
        if (Build.VERSION.SDK_INT < 21) {
            HttpsURLConnection.setDefaultSSLSocketFactory(new com.jalbenex.pay.network.security.TlsSocketFactory(context.getSocketFactory()));
        } else {
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        }
        //主机名验证
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }

    /**
     * Reads to the end of the stream and appends a newline after every line, so "a\r\nb" becomes
     * "a\nb\n". An IOException mid-read returns the text read so far. The stream is closed in
     * every case.
     */
    private String readStream(InputStream is) {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder sb = new StringBuilder();

        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        return sb.toString();
    }

    /**
     * Builds a POST connection with JSON content and accept headers. Caller headers are applied
     * after the defaults, so a caller's Content-Type or Accept replaces them. Nothing is sent
     * until the stream or the response is first used.
     */
    private HttpURLConnection openConnection2(String url, Map<String, String> headerParams) throws Exception {
        Logger.d("BaseRequestManager", url + "");
        URL url2 = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
        connection.setRequestProperty("Accept", "application/json");
        if (headerParams != null && !headerParams.isEmpty()) {
            for (Map.Entry<String, String> m : headerParams.entrySet()
            ) {
                connection.setRequestProperty(m.getKey(), m.getValue());
                Logger.d("BaseRequestManager", "HEADER:" + m.getKey() + " : " + m.getValue());
            }
        }

        connection.setReadTimeout(connectTimeout);
        connection.setConnectTimeout(connectTimeout);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        return connection;
    }
}
