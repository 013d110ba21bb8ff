/*
 * Adapts a raw body stream to an IJsonDataTrans callback. The text is read, trimmed and passed
 * through decode, then converted with Gson to the callback's declared type argument.
 */
package com.yd.saas.config.utils.net.callback.impl;

import com.google.gson.Gson;
import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.utils.StreamUtils;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads a JSON body as the listener's type argument (a String is handed over as it is).
 */
public class JsonCallbackListener<M> implements CallbackListener {
    private final IJsonDataTrans<M> trans;
    private final boolean isRetry;

    public JsonCallbackListener(IJsonDataTrans<M> trans, boolean isRetry) {
        this.trans = trans;
        this.isRetry = isRetry;
    }

    public boolean isRetry() {
        return isRetry;
    }

    /**
     * A hook for subclasses; the base version returns the body unchanged.
     */
    protected String decode(String body) throws Exception {
        return body;
    }

    @Override
    public void onFailure() {
        trans.onFailure(-1, "server exception");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Response.NetInfo netInfo, InputStream inputStream) {
        try {
            String body = decode(StreamUtils.toString(inputStream).trim());
            // Takes the type argument from the first interface that trans's class declares, so
            // trans must directly implement IJsonDataTrans with a concrete type, such as an
            // anonymous IJsonDataTrans<Foo>. A raw implementation fails the cast and ends in
            // onFailure.
            Type type = ((ParameterizedType) trans.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            M data = type == String.class ? (M) body : new Gson().fromJson(body, type);
            trans.onSuccess(new Response<>(netInfo, data));
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or decode error is reported with code -1, the same code onFailure uses.
            trans.onFailure(-1, "response parse error: " + e.getMessage());
        }
    }
}
