/*
 * Headless fragment that starts activities for result and matches each result to its callback by
 * request code. Callbacks wait in a SparseArray under a random code until onActivityResult removes
 * and runs them.
 */
package com.jalbenex.pay.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {

    private SparseArray<ActivityLauncher.ResultCallback> pendingCallbacks = new SparseArray<>();
    private Random random = new Random();

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    public void launch(Intent intent, ActivityLauncher.ResultCallback callback) {
        int requestCode = nextRequestCode();
        pendingCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Draws from 0 to 65534, which fits in the 16 bits a fragment request code may use. It redraws
     * while the code is still pending, but stops after ten draws and returns the last one.
     */
    private int nextRequestCode() {
        int requestCode;
        int attempts = 0;
        do {
            requestCode = random.nextInt(0xffff);
            attempts++;
        } while (pendingCallbacks.indexOfKey(requestCode) >= 0 && attempts < 10);
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A code with no stored callback is ignored. The entry is removed before its callback
        // runs.
        ActivityLauncher.ResultCallback callback = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes preserves pendingCallbacks for results
        // that arrive after the activity is recreated.
        setRetainInstance(true);
    }
}
