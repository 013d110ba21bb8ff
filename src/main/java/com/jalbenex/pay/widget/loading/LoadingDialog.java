/*
 * Loading indicator that counts overlapping show and dismiss calls, so it stays up until every
 * caller that showed it has dismissed it. Show and dismiss synchronize on the dialog while
 * updating the count. Back presses and taps in a small top-left area each count as one dismiss.
 */
package com.jalbenex.pay.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalbenex.pay.R;

public class LoadingDialog extends Dialog {

    /**
     * Number of outstanding show calls. For example, show, show, dismiss leaves 1 and the dialog
     * visible; a second dismiss reaches 0 and hides it; extra dismisses clamp at 0.
     */
    private int showCount = 0;
    private final Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogLoading);
        setCanceledOnTouchOutside(false);
        this.context = context;
        initView();
    }

    private void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView;
        Window window = getWindow();
        // Picks the layout by whether the dialog is already showing. Either way, the text view
        // with id textp is then hidden.
        if (super.isShowing()) {
            window.setContentView(R.layout.tf_loading_dialog);
            textView = findViewById(R.id.textp);
        } else {
            window.setContentView(R.layout.tf_request_pop);
            textView = findViewById(R.id.textp);
        }
        textView.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        synchronized (this) {
            --showCount;
            if (showCount <= 0) {
                showCount = 0;
                if (isShowing())
                    super.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, so the key-down is consumed without the default dialog
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Treats a touch-down inside a 48dp square at the top-left, extended down by a 20dp
            // status bar, as one dismiss. At density 3 that means x below 144 px and y below 144 +
            // 60 = 204 px.
            float den = context.getResources().getDisplayMetrics().density;
            double statusbar = Math.ceil(den * 20);
            if (event.getRawX() > 0 && event.getRawX() < den * 48) {
                if (event.getRawY() > 0 && event.getRawY() < den * 48 + statusbar) {
                    dismiss();
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // Calls are ignored when no context was given, and only the first outstanding show
        // actually displays the dialog.
        if (context != null) {
            synchronized (this) {
                ++showCount;
                if (!isShowing())
                    super.show();
            }
        }
    }
}
