// Stand-in for xuexiang XUI's RoundButton: a centred text button on a rounded background that greys out when disabled.
package com.xuexiang.xui.widget.button.roundbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        // This stub reads none of XUI's rb_ layout attributes (background colour, border, radius),
        // which XUI's RoundButton styles itself from.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        if (getBackground() == null) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
            bg.setColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                    new int[]{Color.parseColor("#BDBDBD"), Color.parseColor("#1E88E5")}));
            setBackground(bg);
            setTextColor(Color.WHITE);
        }
    }
}
