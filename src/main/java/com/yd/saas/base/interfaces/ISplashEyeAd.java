package com.yd.saas.base.interfaces;

/** A splash ad that can shrink into a small window after showing. */
public interface ISplashEyeAd {
}
