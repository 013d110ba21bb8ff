package com.lorvatix.mobile.sipkeyboard;

/** How the character keys are shuffled each time the keyboard is shown: not at all, or all of them. */
public enum DisorderType {
    NONE, ALL
}
