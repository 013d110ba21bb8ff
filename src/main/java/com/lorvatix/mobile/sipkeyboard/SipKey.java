/*
 * Holds one key's geometry, labels, text styling and normal/pressed icon pair, plus a pressed flag
 * that press() and release() toggle. The pressed flag, the sticky bit of flags and the caller's
 * upper-case and alt state together decide which icon, label and text style are shown. swap
 * exchanges only the code and text label with another key, and leaves geometry, icons and image
 * labels where they are.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import app.graphics.util.DisplayUtils;
import app.graphics.util.Swappable;

public class SipKey implements Swappable<SipKey> {

    private final Drawable[] icons;

    private final Rect bounds;

    private final float centerX;
    private final float centerY;
    private int keyCode;
    private final int unitWidth;
    private final String shiftedLabel;
    private String label;
    private String altLabel;

    private int flags;

    private boolean pressed = false;

    private int textSize;
    private final int textStyle;

    private final float height;
    private final float width;

    public boolean isSticky() {
        return (flags & 2) > 0;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getUnitWidth() {
        return unitWidth;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getLabel() {
        return label;
    }

    public String getAltLabel() {
        return altLabel;
    }


    public String getShiftedLabel() {
        return shiftedLabel;
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getWidth() {
        return width;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Reads index 1 only when the key is pressed, sticky and in upper case. In every other case
     * only index 0 is needed.
     */
    public Drawable getIcon(boolean upperCase) {
        int index = isPressed() ? 1 : 0;
        // Only sticky keys in upper case show the pressed icon
        if (!isSticky() || !upperCase) index = 0;
        return icons[index];
    }

    public SipKey(float totalX, float totalY, float totalWidth, float totalHeight,
                  int unitX, int unitY, String label, String altLabel, String shiftedLabel,
                  int textSize, int textStyle, int flags, int code, Drawable[] icons) {
        // unitX / 2 is integer division done before the float add. For example, totalX 10 with
        // unitX 5 gives centerX 12.0, not 12.5.
        this.centerX = unitX / 2 + totalX;
        this.centerY = unitY / 2 + totalY;
        this.textSize = textSize;
        this.textStyle = textStyle;
        this.keyCode = code;
        // The drawn size is the total minus the unit amount, e.g. totalWidth 40 with unitX 5 gives
        // width 35. The bounds below use the full total instead.
        this.width = totalWidth - unitX;
        this.height = totalHeight - unitY;
        this.unitWidth = unitX;
        this.label = label;
        this.altLabel = altLabel;
        this.shiftedLabel = shiftedLabel;
        this.flags = flags;
        this.icons = icons;

        // Coordinates are truncated to int, and the right edge gets one extra pixel. For example,
        // totalX 10.7 with totalWidth 30 gives left 10 and right 41.
        bounds = new Rect((int) totalX, (int) totalY, (int) (totalX + totalWidth + 1), (int) (totalY + totalHeight));
    }

    public boolean isPressed() {
        return pressed;
    }

    public void press() {
        this.pressed = true;
    }

    public void release() {
        this.pressed = false;
    }

    /**
     * For codes -2 and -14, the pressed state chooses between the two image labels, and upper case
     * reverses that choice. Every other key shows the shifted label only while pressed with alt
     * set; otherwise it shows the alt label.
     */
    public String getLabelFor(boolean alt, boolean upperCase) {
        if (getKeyCode() == -2 || getKeyCode() == -14) {
            if (upperCase)
                return isPressed() ? getAltLabel() : getShiftedLabel();
            return isPressed() ? getShiftedLabel() : getAltLabel();
        }
        return isPressed() && alt ? getShiftedLabel() : getAltLabel();
    }

    @Override
    public String toString() {
        return "[Code: " + keyCode + " label: " +
                label + "]";
    }


    public void setAltLabel(String label) {
        altLabel = label;
    }

    public int getTextSizePx(Context ctx) {
        return DisplayUtils.toPixels(ctx, textSize);
    }

    public void setTextSize(int displayValue) {
        textSize = displayValue;
    }

    @Override
    public void swap(SipKey other) {
        int tmpCode = this.keyCode;
        this.keyCode = other.keyCode;
        other.keyCode = tmpCode;

        String tmpLabel = this.label;
        this.label = other.label;
        other.label = tmpLabel;
    }
    
    public int getAlpha() {
        return 255;
    }

    /**
     * While the key is pressed, slateGray replaces the style given at construction.
     */
    public int getCurrentTextStyle() {
        return this.isPressed() ? KeyboardImages.slateGray : textStyle;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

}
