package com.yd.saas.base.innterNative;

/** Self-rendered or network-rendered native ad. */
public enum NativeType {
    None, Native, Express
}
