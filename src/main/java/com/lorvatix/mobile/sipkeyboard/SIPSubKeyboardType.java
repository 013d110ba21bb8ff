/*
 * Names the screen within a family: letters, symbols or numbers.
 */
package com.lorvatix.mobile.sipkeyboard;

public enum SIPSubKeyboardType {
    SUB_KEYBOARD_TYPE_LETTER, SUB_KEYBOARD_TYPE_SYMBOL, SUB_KEYBOARD_TYPE_NUMBER
}
