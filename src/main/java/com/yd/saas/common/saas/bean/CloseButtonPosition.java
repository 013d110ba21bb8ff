/*
 * Where a close button sits: floating top right, or on the image at the top right or bottom
 * centre.
 */
package com.yd.saas.common.saas.bean;

public enum CloseButtonPosition {
    FLOAT_TOP_RIGHT, IMAGE_TOP_RIGHT, IMAGE_BOTTOM_CENTER
}
