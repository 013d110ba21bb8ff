/*
 * Builds the picture interstitial template: initView inflates a portrait or landscape layout into
 * rootView and caches its child views in inherited fields, and setConfigView then waits for the
 * picture view's first pre-draw pass to size it. In template style 1 the picture is forced to a
 * 16:9 frame; otherwise the container fills the root. Either way the measured size is stored in
 * contentWidth and contentHeight. Those sizes feed the action-bar animation and, in portrait only,
 * the interaction widget built by setupInteraction, which passes its clicks on to the inherited
 * click listener. initView must therefore run before setConfigView.
 */
package com.dalnerio.ad.widget.interstitialview.factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dalnerio.R;
import com.dalnerio.ad.bean.InterstitialAdInfo;
import com.dalnerio.ad.widget.InterstitialAdView;
import com.dalnerio.biz.widget.interaction.BaseInteractionView;
import com.dalnerio.biz.widget.interaction.ShakeView;
import com.dalnerio.biz.widget.interaction.SlideView;
import com.dalnerio.biz.widget.interaction.SwayView;
import com.dalnerio.biz.widget.interaction.TeetertotterView;
import com.dalnerio.biz.widget.interaction.slideanimalview.SlideAnimalView;
import com.dalnerio.utils.DalneRioDisplayUtil;
import com.dalnerio.utils.DalneRioViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：图片插屏模版 页面实现
 */
public class InterstitialPicView extends InterstitialBase {

    /**
     * Host for the interaction widget; it is looked up in setupInteraction before any widget is
     * created, so createSlideView can register it as the slide area.
     */
    private RelativeLayout interactLayout;

    /**
     * Size of the picture area in pixels, written inside the pre-draw callback before
     * setupInteraction runs; createSlideView reads them to place its slider, so they stay 0 until
     * that callback fires.
     */
    private int contentWidth;
    private int contentHeight;

    public InterstitialPicView(InterstitialAdView interstitialAdView, InterstitialAdInfo interstitialAdInfo) {
        super(interstitialAdView, interstitialAdInfo);
    }

