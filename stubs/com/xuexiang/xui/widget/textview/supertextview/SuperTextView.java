// Stand-in for xuexiang XUI's SuperTextView: a clickable row with a left label (sLeftTextString) and a right text (sRightTextString).
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevia.pzh.R;

public class SuperTextView extends LinearLayout {
    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        if (getPaddingLeft() == 0) setPadding(pad, pad, pad, pad);
        TextView left = new TextView(context);
        TextView right = new TextView(context);
        right.setGravity(Gravity.END);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Only the left and right strings are read, so other SuperTextView attributes such as
        // sCenterTextString have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        left.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        right.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        a.recycle();
    }
}
