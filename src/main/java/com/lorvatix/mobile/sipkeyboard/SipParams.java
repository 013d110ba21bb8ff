/*
 * Carries the settings for showing the keyboard: title, subtitle and text strings, length and line
 * limits, behaviour switches, keyboard and sub-keyboard type, and font sizes for each kind of key.
 * writeToParcel and the Parcel constructor must handle the fields in the same order for a
 * parcelled copy to round-trip. getFinalKeyboardType and setFinalKeyboardType translate between
 * the two-part type held here and the single FinalKeyboardType that layouts compare against.
 */
package com.lorvatix.mobile.sipkeyboard;

import android.os.Parcel;
import android.os.Parcelable;

public class SipParams implements Parcelable {

    /**
     * These field initialisers are the defaults for new SipParams(). The Parcel constructor
     * restates the same values before it reads.
     */
    private boolean enabled = true;
    private String title = null;
    private String text = null;
    private String subtitle = null;
    private int inputLength = 0;
    private int maxLength = 100;
    private int lineCount = 1;
    private int offset = 0;
    private boolean hidden = false;
    private boolean soundEnabled = false;
    private boolean cancelable = false;
    private boolean randomized = false;
    /**
     * disorder, keyboardType and subKeyboardType can become null through a setter or through a
     * parcel carrying -1. getFinalKeyboardType then treats a null keyboardType as the second
     * complete keyboard.
     */
    private DisorderType disorder = DisorderType.NONE;
    private boolean longPress = false;

    private SIPKeyboardType keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1;
    private SIPSubKeyboardType subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER;

    /**
     * Has no default, so it stays null until setLabel or a parcel fills it.
     */
    private String label;

    private int letterFontSize = 16;
    private int numberFontSize = 16;
    private int symbolFontSize = 16;
    private int functionFontSize = 16;
    private int spaceFontSize = 16;
    private int deleteFontSize = 20;
    private int enterFontSize = 22;
    private int sendFontSize = 24;

    private String tag;

