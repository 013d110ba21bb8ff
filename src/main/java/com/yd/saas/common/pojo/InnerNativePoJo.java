/*
 * Holds the text, image, video and pricing fields of one self-rendered ad, filled through plain
 * setters. Each platform subclass decides how the ad view is bound, which views take clicks and
 * how the ad renders. handleBindView is the shared step that places a platform view into the
 * host's container. It swaps the two views inside the container's parent, or nests the platform
 * view in the container when the container has no parent. Nothing here calls the abstract methods
 * or checks field values.
 */
package com.yd.saas.common.pojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台使用自渲染方式时的广告数据体。
 */
public abstract class InnerNativePoJo {
    /**
     * Implemented per platform; the protected handleBindView below gives subclasses the step that
     * reparents the given container.
     */
    public abstract void bindViewGroup(ViewGroup viewGroup);

    /**
     * 返回广告View对象。
     *
     * @return adView
     * @see #bindViewGroup
     */
    public abstract View getAdView();

    public abstract void bindClickViews(List<View> clickViews);

    public abstract void render();

    /**
     * Plain data with no checks; fields never set stay null for objects and 0 for numbers, so
     * readers must handle both.
     */
    private String title;
    private String desc;
    private String iconUrl;
    private String imgUrl;
    /**
     * The setter stores the caller's list reference, and the getter returns that same instance.
     */
    private List<String> imgList;
    private int imgWidth;
    private int imgHeight;
    private String btnText;
    private double videoDuration;
    private Bitmap cornerMark;
    private int videoWidth;
    private int videoHeight;
    private int ecpm;
    private String source;
    private int videoOrientation;
    private String adOriginName;
    private String acType;
    private String appPage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(double videoDuration) {
        this.videoDuration = videoDuration;
    }

    public Bitmap getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(Bitmap cornerMark) {
        this.cornerMark = cornerMark;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getVideoOrientation() {
        return videoOrientation;
    }

    public void setVideoOrientation(int videoOrientation) {
        this.videoOrientation = videoOrientation;
    }

    public String getAdOriginName() {
        return adOriginName;
    }

    public void setAdOriginName(String adOriginName) {
        this.adOriginName = adOriginName;
    }

    public String getAcType() {
        return acType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public String getAppPage() {
        return appPage;
    }

    public void setAppPage(String appPage) {
        this.appPage = appPage;
    }

    /**
     * oldViewGroup must be non-null, and in the parent case its parent is cast to ViewGroup
     * without a check. innerNativeView must have no parent, since both branches add it to a new
     * one and addView throws for a view that already has a parent.
     */
    protected void handleBindView(Context context, ViewGroup oldViewGroup, ViewGroup innerNativeView) {
        // 有parent时：
        // 直接将容器加入innerNativeView中，委托innerNativeView执行摘除parent的操作
        ViewParent parent = oldViewGroup.getParent();
        // With a parent, the two views swap places. innerNativeView takes the old container's
        // layout params and its index in the parent. The old container goes inside
        // innerNativeView with default params.
        if (parent != null) {
            // Params and index are read before the removal, because indexOfChild returns -1 once
            // the view is detached. For example, a parent with [A, old, B] gives index 1 and ends
            // as [A, innerNativeView, B], with old inside innerNativeView.
            ViewGroup.LayoutParams layoutParams = oldViewGroup.getLayoutParams();
            int index = ((ViewGroup) parent).indexOfChild(oldViewGroup);
            ViewHelper.removeParent(oldViewGroup);
            innerNativeView.addView(oldViewGroup, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((ViewGroup) parent).addView(innerNativeView, index, layoutParams);
            return;
        }

        // 无parent时：
        // 拿到旧view的子view，然后从旧view中清空掉，把所有子view添加进新view中
        List<View> acceptedViews = new ArrayList<>();
        // The children are copied out before removeAllViews, because getChildAt finds nothing
        // after the clear. Clearing also detaches them, which addView on the clone needs.
        int childCount = oldViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            acceptedViews.add(oldViewGroup.getChildAt(i));
        }

        // 1、在重新布局前，拿到原有的布局参数
        ViewGroup.LayoutParams paramsInit = oldViewGroup.getLayoutParams();
        // 2、拿到旧view的子view后，就可以清空旧view了。
        oldViewGroup.removeAllViews();


        // 3、克隆与旧view实时类型相同的view，作为自渲染的容器
        ViewGroup leaveParentView = null;
        try {
            // Looks up the runtime class's public (Context) constructor, so a LinearLayout
            // container yields a new LinearLayout; only the children move across, and the old
            // container's other settings stay on it.
            Class<? extends ViewGroup> cls = oldViewGroup.getClass();
            Constructor<? extends ViewGroup> declaredConstructor = cls.getConstructor(Context.class);
            leaveParentView = declaredConstructor.newInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A class with no public (Context) constructor, or one whose constructor throws, falls
        // back to a FrameLayout.
        if (leaveParentView == null) {
            LogcatUtil.e("自渲染view创建异常");
            leaveParentView = new FrameLayout(context);
        }

        if (paramsInit != null) {
            leaveParentView.setLayoutParams(paramsInit);
        }
        // Children are added in index order, so their drawing and layout order is preserved.
        for (int i = 0; i < acceptedViews.size(); i++) {
            View acceptedView = acceptedViews.get(i);
            leaveParentView.addView(acceptedView);
        }

        // 容器的布局参数使用MATCH_PARENT
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        innerNativeView.addView(leaveParentView, fl);

        // Result: oldViewGroup holds innerNativeView, which holds the clone, which holds the
        // original children; for example, a container with three children ends with one child, and
        // those three sit two levels down.
        oldViewGroup.addView(innerNativeView);
    }
}
