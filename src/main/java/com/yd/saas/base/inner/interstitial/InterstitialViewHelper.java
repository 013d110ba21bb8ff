/*
 * Builds a native ad as an interstitial and shows it in a full-screen, dimmed dialog. The
 * constructor inflates the layout and loads the material at once. It picks one of four custom
 * views from the dialog style and the main image's shape, fills it with title, description, action
 * text, media and logo, and reports onLoaded or onAdFailed through the event. Callers then adjust
 * the countdown, close button and optional rain overlay through the chained setters. showDialog
 * sizes the ad container, wraps the layout in a NativeAdView and shows it; back and outside
 * touches are disabled, and dismissal is forwarded as onDismiss.
 */
package com.yd.saas.base.inner.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.base.inner.InnerNativeAdLogo;
import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialCustomView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialHMHView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialHMVView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialVMHView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialVMVView;
import com.yd.saas.base.inner.interstitial.coustomView.NativeInterstitialView;
import com.yd.saas.base.innterNative.BindActionView;
import com.yd.saas.base.widget.RainTextureView;
import com.yd.saas.common.saas.bean.CloseButtonPosition;
import com.yd.saas.common.saas.bean.Orientation;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.widget.CountDownTextView;
import com.yd.saas.common.widget.InterceptClickLayout;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.mob.sdk.R;

@SuppressWarnings("unused")
public class InterstitialViewHelper implements NativeInterstitialView {

    @NonNull
    private final Context mContext;
    @NonNull
    private final NativeMaterial mMaterial;
    @NonNull
    private final InterstitialViewEvent mLoaderEvent;
    /**
     * Root view inflated in the constructor; getSelfView returns it and getNativeAdView wraps it.
     */
    private final InterceptClickLayout mLayout;
    private final FrameLayout adContainer;
    private final CountDownTextView mSkip;
    private final ImageView mAdLogo;
    private final ImageView closeView;
    private final RelativeLayout closeViewLayout;
    /**
     * Assigned by loadView, either in the constructor or later in the image-load callback, so it
     * stays null until the view for this material exists.
     */
    private InterstitialCustomView mInterstitialView;
    /**
     * Non-null only from setRainView(true) until the rain view reports its status, when the
     * listener clears it again.
     */
    private RainTextureView rainTextureView;
    private NativeAdView nativeAdView;
    /**
     * Created by showDialog; the close button's listener dismisses this instance.
     */
    private Dialog dialog;
    /**
     * Read by createAdView and addAdView; it is null until setDialogStyle is called.
     */
    private Orientation dialogStyle;

    public InterstitialViewHelper(@NonNull Context context, @NonNull NativeMaterial materials, @NonNull InterstitialViewEvent event) {
        this.mContext = context;
        this.mMaterial = materials;
        this.mLoaderEvent = event;
        this.mLayout = (InterceptClickLayout) ViewHelper.inflate(context, R.layout.yd_saas_interstitial);

        this.adContainer = mLayout.findViewById(R.id.yd_saas_interstitial_ad_container);
        this.mSkip = mLayout.findViewById(R.id.tv_skip);
        this.mAdLogo = mLayout.findViewById(R.id.iv_ad_logo);
        this.closeView = mLayout.findViewById(R.id.iv_close);
        this.closeViewLayout = mLayout.findViewById(R.id.yd_saas_interstitial_close_layout);

        // Dismissing this dialog fires the dismiss listener set in showDialog, which reports
        // onDismiss.
        closeView.setOnClickListener(v -> dialog.dismiss());

        // The tick formatter appends "s", so a remaining value of 5 shows as "5s".
        mSkip.setOnTick(value -> value + "s");
        // When the countdown ends, the skip text gives way to the close button, as
        // setCountDown(false, ...) does at once.
        mSkip.setFinish(() -> {
            mSkip.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        });
        mLayout.addFilterViews(closeView);

        loadView();
    }

