/*
 * Adds nothing to TFStatusBackBean; it only gives this reply a type of its own.
 */
package com.jalbenex.pay.presenter.entity;

public class TFCheckCaptchaBackBean extends TFStatusBackBean {
}
