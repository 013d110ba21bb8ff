package com.jalbenex.pay.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The six-digit SMS code field; digits come from NumberKeyboardView, not the system keyboard. */
public class FillBlankView extends AppCompatEditText {

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setShowSoftInputOnFocus(false);
        setLetterSpacing(1f);
    }

    public String getAllText() {
        return getText() == null ? "" : getText().toString();
    }
}
