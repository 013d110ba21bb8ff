package com.lanmevik.media.listener;

/**
 * Callbacks of one interstitial (interaction) ad request.
 */
public interface PandaInteractionListener {

    /** The ad is loaded and can be shown with PandaInteractionManager.showInteractionAd. */
    void onAdLoaded();

    void onAdError(String msg);

    void onAdExposed();

    void onAdClicked();

    void onAdClose();
}
