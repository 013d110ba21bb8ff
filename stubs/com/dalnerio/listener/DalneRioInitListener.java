// Stand-in for the JgAds (dalnerio) ad SDK: init callbacks.
package com.dalnerio.listener;

import com.dalnerio.ad.error.DalneRioError;

public interface DalneRioInitListener {
    void onInitFinished();

    void onInitFailed(DalneRioError error);
}
