/*
 * Turns a builder's collected settings into the finished object.
 */
package com.yd.saas.base.base;

public interface Build<S> {
    S build();
}
