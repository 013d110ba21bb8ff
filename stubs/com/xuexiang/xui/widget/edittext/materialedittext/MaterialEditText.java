// Stand-in for xuexiang XUI's MaterialEditText: an edit text whose validate() checks the layout's met_regexp and shows met_errorMessage.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.tordevia.pzh.R;

public class MaterialEditText extends AppCompatEditText {
    private String mRegexp;
    private String mErrorMessage;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialEditText);
        mRegexp = a.getString(R.styleable.MaterialEditText_met_regexp);
        mErrorMessage = a.getString(R.styleable.MaterialEditText_met_errorMessage);
        a.recycle();
    }

    /** The text without surrounding blanks. */
    public String getEditValue() {
        return getText() == null ? "" : getText().toString().trim();
    }

    /** True when no pattern is set or the text matches it; otherwise the error message is shown. */
    public boolean validate() {
        boolean valid = mRegexp == null || getEditValue().matches(mRegexp);
        setError(valid ? null : mErrorMessage);
        return valid;
    }
}
