/*
 * Wraps one keyboard screen: the constructor takes the key list from the provider once and sizes a
 * title area and a done area in the top band from KeyboardImages' layout fractions. Later calls
 * act on that same list in place: shuffleKeys reorders character keys, the text-size setters pick
 * keys by code and findKey looks one up. The flags upperCase and keysShuffled are only stored here
 * for readers of the layout.
 */
package com.lorvatix.mobile.sipkeyboard;

import java.util.List;

import app.graphics.util.ListShuffler;
import app.graphics.util.ValueProvider;

/**
 * One keyboard screen as drawn: its keys, the title in the top band and the done area at the
 * band's right end (shown while keysShuffled is set).
 */
public class KeyboardLayout2 {
    private static final String TITLE = "安全键盘";
    private static final String DONE = "完成";

    public final int width;
    public final int height;
    public boolean keysShuffled;
    public boolean upperCase;

    private final FinalKeyboardType type;
    private final List<SipKey> keys;
    private final TopView titleView;
    private final TopView doneView;
    private int titleTextSize;

    public KeyboardLayout2(FinalKeyboardType type, int width, int height, boolean upperCase,
            ValueProvider<List<SipKey>> keys) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.upperCase = upperCase;
        this.keys = keys.get();
        boolean second = isCompleteKeyboard2();
        // Band height is the band fraction times height: yOffsets[2] is the top of the second
        // family's first row (0.1587) and yOffsets[0] the pad's (0.12), so height 600 gives about
        // 95 or 72 px.
        float band = height * (second ? KeyboardImages.NumericKeyLayout.yOffsets[2]
                : KeyboardImages.NumPadKeyLayout.yOffsets[0]);
        float doneWidth = width * (second ? 0.14f : 0.1f);
        // In the second family the title takes the right half of the band, leaving the left half
        // to the two band keys; otherwise it runs from 0 up to the done area, e.g. width 1080
        // gives 1080 − 108 = 972.
        titleView = new TopView(second ? width / 2f : 0, 0, second ? width / 2f : width - doneWidth, band,
                TITLE, TopView.Type.TEXT);
        doneView = new TopView(width - doneWidth, 0, doneWidth, band, DONE, TopView.Type.TEXT);
    }

    public FinalKeyboardType getType() {
        return type;
    }

    public List<SipKey> getKeys() {
        return keys;
    }

    public TopView getTitleView() {
        return titleView;
    }

    public TopView getDoneView() {
        return doneView;
    }

    public boolean isCompleteKeyboard2() {
        return type == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER
                || type == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL
                || type == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER;
    }

    /** True when the key is one of this screen's keys. */
    public boolean registerKey(SipKey key) {
        return keys.contains(key);
    }

    /** Function keys (negative codes) keep their places; ALL shuffles every character key. */
    public void shuffleKeys(DisorderType disorderType) {
        if (disorderType == DisorderType.ALL) {
            // Keys with negative codes are left out of the shuffle so function keys stay put; any
            // other type leaves the order unchanged.
            ListShuffler.shuffleFiltered(keys, key -> key.getKeyCode() < 0);
        }
    }

    public void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }

    public void setKeysShuffled(boolean keysShuffled) {
        this.keysShuffled = keysShuffled;
    }

    /** Shows the text on the space key (-9). */
    public void inputText(String text) {
        SipKey space = findKey(-9);
        if (space != null) {
            space.setAltLabel(text);
        }
    }

    /**
     * Linear scan returning the first key with the code, or null, which inputText checks for.
     */
    public SipKey findKey(int code) {
        for (SipKey key : keys) {
            if (key.getKeyCode() == code) {
                return key;
            }
        }
        return null;
    }

    private void setTextSize(int size, int... codes) {
        for (SipKey key : keys) {
            for (int code : codes) {
                if (key.getKeyCode() == code) {
                    key.setTextSize(size);
                }
            }
        }
    }

    public void setSecondaryKeyTextSize(int size) {
        setTextSize(size, -10, -11, -12);
    }

    public void setDeleteKeyTextSize(int size) {
        setTextSize(size, -4, -5);
    }

    public void setConfirmKeyTextSize(int size) {
        setTextSize(size, -8, -9, -13);
    }

    public void setTitle(int type, String label) {
        titleView.setText(label);
    }

    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    public void setKeyTextSize(int size) {
        for (SipKey key : keys) {
            // Only non-negative codes, the character keys, get this size; function keys keep
            // theirs.
            if (key.getKeyCode() >= 0) {
                key.setTextSize(size);
            }
        }
    }
}
