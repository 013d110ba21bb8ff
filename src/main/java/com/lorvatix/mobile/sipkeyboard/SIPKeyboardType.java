/*
 * Names the three keyboard families: two complete keyboards and a number pad.
 */
package com.lorvatix.mobile.sipkeyboard;

public enum SIPKeyboardType {
    SIP_KEYBOARD_TYPE_COMPLETE1, SIP_KEYBOARD_TYPE_COMPLETE2, SIP_KEYBOARD_TYPE_NUMBER
}
