/*
 * Hands the body of a file request to an IJsonDataTrans callback, choosing the form from the type
 * argument the callback's class declares. Reflection reads the first generic interface of the
 * callback's class. When its argument is InputStream, the stream is wrapped in a buffered stream
 * and passed inside a Response. Otherwise the stream is closed and onSuccess receives null.
 * Failures are reported as code -1 with the text "server exception".
 */
package com.yd.saas.config.utils.net.callback.impl;

import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class FileCallcabackLinstener<T> implements CallbackListener {
    private IJsonDataTrans iJsonDataTrans;

    public FileCallcabackLinstener(IJsonDataTrans iJsonDataTrans) {
        this.iJsonDataTrans = iJsonDataTrans;
    }

    @Override
    public void onFailure() {
        iJsonDataTrans.onFailure(-1, "server exception");
    }

    @Override
    public void onSuccess(Response.NetInfo netInfo, InputStream inputStream) {
        try {
            // A type argument is found only when the callback's class directly implements a
            // parameterized interface, as an anonymous new IJsonDataTrans<InputStream>() does;
            // otherwise clazz stays null, the equals call below throws, and the outer catch
            // reports a failure.
            Type[] interfaces = iJsonDataTrans.getClass().getGenericInterfaces();
            Class clazz = null;
            if (interfaces.length > 0 && interfaces[0] instanceof ParameterizedType) {
                Type[] types = ((ParameterizedType) interfaces[0]).getActualTypeArguments();
                if (types.length > 0 && types[0] instanceof Class) {
                    clazz = (Class) types[0];
                }
            }
            if (clazz.equals(InputStream.class)) {
                // try-with-resources closes the buffered stream, and with it the network stream,
                // as soon as onSuccess returns, so the callback must read it before returning.
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream)) {
                    Response<InputStream> response = new Response<>(netInfo, bufferedInputStream);
                    iJsonDataTrans.onSuccess(response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                //关闭流
                inputStream.close();
                iJsonDataTrans.onSuccess(null);
            }
        } catch (Exception e) {
            iJsonDataTrans.onFailure(-1, "server exception");
            e.printStackTrace();
        }
    }
}
