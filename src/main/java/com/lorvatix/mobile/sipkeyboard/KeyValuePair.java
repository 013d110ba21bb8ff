package com.lorvatix.mobile.sipkeyboard;

/** The keyboard's encrypted output: key = encrypted value (a()), value = encrypted client random (b()). */
public class KeyValuePair extends i {

    public void setKey(String key) {
        a(key);
    }

    public void setValue(String value) {
        b(value);
    }
}
