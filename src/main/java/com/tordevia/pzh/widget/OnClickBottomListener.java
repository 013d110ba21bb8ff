/*
 * Receives the agree and disagree taps from DialogFragmentServiceItem.
 */
package com.tordevia.pzh.widget;

public interface OnClickBottomListener {
    void onPositiveClick();

    void onNegativeClick();
}
