/*
 * Builds twelve buttons in a three-column grid, filled row by row, and forwards taps to a single
 * listener. The delete key calls onDeleteKey and every other enabled key passes its text to
 * onKeyInput. Taps made before a listener is set are dropped.
 */
package com.jalbenex.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

/** A 3x4 digit pad (1-9, blank, 0, delete) for the SMS code. */
public class NumberKeyboardView extends GridLayout {
    private static final String DELETE = "删除";

    public interface KeyboardListener {
        void onDeleteKey();

        void onKeyInput(String digit);
    }

    private KeyboardListener listener;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // Filled three per row: 1 2 3, 4 5 6, 7 8 9, then the blank key, 0 and delete.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE}) {
            Button button = new Button(context);
            button.setText(key);
            // The blank key is disabled, so it never reaches the listener.
            button.setEnabled(!key.isEmpty());
            button.setOnClickListener(v -> {
                if (listener == null) return;
                if (DELETE.equals(key)) listener.onDeleteKey();
                else listener.onKeyInput(key);
            });
            // Weight 1 on both row and column, together with width 0, makes the buttons share the
            // grid evenly instead of sizing to their text.
            LayoutParams params = new LayoutParams(spec(UNDEFINED, 1f), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    public void setIOnKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
