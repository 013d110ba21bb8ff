package com.yd.saas.base.inner;

/** A view the SDK draws a native ad into. */
public interface InnerNativeView {
}