    /**
     * Picks an interaction widget from the guide type, then configures it and attaches it to
     * interactLayout. Guide types other than 1, 2 and 5 create nothing here, and the block after
     * the switch runs only when interactionView is non-null.
     */
    private void setupInteraction() {
        if (adInfo == null || adInfo.getAdData() == null) return;
        interactLayout = (RelativeLayout) rootView.findViewById(R.id.dalnerio_rl_ad_interact);
        int guideType = adInfo.getAdData().s();
        switch (guideType) {
            case 1:
                createShakeView();
                break;
            case 2:
                createSlideView();
                break;
            case 5:
                createSwayView();
                break;
        }
        if (interactionView != null) {
            interactionView.setShowActionBarUi(shouldShowActionBar());
            interactionView.setConfigRaft(adInfo.getAdData().A());
            // Clicks on the widget are passed on with their click type to clickListener, and are
            // dropped if no listener is set.
            interactionView.setInteractionListener(new BaseInteractionView.InteractionListener() {
                @Override
                public void onClick(ViewGroup view, int clickType) {
                    if (clickListener != null) {
                        clickListener.onClick(view, clickType);
                    }
                }
            });
            // Wrap-content params whose bottom margin is the widget's own value converted from dp
            // to pixels.
            interactionLayoutParams = DalneRioViewUtil.getCustomInterstitialLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, DalneRioDisplayUtil.dp2px(interactionView.getBottomMargin()));
            interactLayout.addView(interactionView, interactionLayoutParams);
        }
    }

    /**
     * 摇一摇
     */
    private void createShakeView() {
        // Returns without creating a widget when interaction is blocked, leaving interactionView
        // unchanged.
        if (isInteractionBlocked()) return;
        interactionView = new ShakeView(rootView.getContext());
    }

    /**
     * 滑一滑
     */
    private void createSlideView() {
        if (adInfo == null) return;
        if (adInfo.getAdData() == null) return;
        int buttonShape = adInfo.getAdData().t();
        // Shapes 22 and 23 use the animated slider, positioned from the content size. For example,
        // contentHeight 1920 gives yPos 1280 when the action bar shows or the shape is 23, and 960
        // otherwise. The division happens first, so a height of 1000 gives 333 * 2 = 666.
        if (buttonShape == 22 || buttonShape == 23) {
            int yPos;
            if (shouldShowActionBar() || buttonShape == 23) {
                yPos = contentHeight / 3 * 2;
            } else {
                yPos = contentHeight / 2;
            }
            interactionView = new SlideAnimalView(rootView.getContext(), contentWidth, contentHeight, buttonShape, R.string.dalnerio_slide_to_right_check, yPos);
            return;
        }
        // Any other shape gets a plain slide view. The interaction layout is registered as its
        // slide area only if that layout was found.
        interactionView = new SlideView(rootView.getContext(), false);
        if (interactLayout != null) {
            ((SlideView) interactionView).registerSlideArea(interactLayout, true);
        }
    }

    /**
     * 摇摆
     */
    private void createSwayView() {
        if (isInteractionBlocked()) return;
        if (adInfo == null) return;
        if (adInfo.getAdData() == null) return;
        int buttonShape = adInfo.getAdData().t();
        // Shape 51 selects the sway widget; any other shape falls back to the teeter-totter
        // widget.
        if (buttonShape == 51) {
            interactionView = new SwayView(rootView.getContext());
        } else {
            interactionView = new TeetertotterView(rootView.getContext());
        }
    }

    private boolean shouldShowActionBar() {
        return adInfo != null && adInfo.isShowActionBar();
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public ViewGroup getFullScreenContainer() {
        return fullScreenContainer;
    }

    @Override
    public ViewGroup getExposureView() {
        return exposureView;
    }

    /**
     * Returns a new empty list on each call, so this template adds no extra click views.
     */
    @Override
    public List<View> getClickViewList() {
        List<View> clickViews = new ArrayList<>();
        return clickViews;
    }

    @Override
    public void initView() {
        // The layout is chosen from the activity's orientation at inflation time. Both layouts
        // must contain every id looked up below, because setConfigView dereferences these fields
        // directly.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (DalneRioDisplayUtil.activityIsLandscape(activity)) {
            rootView = (ViewGroup) inflater.inflate(R.layout.dalnerio_interstitial_template_style_pic_landscape, parent, false);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.dalnerio_interstitial_template_style_pic, parent, false);
        }
        fullScreenContainer = (RelativeLayout) rootView.findViewById(R.id.dalnerio_interstitial_full_screen_container);
        exposureView = rootView.findViewById(R.id.dalnerio_interstitial_fl_click);
        containerView = rootView.findViewById(R.id.dalnerio_interstitial_container);
        picView = rootView.findViewById(R.id.dalnerio_interstitial_iv_pic);
        adTargetView = rootView.findViewById(R.id.dalnerio_tv_ad_target);
        adSourceView = rootView.findViewById(R.id.dalnerio_banner_tv_ad_source);
    }

    @Override
    public void setConfigView() {
        // Deferred to the first pre-draw pass so that picView and rootView already have measured
        // sizes.
        picView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final ViewTreeObserver vto = picView.getViewTreeObserver();
                // If the observer is no longer alive, the code returns and drawing continues.
                // Otherwise the listener removes itself so that the setup below runs once.
                if (!vto.isAlive()) {
                    return true;
                }
                vto.removeOnPreDrawListener(this);

                // Style 1 keeps a 16:9 picture. In landscape the width is derived from the height,
                // so h 900 gives w 1600; in portrait the height is derived from the width, so w
                // 1080 gives h 1920. The container is given the same width.
                if (templateStyle == 1) {
                    ViewGroup.LayoutParams params = picView.getLayoutParams();
                    if (DalneRioDisplayUtil.activityIsLandscape(activity)) {
                        int h = picView.getHeight();
                        int w = 16 * h / 9;

                        params.width = w;
                        picView.setLayoutParams(params);

                        ViewGroup.LayoutParams containerViewParams = containerView.getLayoutParams();
                        containerViewParams.width = w;
                        containerView.setLayoutParams(containerViewParams);

                        contentWidth = w;
                        contentHeight = h;

                        playActionBarAnimation(DalneRioDisplayUtil.dp2px(25), DalneRioDisplayUtil.dp2px(30), DalneRioDisplayUtil.dp2px(400));
                    } else {
                        int w = picView.getWidth();
                        int h = 16 * w / 9;

                        params.height = h;
                        picView.setLayoutParams(params);

                        ViewGroup.LayoutParams containerViewParams = containerView.getLayoutParams();
                        containerViewParams.width = w;
                        containerView.setLayoutParams(containerViewParams);

                        contentWidth = w;
                        contentHeight = h;

                        // The bottom offset adds half the space left around the picture; for
                        // example, screen height 2340 and h 1920 add 210 px to 35 dp.
                        playActionBarAnimation(DalneRioDisplayUtil.dp2px(35) + (DalneRioDisplayUtil.getScreenHeight() - h) / 2, DalneRioDisplayUtil.dp2px(27), -1);
                    }
                } else {
                    // Other styles stretch the container over the whole root with no margins, and
                    // take the root's measured size as the content size.
                    RelativeLayout.LayoutParams containerViewParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
                    containerViewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    containerViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    containerViewParams.topMargin = 0;
                    containerViewParams.bottomMargin = 0;
                    containerViewParams.leftMargin = 0;
                    containerViewParams.rightMargin = 0;
                    containerView.setLayoutParams(containerViewParams);

                    RelativeLayout.LayoutParams adTargetViewParams = (RelativeLayout.LayoutParams) adTargetView.getLayoutParams();
                    adTargetViewParams.rightMargin = DalneRioDisplayUtil.dp2px(20);
                    adTargetViewParams.bottomMargin = DalneRioDisplayUtil.dp2px(20);
                    adTargetView.setLayoutParams(adTargetViewParams);

                    RelativeLayout.LayoutParams adSourceViewParams = (RelativeLayout.LayoutParams) adSourceView.getLayoutParams();
                    adSourceViewParams.leftMargin = DalneRioDisplayUtil.dp2px(10);
                    adSourceViewParams.topMargin = DalneRioDisplayUtil.dp2px(10);
                    adSourceView.setLayoutParams(adSourceViewParams);

                    contentWidth = rootView.getWidth();
                    contentHeight = rootView.getHeight();

                    if (DalneRioDisplayUtil.activityIsLandscape(activity)) {
                        playActionBarAnimation(DalneRioDisplayUtil.dp2px(25), DalneRioDisplayUtil.dp2px(30), DalneRioDisplayUtil.dp2px(400));
                    } else {
                        playActionBarAnimation(DalneRioDisplayUtil.dp2px(60), DalneRioDisplayUtil.dp2px(20), -1);
                    }
                }

                // Interaction is set up only in portrait, after contentWidth and contentHeight are
                // set, because the slide widget reads them.
                if (!DalneRioDisplayUtil.activityIsLandscape(activity)) {
                    setupInteraction();
                    onInteractionReady();
                }

                // Runs for every orientation and style, after the sizing above.
                configContainer(containerView, containerView, 5, 5);

                // Returning true lets the current draw go ahead instead of cancelling it.
                return true;
            }
        });
    }

    /**
     * ActionBar运动动画
     *
     * @param btnMarginBottom
     * @param actionMarginLeft
     * @param height
     */
    private void playActionBarAnimation(int btnMarginBottom, int actionMarginLeft, int height) {
        // Nothing is animated unless the ad info requests the action bar. The margins and height
        // come from setConfigView: portrait layouts pass -1 as the height and landscape layouts
        // pass 400 dp.
        if (shouldShowActionBar()) {
            addActionBarAni(rootView, btnMarginBottom, actionMarginLeft, height, 800L);
        }
    }

}
