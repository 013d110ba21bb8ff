package com.lorvatix.mobile.sipkeyboard;

/** One keyboard screen: first or second family (letter, symbol, number), or the plain number pad. */
public enum FinalKeyboardType {
    COMPLETE_KEYBOARD1_LETTER, COMPLETE_KEYBOARD1_SYMBOL, COMPLETE_KEYBOARD1_NUMBER,
    COMPLETE_KEYBOARD2_LETTER, COMPLETE_KEYBOARD2_SYMBOL, COMPLETE_KEYBOARD2_NUMBER,
    NUMBER_KEYBOARD
}
