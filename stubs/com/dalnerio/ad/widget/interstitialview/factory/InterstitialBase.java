// Stand-in for the JgAds (dalnerio) ad SDK: base of its interstitial templates (the views and
// settings a template fills and reads).
package com.dalnerio.ad.widget.interstitialview.factory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.widget.InterstitialAdView;
import com.dalnerio.biz.widget.interaction.BaseInteractionView;

import java.util.List;

public abstract class InterstitialBase {
    protected final InterstitialAdInfo adInfo;
    protected final Activity activity;
    protected final ViewGroup parent;
    /** 1: picture template. */
    protected int templateStyle = 1;
    protected ViewGroup rootView;
    protected RelativeLayout fullScreenContainer;
    protected ViewGroup exposureView;
    protected View containerView;
    protected ImageView picView;
    protected View adTargetView;
    protected View adSourceView;
    protected BaseInteractionView interactionView;
    protected RelativeLayout.LayoutParams interactionLayoutParams;
    protected BaseInteractionView.InteractionListener clickListener;

    public InterstitialBase(InterstitialAdView interstitialAdView, InterstitialAdInfo interstitialAdInfo) {
        this.activity = interstitialAdView.getActivity();
        this.parent = interstitialAdView;
        this.adInfo = interstitialAdInfo;
    }

    /** The placeholder ad never blocks interaction. */
    protected boolean isInteractionBlocked() {
        return false;
    }

    protected void onInteractionReady() {
    }

    /** The placeholder container keeps the template's own frame. */
    protected void configContainer(View container, View clickView, int cornerDp, int paddingDp) {
    }

    /** No action bar on the placeholder ad (isShowActionBar is false). */
    protected void addActionBarAni(ViewGroup root, int marginBottom, int marginLeft, int height, long duration) {
    }

    public abstract View getView();

    public abstract ViewGroup getFullScreenContainer();

    public abstract ViewGroup getExposureView();

    public abstract List<View> getClickViewList();

    public abstract void initView();

    public abstract void setConfigView();
}
