/*
 * Null guards. checkNull runs the consumer only on a non-null value. findFirstNonNull returns the
 * first non-null element, or null for a null, empty or all-null list.
 */
package com.yd.saas.common.util;

import com.yd.saas.common.util.feature.Consumer;

import java.util.List;

public class Check {
    public static <T> void checkNull(T value, Consumer<T> consumer) {
        if (value != null) consumer.accept(value);
    }

    public static <T> T findFirstNonNull(List<T> list) {
        if (list != null) {
            for (T t : list) {
                if (t != null) return t;
            }
        }
        return null;
    }
}
