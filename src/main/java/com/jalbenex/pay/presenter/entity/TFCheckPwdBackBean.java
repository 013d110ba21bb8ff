/*
 * Adds a phone, an is_send_sms int and a rest_time int to TFStatusBackBean's fields. It has no
 * setters, so this class never changes them.
 */
package com.jalbenex.pay.presenter.entity;

/** handlePwdAndSms reply: is_send_sms 0 = an SMS code is needed. */
public class TFCheckPwdBackBean extends TFStatusBackBean {
    private String phone;
    private int is_send_sms;
    private int rest_time;

    public String getPhone() {
        return phone;
    }

    public int getIs_send_sms() {
        return is_send_sms;
    }

    public int getRest_time() {
        return rest_time;
    }
}
