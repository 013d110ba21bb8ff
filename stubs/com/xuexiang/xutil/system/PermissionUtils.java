// Stand-in for xuexiang XUtil's PermissionUtils: checks runtime permissions and asks for the missing ones.
package com.xuexiang.xutil.system;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xutil.XUtil;

public final class PermissionUtils {

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    private final String[] mPermissions;
    private SimpleCallback mCallback;

    private PermissionUtils(String... permissions) {
        mPermissions = permissions;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(XUtil.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    /** Granted permissions answer at once; otherwise the system asks through a headless fragment. */
    public void request() {
        if (isGranted(mPermissions)) {
            if (mCallback != null) mCallback.onGranted();
            return;
        }
        Activity top = XUtil.getTopActivity();
        // With no top activity, or one that is not a FragmentActivity, this stub calls onDenied
        // without ever asking the user, whereas the library asks through a transparent activity of
        // its own.
        if (!(top instanceof FragmentActivity)) {
            if (mCallback != null) mCallback.onDenied();
            return;
        }
        RequestFragment f = new RequestFragment();
        f.owner = this;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(f, "xutil_permission").commitNow();
        f.requestPermissions(mPermissions, 1);
    }

    public static class RequestFragment extends Fragment {
        PermissionUtils owner;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (owner == null || owner.mCallback == null) return;
            if (isGranted(owner.mPermissions)) owner.mCallback.onGranted();
            else owner.mCallback.onDenied();
        }
    }
}
