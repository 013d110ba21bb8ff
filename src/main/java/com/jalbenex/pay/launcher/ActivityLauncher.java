/*
 * Starts activities for result from a FragmentActivity and delivers each outcome to a callback.
 * with builds a launcher that finds or attaches a headless RouterFragmentV4 under the tag
 * "ActivityLauncher", so repeated launchers on one activity share that fragment. launch and
 * launchForResult move to the UI thread, where the fragment starts the activity and routes its
 * result back to the caller's ResultCallback.
 */
package com.jalbenex.pay.launcher;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityLauncher {

    private Activity activity;

    private RouterFragmentV4 fragment;

    private ActivityLauncher(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = getOrAddFragment(activity);
    }

    private RouterFragmentV4 findFragment(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag("ActivityLauncher");
    }

    /**
     * commitAllowingStateLoss avoids an exception if the activity has already saved its state. The
     * pending add is then executed on the UI thread, so the fragment is attached at once rather
     * than whenever the manager next runs its queue.
     */
    private RouterFragmentV4 getOrAddFragment(FragmentActivity activity) {
        RouterFragmentV4 fragment = findFragment(activity);
        if (fragment == null) {
            fragment = RouterFragmentV4.newInstance();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            supportFragmentManager
                    .beginTransaction()
                    .add(fragment, "ActivityLauncher")
                    .commitAllowingStateLoss();
            // 提交后立即执行挂起的事务，使fragment尽快添加完成
            activity.runOnUiThread(() -> supportFragmentManager.executePendingTransactions());
        }
        return fragment;
    }

    @SuppressWarnings("unused")
    public static ActivityLauncher with(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * Builds an explicit Intent for the given Activity class, then takes the same path as
     * launchForResult.
     */
    public void launch(Class<?> activity, ResultCallback callback) {
        launchForResult(new Intent(this.activity, activity), callback);
    }

    public void launchForResult(Intent intent, ResultCallback callback) {
        activity.runOnUiThread(() -> {
            if (fragment == null) {
                throw new RuntimeException("please do init first!");
            }
            fragment.launch(intent, callback);
        });
    }

    public interface ResultCallback {

        void onResult(int resultCode, Intent data);
    }


}
