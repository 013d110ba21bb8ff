/*
 * The layout orientation of an ad: vertical or horizontal.
 */
package com.yd.saas.common.saas.bean;

public enum Orientation {
    VERTICAL, HORIZONTAL
}
