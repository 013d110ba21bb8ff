/*
 * Builds the enlarged label for a pressed key: the constructor sets fixed colours and a minimum
 * width, and updateKey copies the key's label and scaled text size, so one preview can be reused
 * for each new key.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The enlarged label shown above a pressed character key. */
public class KeyPreview extends TextView {

    public KeyPreview(Context context, SipKey key, int screenWidth, boolean shifted) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(KeyboardImages.LIGHT_GRAY);
        setTextColor(KeyboardImages.TEXT_DEFAULT);
        // An eighth of the screen width, e.g. 1080 px gives 135 px.
        setMinWidth(screenWidth / 8);
        updateKey(key, shifted);
    }

    public void updateKey(SipKey key, boolean shifted) {
        String label = key.getLabel() == null ? "" : key.getLabel();
        setTextSize(key.getTextSize() * 1.5f);
        setText(shifted ? label.toUpperCase() : label.toLowerCase());
    }
}
