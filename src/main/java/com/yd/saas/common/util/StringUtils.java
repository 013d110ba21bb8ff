/*
 * Returns the text, or the supplier's value when the text is null or empty; the supplier runs only
 * in that case.
 */
package com.yd.saas.common.util;

import android.text.TextUtils;

import com.yd.saas.common.util.feature.Supplier;

public class StringUtils {
    public static String checkEmpty(String text, Supplier<String> orElse) {
        return TextUtils.isEmpty(text) ? orElse.get() : text;
    }
}
