// Stand-in for xuexiang XUI's BaseSplashActivity: shows a full-screen splash image, waits, then calls onSplashFinished.
package com.xuexiang.xui.widget.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSplashActivity extends AppCompatActivity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FrameLayout mContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        setContentView(mContainer);
        onCreateActivity();
    }

    protected abstract void onCreateActivity();

    protected abstract void onSplashFinished();

    /** How long the splash stays before onSplashFinished. */
    protected long getSplashDurationMillis() {
        return 2000;
    }

    protected void initSplashView(int drawableId) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(drawableId);
        mContainer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts the wait; with an animation the splash fades in over the same time. */
    protected void startSplash(boolean isNeedAnimation) {
        long duration = getSplashDurationMillis();
        if (isNeedAnimation) {
            AlphaAnimation fade = new AlphaAnimation(0.2f, 1f);
            fade.setDuration(duration);
            mContainer.startAnimation(fade);
        }
        mHandler.postDelayed(this::onSplashFinished, duration);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
