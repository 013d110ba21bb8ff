package com.yd.saas.base.interfaces;

/** A SpreadLoadListener that also hears load failures. */
public interface SpreadLoadEventListener extends SpreadLoadListener, AdLoadEvent {
}
