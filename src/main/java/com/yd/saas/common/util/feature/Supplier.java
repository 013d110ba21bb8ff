/*
 * The SDK's own no-argument value source, used by StringUtils and Optional.orElseGet.
 */
package com.yd.saas.common.util.feature;

public interface Supplier<T> {
    T get();
}
