package com.lanmevik.media.listener;

import android.view.View;

/**
 * Callbacks of one flow (native card) ad request.
 */
public interface PandaFlowListener {

    /** The ad view is ready to be added to the host's container. */
    void onAdLoaded(View view);

    void onAdRenderSuccess();

    void onAdError(String msg);

    void onAdExposed();

    void onAdClicked();

    /** The user closed the ad; the host removes its view. */
    void onAdClose();
}