    /**
     * Sizes the ad container for the dialog and returns false if sizing throws, which makes
     * showDialog abort without showing anything.
     */
    private boolean addAdView() {
        ViewGroup.LayoutParams adParams = adContainer.getLayoutParams();
        try {
            Pair<Integer, Integer> adContainerSize = getInterstitialSize();
            // The first element of the pair is the container width.
            adParams.width = adContainerSize.first;
            // A horizontal dialog style keeps the computed width but lets the content decide the
            // height; other styles, including null, use the full 9:16 or 16:9 height.
            adParams.height = dialogStyle == Orientation.HORIZONTAL ? ViewGroup.LayoutParams.WRAP_CONTENT : adContainerSize.second;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        this.adContainer.setLayoutParams(adParams);
        if (rainTextureView != null) {
            // Inserting at childCount - 1 places the rain view just beneath the close layout's
            // last child, so that child stays drawn above it.
            closeViewLayout.addView(rainTextureView, closeViewLayout.getChildCount() - 1, ViewHelper.getMatchParent());
        }
        return true;
    }

    /**
     * Chooses the view from dialog style × material orientation. On the constructor's synchronous
     * media-view path dialogStyle is still null, so the non-horizontal branch applies.
     */
    private InterstitialCustomView createAdView(Orientation orientation) {
        if (dialogStyle == Orientation.HORIZONTAL) {
            switch (orientation) {
                case VERTICAL:
                    return new InterstitialHMVView(mContext);
                case HORIZONTAL:
                    return new InterstitialHMHView(mContext);
            }
        } else {
            switch (orientation) {
                case VERTICAL:
                    return new InterstitialVMVView(mContext);
                case HORIZONTAL:
                    return new InterstitialVMHView(mContext);
            }
        }
        // Any orientation not matched by the switch cases falls back to the vertical-dialog,
        // vertical-material view.
        return new InterstitialVMVView(mContext);
    }

    /**
     * Returns the ad container's (width, height): 80 % of the screen width wide, 16:9 in landscape
     * and 9:16 in portrait. Landscape 2000x1000 gives (1600, 900); portrait width 1080 gives
     * (864, 1536).
     */
    public static Pair<Integer, Integer> getInterstitialSize() {
        int width = DeviceUtil.getMobileWidth();
        int height = DeviceUtil.getMobileHeight();
        int w;
        int h;
        if (width > height) {
            w = Math.round(width * 0.8f);
            h = Math.round(w / 16.0f * 9.0f);
        } else {
            w = Math.round(width * 0.8f);
            h = Math.round(w / 9.0f * 16.0f);
        }
        return Pair.create(w, h);
    }

    /**
     * A null bitmap is ignored. A view that implements InnerNativeAdLogo draws the logo itself and
     * the overlay ImageView is hidden; otherwise the overlay shows it.
     */
    private void loadAdIcon(Bitmap adIcon) {
        if (adIcon == null) {
            return;
        }
        if (mInterstitialView instanceof InnerNativeAdLogo) {
            ((InnerNativeAdLogo) mInterstitialView).setAdLogo(adIcon);
            mAdLogo.setVisibility(View.GONE);
        } else {
            mAdLogo.setImageBitmap(adIcon);
            mAdLogo.setVisibility(View.VISIBLE);
        }
    }

    private void loadView() {
        View mediaView = mMaterial.getAdMediaView();
        // Prefers the main image URL and otherwise takes the first non-null entry of the image
        // list.
        String mImgUrl = !TextUtils.isEmpty(mMaterial.getMainImageUrl())
                ? mMaterial.getMainImageUrl()
                : Check.findFirstNonNull(mMaterial.getImageUrlList());
        // With no image, a media view alone is enough and is rendered in the vertical layout. With
        // neither, the load fails without creating any view.
        if (TextUtils.isEmpty(mImgUrl)) {
            if (mediaView != null) {
                mInterstitialView = createAdView(Orientation.VERTICAL);
                render(mInterstitialView, null);
            } else {
                mLoaderEvent.onAdFailed(YdError.create("media and imgUrl is empty"));
            }
        } else {
            ImageLoader.loadImageDrawable(mImgUrl, drawable -> {
                // Square or portrait images count as VERTICAL. A 1280×720 drawable gives
                // HORIZONTAL, and a 720×720 one gives VERTICAL.
                Orientation orientation = drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight() ? Orientation.HORIZONTAL : Orientation.VERTICAL;
                mInterstitialView = createAdView(orientation);

                // The icon is fetched only when the chosen view supplies a consumer and the
                // material has a non-empty icon URL.
                Consumer<Bitmap> adIconLoadBack = mInterstitialView.loadIcon();
                if (adIconLoadBack != null && !TextUtils.isEmpty(mMaterial.getIconUrl())) {
                    ImageLoader.loadImageBitmap(mMaterial.getIconUrl(), adIconLoadBack);
                }

                render(mInterstitialView, drawable);
            }, mLoaderEvent::onAdFailed);
        }
    }

    /**
     * Fills the custom view, attaches it to the container and only then reports onLoaded, so the
     * listener receives a fully assembled view.
     */
    private void render(InnerNativeCustomView customView, Drawable imgDrawable) {
        View interactionView = null;
        // ad type 3 uses the material's own media view
        if (mMaterial.getAdType() == 3 && mMaterial.getAdMediaView() != null) {
            interactionView = mMaterial.getAdMediaView();
        }
        customView.setTitle(mMaterial.getTitle())
                .setCAT(StringUtils.checkEmpty(mMaterial.getCallToAction(), () -> "查看详情"))
                .setDes(mMaterial.getDescription())
                .setMediaView(interactionView, imgDrawable);
        // A ready bitmap logo is applied at once; otherwise the logo URL is loaded and loadAdIcon
        // is called with the result.
        if (mMaterial.getAdLogo() != null) {
            loadAdIcon(mMaterial.getAdLogo());
        } else if (!TextUtils.isEmpty(mMaterial.getAdLogoUrl())) {
            ImageLoader.loadImageBitmap(mMaterial.getAdLogoUrl(), this::loadAdIcon);
        }

        adContainer.addView(customView.getAdView());
        // Registers the container and the view's action view with the layout's filter views, as
        // the constructor does for the close button.
        mLayout.addFilterViews(adContainer, customView.getCATView());
        mLoaderEvent.onLoaded(this);
    }

    private void stopRain() {
        Optional.ofNullable(rainTextureView)
                .ifPresent(RainTextureView::stop);
    }

    @Override
    public NativeInterstitialView setDialogStyle(Orientation dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    @Override
    public void addActionView(View actionView) {
        if (actionView == null) {
            return;
        }
        // The extra action view is registered with the layout's filters in every case; it is bound
        // into the custom view only when that view implements BindActionView.
        mLayout.addFilterViews(actionView);
        if (mInterstitialView instanceof BindActionView) {
            ((BindActionView) mInterstitialView).bindActionView(actionView);
        }
    }

    @Override
    public ViewGroup getActionContainer() {
        return adContainer;
    }

    @Override
    public View getCATView() {
        return Optional.of(mInterstitialView)
                .map(InnerNativeCustomView::getCATView)
                .orElse(null);
    }

    @Override
    public NativeAdView getNativeAdView() {
        // The wrapper is created once and cached. This keeps mLayout from being added to a second
        // parent, which Android rejects.
        if (nativeAdView == null) {
            nativeAdView = new NativeAdView(mContext);
            nativeAdView.addView(getSelfView(), ViewHelper.getMatchParent());
        }
        return nativeAdView;
    }

    @Override
    public View[] getClicks() {
        // The first entry is null whenever no rain view is active.
        return new View[]{rainTextureView, adContainer};
    }

    @Override
    public ViewGroup getSelfView() {
        return mLayout;
    }

    @Override
    public NativeInterstitialView setCountDown(boolean close, int countDownMills) {
        // Without a countdown the close button shows immediately; with one, the skip text shows
        // countDownMills and the close button appears when it finishes.
        if (!close) {
            mSkip.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            mSkip.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            mSkip.setCount(countDownMills);
        }
        return this;
    }

    @Override
    public NativeInterstitialView startCountdown() {
        // Runs only when setCountDown(true, ...) has made the skip text visible, so no countdown
        // starts while the close button is already shown.
        if (mSkip.getVisibility() == View.VISIBLE) {
            mSkip.start();
        }
        return this;
    }

    @Override
    public NativeInterstitialView setCloseViewSize(int size) {
        // Non-positive sizes leave the layout's default close size.
        if (size <= 0) {
            return this;
        }
        ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
        // The size is scaled by 20/50 before the dp conversion: size 50 gives 20 dp and size 100
        // gives 40 dp, for both width and height.
        layoutParams.width = layoutParams.height = DeviceUtil.dip2px(size * 20 / 50f);
        this.closeView.setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public NativeInterstitialView setClosePos(CloseButtonPosition position) {
        // FLOAT_TOP_RIGHT keeps the layout's own rules. Other positions first drop the ALIGN_RIGHT
        // and ALIGN_TOP rules from both views, then re-anchor them to the ad container.
        if (position == CloseButtonPosition.FLOAT_TOP_RIGHT) {
            return this;
        }
        RelativeLayout.LayoutParams skipParams = ((RelativeLayout.LayoutParams) mSkip.getLayoutParams());
        RelativeLayout.LayoutParams closeViewParams = ((RelativeLayout.LayoutParams) closeView.getLayoutParams());
        skipParams.removeRule(RelativeLayout.ALIGN_RIGHT);
        skipParams.removeRule(RelativeLayout.ALIGN_TOP);
        closeViewParams.removeRule(RelativeLayout.ALIGN_RIGHT);
        closeViewParams.removeRule(RelativeLayout.ALIGN_TOP);
        switch (position) {
            case IMAGE_TOP_RIGHT:
                // Places the skip text and close button above the container, right-aligned with
                // it, 20 dp clear of its top edge.
                skipParams.addRule(RelativeLayout.ABOVE, R.id.yd_saas_interstitial_ad_container);
                skipParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yd_saas_interstitial_ad_container);
                skipParams.setMargins(0, 0, 0, DeviceUtil.dip2px(20));
                mSkip.setLayoutParams(skipParams);

                closeViewParams.addRule(RelativeLayout.ABOVE, R.id.yd_saas_interstitial_ad_container);
                closeViewParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yd_saas_interstitial_ad_container);
                closeViewParams.setMargins(0, 0, 0, DeviceUtil.dip2px(20));
                break;
            case IMAGE_BOTTOM_CENTER:
                // Places both views below the container, centred horizontally, 20 dp beneath it.
                skipParams.addRule(RelativeLayout.BELOW, R.id.yd_saas_interstitial_ad_container);
                skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                skipParams.setMargins(0, DeviceUtil.dip2px(20), 0, 0);
                mSkip.setLayoutParams(skipParams);

                closeViewParams.addRule(RelativeLayout.BELOW, R.id.yd_saas_interstitial_ad_container);
                closeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeViewParams.setMargins(0, DeviceUtil.dip2px(20), 0, 0);
                break;
            default:
                return this;
        }
        // The skip params are applied inside each case; the close params are applied here, after
        // the switch.
        closeView.setLayoutParams(closeViewParams);
        return this;
    }

    @Override
    public NativeInterstitialView setRainView(boolean open) {
        if (!open) {
            return this;
        }
        rainTextureView = new RainTextureView(mContext);
        // While the rain view exists, the layout uses filter pattern 2. A touch is intercepted
        // when it hits a rain item, or when the rain view already has a clicked item.
        mLayout.setFilterPattern(2);
        mLayout.setOutIntercept((x, y) -> rainTextureView != null && (rainTextureView.isClickItem(x, y) || (rainTextureView.hasClickItem())));
        rainTextureView.setAutoRemove();
        // When the rain view reports its status, the field is cleared and pattern 0 is restored,
        // so the intercept check returns false from then on.
        rainTextureView.setOnStatusListener(() -> {
            rainTextureView = null;
            mLayout.setFilterPattern(0);
        });
        return this;
    }

    @Override
    public void onClicked() {
        // A click on the ad halts any running rain animation.
        stopRain();
    }

    @Override
    public boolean showDialog(Activity activity) {
        dialog = new Dialog(activity);

        Window window = dialog.getWindow();
        // The no-title feature is requested before setContentView, because Android rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.yd_saas_dialog_scale);
        dialog.getWindow().setDimAmount(0.7f);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (!addAdView()) {//添加广告view
            return false;
        }

        dialog.setContentView(getNativeAdView());
        // The window is stretched to full screen after the content is set, so the dim covers the
        // whole screen and the ad container is laid out inside it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Back presses and outside touches cannot close the dialog; the close button dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(dialog -> mLoaderEvent.onDismiss());

        dialog.show();
        return true;
    }

}
