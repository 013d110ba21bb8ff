/*
 * Base callback for the notice dialog with empty defaults, so subclasses override only the events
 * they need.
 */
package com.jalbenex.pay.widget.dialog;

public abstract class NoticeListener {
    public void onCancelClick() {}
    public void onConfirmClick() {}
    public void onBodyClick() {}

    public void onDialogClose() {}

    public void onIconCloseClick(){}
}
