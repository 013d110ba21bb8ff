/*
 * Passes each received broadcast Intent straight to the listener supplied at construction. The
 * Context is not forwarded.
 */
package com.jalbenex.pay.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalBroadcastReceiver extends BroadcastReceiver {

    private LocalIntentListener listener;

    public LocalBroadcastReceiver(LocalIntentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.handleIntent(intent);
    }
}
