// Stand-in for RxPermissions2 (not on a registry this build can use): asks for runtime permissions, the answer as an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** request() emits true when every permission is granted (asking the user first for those that are not). */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String p : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        Asker asker = (Asker) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (asker == null) {
            asker = new Asker();
            activity.getSupportFragmentManager().beginTransaction().add(asker, TAG).commitNow();
        }
        asker.answer = PublishSubject.create();
        asker.requestPermissions(permissions, 42);
        return asker.answer;
    }

    public static class Asker extends Fragment {
        PublishSubject<Boolean> answer;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            boolean granted = results.length == permissions.length;
            for (int r : results) granted &= r == PackageManager.PERMISSION_GRANTED;
            answer.onNext(granted);
            answer.onComplete();
        }
    }
}
