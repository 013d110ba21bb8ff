/*
 * The SDK's own one-argument callback with no result, taken by Check, ImageLoader and Optional.
 */
package com.yd.saas.common.util.feature;

public interface Consumer<T> {
    void accept(T t);
}
