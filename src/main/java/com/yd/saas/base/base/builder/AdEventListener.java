/*
 * Gives the listener a builder holds for ad event callbacks.
 */
package com.yd.saas.base.base.builder;

public interface AdEventListener<L> {
    L getEventListener();
}
