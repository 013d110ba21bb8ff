/*
 * Holds two strings that any class can read but only classes in this package can set.
 */
package com.lorvatix.mobile.sipkeyboard;

public class i {

    private String a;
    private String b;

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    void a(String a) {
        this.a = a;
    }

    void b(String b) {
        this.b = b;
    }

}