    public SipParams() {
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; both methods here delegate to the
     * Parcel constructor or to plain array creation.
     */
    public static final Creator<SipParams> CREATOR = new Creator<SipParams>() {

        @Override
        public SipParams createFromParcel(Parcel in) {
            return new SipParams(in);
        }

        @Override
        public SipParams[] newArray(int size) {
            return new SipParams[size];
        }
    };

    public boolean getHidden() {
        return this.hidden;
    }

    public void setKeyboardType(SIPKeyboardType keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getFunctionFontSize() {
        return this.functionFontSize;
    }

    /**
     * Folds the two type fields into one value. NUMBER ignores the sub type. COMPLETE1 picks its
     * letter, number or symbol variant. Any other keyboard type, including null, is treated as
     * COMPLETE2. A sub type other than letter or number, including null, gives the symbol variant.
     * For example, COMPLETE1 with SUB_KEYBOARD_TYPE_SYMBOL gives COMPLETE_KEYBOARD1_SYMBOL.
     */
    public FinalKeyboardType getFinalKeyboardType() {
        SIPKeyboardType keyboardType = this.keyboardType;
        if (keyboardType == SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER) {
            return FinalKeyboardType.NUMBER_KEYBOARD;
        }
        if (keyboardType == SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1) {
            SIPSubKeyboardType subKeyboardType = this.subKeyboardType;
            if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER) {
                return FinalKeyboardType.COMPLETE_KEYBOARD1_LETTER;
            }
            if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER) {
                return FinalKeyboardType.COMPLETE_KEYBOARD1_NUMBER;
            }
            return FinalKeyboardType.COMPLETE_KEYBOARD1_SYMBOL;
        }
        SIPSubKeyboardType subKeyboardType = this.subKeyboardType;
        if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER) {
            return FinalKeyboardType.COMPLETE_KEYBOARD2_LETTER;
        }
        if (subKeyboardType == SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER) {
            return FinalKeyboardType.COMPLETE_KEYBOARD2_NUMBER;
        }
        return FinalKeyboardType.COMPLETE_KEYBOARD2_SYMBOL;
    }

    public String getLabel() {
        return this.label;
    }

    public String getText() {
        return this.text;
    }

    public void setNumberFontSize(int numberFontSize) {
        this.numberFontSize = numberFontSize;
    }

    public void setSymbolFontSize(int symbolFontSize) {
        this.symbolFontSize = symbolFontSize;
    }

    public void setLetterFontSize(int letterFontSize) {
        this.letterFontSize = letterFontSize;
    }

    public int getInputLength() {
        return this.inputLength;
    }

    public DisorderType getDisorder() {
        return this.disorder;
    }

    public int getSendFontSize() {
        return this.sendFontSize;
    }

    public int getLineCount() {
        return this.lineCount;
    }

    public String getTitle() {
        return this.title;
    }

    public SIPKeyboardType getKeyboardType() {
        return this.keyboardType;
    }

    public SIPSubKeyboardType getSubKeyboardType() {
        return this.subKeyboardType;
    }

    public int getNumberFontSize() {
        return this.numberFontSize;
    }

    public int getSymbolFontSize() {
        return this.symbolFontSize;
    }

    public int getLetterFontSize() {
        return this.letterFontSize;
    }

    public int getDeleteFontSize() {
        return this.deleteFontSize;
    }

    public String getTag() {
        return this.tag;
    }

    public int getSpaceFontSize() {
        return this.spaceFontSize;
    }

    public boolean getRandomized() {
        return this.randomized;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(subtitle);
        dest.writeInt(inputLength);
        dest.writeInt(maxLength);
        dest.writeInt(lineCount);
        dest.writeInt(offset);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeByte((byte) (this.soundEnabled ? 1 : 0));
        dest.writeByte((byte) (this.cancelable ? 1 : 0));
        dest.writeInt(this.disorder == null ? -1 : this.disorder.ordinal());
        dest.writeByte((byte) (this.longPress ? 1 : 0));
        dest.writeByte((byte) (this.randomized ? 1 : 0));
        dest.writeInt(this.keyboardType == null ? -1 : this.keyboardType.ordinal());
        dest.writeInt(this.subKeyboardType == null ? -1 : this.subKeyboardType.ordinal());
        dest.writeString(this.label);
        dest.writeInt(letterFontSize);
        dest.writeInt(numberFontSize);
        dest.writeInt(symbolFontSize);
        dest.writeInt(functionFontSize);
        dest.writeInt(spaceFontSize);
        dest.writeInt(deleteFontSize);
        dest.writeInt(enterFontSize);
        dest.writeInt(sendFontSize);
        dest.writeString(this.tag);
    }

    public boolean getSoundEnabled() {
        return this.soundEnabled;
    }

    public boolean getCancelable() {
        return this.cancelable;
    }

    public boolean getLongPress() {
        return this.longPress;
    }

    public void setSubKeyboardType(SIPSubKeyboardType subKeyboardType) {
        this.subKeyboardType = subKeyboardType;
    }

    public void setFunctionFontSize(int functionFontSize) {
        this.functionFontSize = functionFontSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getEnterFontSize() {
        return this.enterFontSize;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void setLongPress(boolean longPress) {
        this.longPress = longPress;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Inverse of getFinalKeyboardType: each value sets both halves, e.g. COMPLETE_KEYBOARD2_SYMBOL
     * sets COMPLETE2 and SYMBOL. NUMBER_KEYBOARD also resets the sub type to LETTER, which
     * getFinalKeyboardType ignores for that type. Switching on a null type throws
     * NullPointerException.
     */
    public void setFinalKeyboardType(FinalKeyboardType type) {
        switch (type) {
            case NUMBER_KEYBOARD:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER;
                break;
            case COMPLETE_KEYBOARD1_LETTER:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER;
                break;
            case COMPLETE_KEYBOARD1_SYMBOL:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_SYMBOL;
                break;
            case COMPLETE_KEYBOARD1_NUMBER:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER;
                break;
            case COMPLETE_KEYBOARD2_LETTER:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE2;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER;
                break;
            case COMPLETE_KEYBOARD2_SYMBOL:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE2;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_SYMBOL;
                break;
            case COMPLETE_KEYBOARD2_NUMBER:
                this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE2;
                this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_NUMBER;
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Reads the fields in writeToParcel's order, and any nonzero byte counts as true. An ordinal
     * of -1 restores null rather than the default, so a parcelled null disorder stays null. An
     * ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
     */
    protected SipParams(Parcel in) {
        this.enabled = true;
        this.title = null;
        this.text = null;
        this.subtitle = null;
        this.inputLength = 0;
        this.maxLength = 100;
        this.lineCount = 1;
        this.offset = 0;
        this.hidden = false;
        this.soundEnabled = false;
        this.cancelable = false;
        this.randomized = false;
        this.disorder = DisorderType.NONE;
        this.longPress = false;
        this.keyboardType = SIPKeyboardType.SIP_KEYBOARD_TYPE_COMPLETE1;
        this.subKeyboardType = SIPSubKeyboardType.SUB_KEYBOARD_TYPE_LETTER;
        this.letterFontSize = 16;
        this.numberFontSize = 16;
        this.symbolFontSize = 16;
        this.functionFontSize = 16;
        this.spaceFontSize = 16;
        this.deleteFontSize = 20;
        this.enterFontSize = 22;
        this.sendFontSize = 24;
        this.enabled = in.readByte() != 0;
        this.title = in.readString();
        this.text = in.readString();
        this.subtitle = in.readString();
        this.inputLength = in.readInt();
        this.maxLength = in.readInt();
        this.lineCount = in.readInt();
        this.offset = in.readInt();
        this.hidden = in.readByte() != 0;
        this.soundEnabled = in.readByte() != 0;
        this.cancelable = in.readByte() != 0;
        int disorderOrdinal = in.readInt();
        this.disorder = disorderOrdinal == -1 ? null : DisorderType.values()[disorderOrdinal];
        this.longPress = in.readByte() != 0;
        this.randomized = in.readByte() != 0;
        int keyboardTypeOrdinal = in.readInt();
        this.keyboardType = keyboardTypeOrdinal == -1 ? null : SIPKeyboardType.values()[keyboardTypeOrdinal];
        int subKeyboardTypeOrdinal = in.readInt();
        this.subKeyboardType = subKeyboardTypeOrdinal == -1 ? null : SIPSubKeyboardType.values()[subKeyboardTypeOrdinal];
        this.label = in.readString();
        this.letterFontSize = in.readInt();
        this.numberFontSize = in.readInt();
        this.symbolFontSize = in.readInt();
        this.functionFontSize = in.readInt();
        this.spaceFontSize = in.readInt();
        this.deleteFontSize = in.readInt();
        this.enterFontSize = in.readInt();
        this.sendFontSize = in.readInt();
        this.tag = in.readString();
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRandomized(boolean randomized) {
        this.randomized = randomized;
    }

    public void setDisorder(DisorderType disorder) {
        this.disorder = disorder;
    }

    /**
     * Copies every field, including nulls and String references, so afterwards this holds the same
     * settings as other. A null other throws NullPointerException at the first read.
     */
    public void copyFrom(SipParams other) {
        this.enabled = other.enabled;
        this.title = other.title;
        this.text = other.text;
        this.subtitle = other.subtitle;
        this.inputLength = other.inputLength;
        this.maxLength = other.maxLength;
        this.lineCount = other.lineCount;
        this.offset = other.offset;
        this.hidden = other.hidden;
        this.soundEnabled = other.soundEnabled;
        this.cancelable = other.cancelable;
        this.disorder = other.disorder;
        this.longPress = other.longPress;
        this.randomized = other.randomized;
        this.keyboardType = other.keyboardType;
        this.subKeyboardType = other.subKeyboardType;
        this.label = other.label;
        this.letterFontSize = other.letterFontSize;
        this.numberFontSize = other.numberFontSize;
        this.symbolFontSize = other.symbolFontSize;
        this.functionFontSize = other.functionFontSize;
        this.spaceFontSize = other.spaceFontSize;
        this.deleteFontSize = other.deleteFontSize;
        this.enterFontSize = other.enterFontSize;
        this.sendFontSize = other.sendFontSize;
        this.tag = other.tag;
    }
}
