package com.yd.saas.base.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

/** Hands a loaded splash ad to the app, which shows it when it wants. */
public interface SpreadLoadListener {
    void onADLoaded(SpreadAd spreadAd);

    interface SpreadAd {
        AdMaterial.AdMaterialData getAdMaterial();

        int getEcpm();

        boolean isAdReady();

        void show(Activity activity, ViewGroup container);

        void show(ViewGroup container);
    }
}
