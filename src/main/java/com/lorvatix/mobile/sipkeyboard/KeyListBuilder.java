/*
 * Turns a KeyboardLayout into the list of SipKey objects to draw, one for each entry of the
 * model's keyCodes, in the same order. get() walks the indexes and, for each key, takes geometry
 * from the model's parallel arrays. It derives the label, the image strings, text size, text
 * style, flags and an icon pair from the key code together with the layout's isSecondLayout() and
 * keyboardType. The icon pairs live in static fields that every constructor call rebuilds, so they
 * are shared across all builders.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.graphics.util.Base64Bitmaps;
import app.graphics.util.ValueProvider;

public class KeyListBuilder implements ValueProvider<List<SipKey>> {

    /**
     * Each icon field holds two drawables, index 0 for the normal state and index 1 for the
     * pressed state chosen by SipKey.getIcon. The fields are static and each constructor reassigns
     * them, so getIcons in any builder hands out whatever the most recent constructor built.
     */
    private static Drawable[] primaryIcons;

    private static Drawable[] numericIcons;

    private static Drawable[] shiftIcons;

    private static Drawable[] letterIcons;
    private static Drawable[] enterIcons;
    private static Drawable[] deleteIcons;

    private static Drawable[] numberSubIcons;

    private static Drawable[] spaceIcons;
    private static Drawable[] functionIcons;
    private static Drawable[] blankIcons;

    private final KeyboardLayout model;

    public KeyListBuilder(KeyboardLayout m) {
        model = m;

        // primaryIcons and enterIcons are built from the same two image pairs. The first entries
        // of numericIcons, deleteIcons, numberSubIcons and blankIcons also reuse pairs found
        // elsewhere in this list.
        primaryIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white2, KeyboardImages.white3),
                Base64Bitmaps.createPlaceholder(KeyboardImages.white4, KeyboardImages.white5)};
        numericIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white2, KeyboardImages.white3),
                Base64Bitmaps.createPlaceholder(KeyboardImages.yellowAccent, KeyboardImages.yellowAccent2)};
        shiftIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white6, KeyboardImages.white7),
                Base64Bitmaps.createPlaceholder(KeyboardImages.white8, KeyboardImages.white9)};
        letterIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white10, KeyboardImages.white11),
                Base64Bitmaps.createPlaceholder(KeyboardImages.yellowAccent3, KeyboardImages.yellowAccent4)};
        enterIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white2, KeyboardImages.white3),
                Base64Bitmaps.createPlaceholder(KeyboardImages.white4, KeyboardImages.white5)};
        deleteIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white12, KeyboardImages.white13),
                Base64Bitmaps.createPlaceholder(KeyboardImages.yellowAccent5, KeyboardImages.yellowAccent6)};

        numberSubIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white12, KeyboardImages.white13),
                Base64Bitmaps.createPlaceholder(KeyboardImages.yellowAccent7, KeyboardImages.yellowAccent8)};
        spaceIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white14, KeyboardImages.white15),
                Base64Bitmaps.createPlaceholder(KeyboardImages.yellowAccent9, KeyboardImages.yellowAccent10)};

        functionIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white16, KeyboardImages.white17),
                Base64Bitmaps.createPlaceholder(KeyboardImages.white18, KeyboardImages.white19)};

        blankIcons = new Drawable[]{
                Base64Bitmaps.createPlaceholder(KeyboardImages.white12, KeyboardImages.white13),
                Base64Bitmaps.createPlaceholder(KeyboardImages.white12, KeyboardImages.white13)};
    }

    /**
     * Each accessor below reads one model array at the given index, and get() combines them. Every
     * one of these arrays must be at least as long as keyCodes, which sets the key count;
     * otherwise get() throws ArrayIndexOutOfBoundsException.
     */
    private int getCode(int index) {
        return model.keyCodes[index];
    }

    private float getKeyX(int index) {
        return model.keyWidths[index];
    }

    private float getKeyY(int index) {
        return model.keyHeights[index];
    }

    private int getUnitWidth(int index) {
        return model.rowIndexes[index];
    }

    private int getUnitHeight(int index) {
        return model.keyIndexes[index];
    }

    private float getKeyWidth(int index) {
        return model.rowOffsets[index];
    }

    private float getKeyHeight(int index) {
        return model.columnOffsets[index];
    }

    /**
     * Every key gets flags 7. Because SipKey.isSticky tests the bit with value 2, every key built
     * here counts as sticky and can show its pressed icon in upper case.
     */
    private int getFlags(int index) {
        return 7;
    }

    /**
     * The text label depends only on the key code through KeyLabelFormatter. Codes that formatter
     * maps to null, such as -1, -2, -4 and -5, get no text label.
     */
    private String getLabel(int index) {
        int code = this.getCode(index);
        return KeyLabelFormatter.labelForCode(code);
    }

    /**
     * Returns index 0 of an image-string pair, which the key stores as altLabel; getTertiaryLabel
     * returns index 1 of the same array as shiftedLabel. The second layout handles -14, -13, -5
     * and -4, and the first layout handles -5, -4 and -2. Every other code gets null.
     */
    private String getSecondaryLabel(int index) {
        if (model.isSecondLayout()) {
            switch (model.keyCodes[index]) {
                case -14:
                    return KeyboardImages.base64Images[0];
                case -13:
                    // For -13, the second layout's letter variant uses pngImagesSecond; any other
                    // second-layout type uses pngImagesThird.
                    if (model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER) {
                        return KeyboardImages.pngImagesSecond[0];
                    } else {
                        return KeyboardImages.pngImagesThird[0];
                    }
                case -5:
                    return KeyboardImages.encodedImages2[0];
                case -4:
                    return KeyboardImages.pngImagesFirst[0];
            }
        } else {
            switch (model.keyCodes[index]) {
                case -5:
                    return KeyboardImages.deleteImages[0];
                case -4:
                    return KeyboardImages.encodedImages[0];
                case -2:
                    return KeyboardImages.pngBase64[0];
            }
        }
        return null;
    }

    /**
     * Mirrors getSecondaryLabel case for case but takes index 1. A change to either switch must be
     * repeated in the other, or a key's two image strings come from different arrays.
     */
    private String getTertiaryLabel(int index) {
        if (model.isSecondLayout()) {
            switch (model.keyCodes[index]) {
                case -14:
                    return KeyboardImages.base64Images[1];
                case -13:
                    if (model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER) {
                        return KeyboardImages.pngImagesSecond[1];
                    } else {
                        return KeyboardImages.pngImagesThird[1];
                    }
                case -5:
                    return KeyboardImages.encodedImages2[1];
                case -4:
                    return KeyboardImages.pngImagesFirst[1];
            }
        } else {

            switch (model.keyCodes[index]) {
                case -5:
                    return KeyboardImages.deleteImages[1];
                case -4:
                    return KeyboardImages.encodedImages[1];
                case -2:
                    return KeyboardImages.pngBase64[1];
            }
        }

        return null;
    }


    /**
     * The number pad is recognised only by having as many keys as KeyboardImages.NumPadKeyLayout,
     * so any layout with that key count takes this branch. In that branch -6 is muted and every
     * other key uses the default style.
     */
    private int getTextStyle(int index) {
        // The number pad layout has its own text styles
        if (KeyboardImages.NumPadKeyLayout.keyCodes.length == this.model.keyCodes.length) {
            if (-6 == getCode(index)) {
                return KeyboardImages.MUTED_TEXT;
            } else {
                return KeyboardImages.TEXT_DEFAULT;
            }
        }
        int code = getCode(index);
        switch (code) {
            case -12:
            case -11:
            case -10:
                return KeyboardImages.switchKeyText;
            case -9:
            case -7:
            case -6:
            case -3:
                return KeyboardImages.MUTED_TEXT;
            case -8:
                return KeyboardImages.mutedText2;
        }
        return KeyboardImages.accentBlue;
    }

    /**
     * In the second layout, the switch codes -10, -11 and -12 always get 16. Any other key there
     * is sized by keyboard type before its code is checked. For example, code -9 on
     * COMPLETE_KEYBOARD2_LETTER gives 22, but on a first-layout keyboard it gives 18. A
     * second-layout type other than these three falls through to the code switch below.
     */
    private int getTextSize(int index) {
        if (this.model.isSecondLayout()) {
            int code = this.getCode(index);
            if (code == -10 || code == -11 || code == -12) {
                return 16;
            }

            if (model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER) {
                return 22;
            }

            if (model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER) {
                return 24;
            }

            if (model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL) {
                return 20;
            }
        }

        int keyCode = this.getCode(index);
        switch (keyCode) {
            case -9:
            case -8:
                return 18;
            case -7:
            case -6:
            case -3:
                return 21;
        }
        return 24;

    }

    /**
     * Builds a fresh list on every call, one SipKey per key code in index order. The argument
     * order must match SipKey's constructor: the getKey* values are the totals, and the getUnit*
     * values are halved into the centre offset and subtracted from the totals to give the drawn
     * size.
     */
    @Override
    public List<SipKey> get() {
        List<SipKey> keys = new ArrayList<SipKey>();

        for (int i = 0; i < model.keyCodes.length; i++) {
            keys.add(new SipKey(
                    getKeyX(i),
                    getKeyY(i),
                    getKeyWidth(i),
                    getKeyHeight(i),
                    getUnitWidth(i),
                    getUnitHeight(i),
                    getLabel(i),
                    getSecondaryLabel(i),
                    getTertiaryLabel(i),
                    getTextSize(i),
                    getTextStyle(i),
                    getFlags(i),
                    getCode(i),
                    getIcons(i)));
        }
        return keys;
    }

    /**
     * Returns the static field itself, not a copy. Keys from different builders therefore share
     * these arrays, and a later constructor call leaves arrays already handed out unchanged.
     */
    private Drawable[] getIcons(int index) {
        int code = getCode(index);

        if (!this.model.isSecondLayout()) {
            switch (code) {
                case -2:
                case -5:
                case -4:
                case -1:
                    return shiftIcons;
                case -3:
                case -6:
                case -7:
                    return letterIcons;
                case -9:
                    return enterIcons;
            }

            if (this.model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER
                    || this.model.keyboardType == FinalKeyboardType.NUMBER_KEYBOARD)
                return numericIcons;
            return primaryIcons;
        }


        // In the second layout, specific codes are checked before the keyboard type, so -5 gets
        // spaceIcons even on COMPLETE_KEYBOARD2_NUMBER. Only the remaining keys fall to
        // numberSubIcons or deleteIcons.
        if (code == -5 || code == -4) {
            return spaceIcons;
        }
        if (code == -10 || code == -12 || code == -11) {
            return functionIcons;
        }

        if (code == -13 || code == -1) {
            return blankIcons;
        }

        if (this.model.keyboardType == FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER)
            return numberSubIcons;
        return deleteIcons;

    }

}
