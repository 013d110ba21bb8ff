/*
 * Decrypts the Base64 AES body before the parent parses it. A body that does not decrypt goes to
 * the callback's onFailure.
 */
package com.yd.saas.config.utils.net.callback.impl;

import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.net.IJsonDataTrans;

/** Like JsonCallbackListener, for a body that comes AES-encrypted. */
public class JsonEncodeCallbackListener<M> extends JsonCallbackListener<M> {
    public JsonEncodeCallbackListener(IJsonDataTrans<M> trans, boolean isRetry) {
        super(trans, isRetry);
    }

    @Override
    protected String decode(String body) throws Exception {
        return AesUtils.decrypt(body);
    }
}
