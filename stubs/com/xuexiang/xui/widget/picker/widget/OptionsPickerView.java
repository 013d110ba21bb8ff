// Stand-in for xuexiang XUI's OptionsPickerView: a dialog with a one-column wheel and a confirm button that reports the pick.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final int mSelected;

    public OptionsPickerView(Context context, String title, int selected, OnOptionsSelectListener listener) {
        mSelected = selected;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        root.addView(titleView);
        mWheel = new NumberPicker(context);
        root.addView(mWheel);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            // Only one wheel exists here, so the second and third option indexes are always
            // reported as 0; the library picker can show up to three wheels.
            if (!listener.onOptionsSelect(v, mWheel.getValue(), 0, 0)) {
                mDialog.dismiss();
            }
        });
        root.addView(confirm);
        mDialog.setContentView(root);
    }

    public void setPicker(T[] items) {
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, items.length - 1));
        mWheel.setDisplayedValues(labels.length == 0 ? null : labels);
        mWheel.setValue(Math.min(mSelected, mWheel.getMaxValue()));
    }

    public void show() {
        mDialog.show();
    }
}
