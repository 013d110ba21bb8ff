// Stand-in for xuexiang XUI's CountDownButtonHelper: disables a button and counts seconds down on it.
package com.xuexiang.xui.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class CountDownButtonHelper {

    public interface OnCountDownListener {
        void onCountDown(int time);

        void onFinished();
    }

    private final TextView mButton;
    private final int mCountDownTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCountDownListener mListener;
    private int mLeft;

    public CountDownButtonHelper(TextView button, int countDownTime) {
        mButton = button;
        mCountDownTime = countDownTime;
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mListener = listener;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mButton.setEnabled(false);
        mLeft = mCountDownTime;
        mTick.run();
    }

    public void cancel() {
        mHandler.removeCallbacks(mTick);
        mButton.setEnabled(true);
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeft <= 0) {
                mButton.setEnabled(true);
                if (mListener != null) mListener.onFinished();
                return;
            }
            if (mListener != null) mListener.onCountDown(mLeft);
            mLeft--;
            mHandler.postDelayed(this, 1000);
        }
    };
}
