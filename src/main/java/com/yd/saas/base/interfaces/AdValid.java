/*
 * Reports whether an object is valid for use.
 */
package com.yd.saas.base.interfaces;

public interface AdValid {
    boolean isValid();
}
