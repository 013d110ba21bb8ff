// Stand-in for xuexiang XUtil's ActivityUtils: starts activities with extras from the calling code.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Class<?> cls) {
        startActivity(cls, Collections.<String, Object>emptyMap());
    }

    public static void startActivity(Class<?> cls, String key, Object value) {
        startActivity(cls, Collections.singletonMap(key, value));
    }

    public static void startActivity(Class<?> cls, Map<String, Object> extras) {
        Activity top = XUtil.getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        Intent intent = intent(context, cls, extras);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, String key, Object value) {
        activity.startActivityForResult(intent(activity, cls, Collections.singletonMap(key, value)), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls, Map<String, Object> extras) {
        Intent intent = new Intent(context, cls);
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (v instanceof String) intent.putExtra(k, (String) v);
            else if (v instanceof Integer) intent.putExtra(k, (int) (Integer) v);
            else if (v instanceof Long) intent.putExtra(k, (long) (Long) v);
            else if (v instanceof Boolean) intent.putExtra(k, (boolean) (Boolean) v);
            else if (v instanceof Double) intent.putExtra(k, (double) (Double) v);
            else if (v instanceof Float) intent.putExtra(k, (float) (Float) v);
            else if (v instanceof Parcelable) intent.putExtra(k, (Parcelable) v);
            else if (v instanceof Serializable) intent.putExtra(k, (Serializable) v);
            else if (v != null) intent.putExtra(k, v.toString());
        }
        return intent;
    }
}
