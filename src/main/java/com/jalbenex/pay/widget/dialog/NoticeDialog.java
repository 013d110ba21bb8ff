/*
 * Shows a modal notice with an optional title, body, cancel and confirm buttons and a close icon,
 * and reports what the user does to a NoticeListener. The Builder creates the dialog at once and
 * only writes its text fields. Nothing touches the views until show(), which copies those fields
 * onto the views through applyState and then displays the dialog. Every button and the close icon
 * dismiss first and then fire their own callback, and every dismiss also fires onDialogClose.
 */
package com.jalbenex.pay.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbenex.pay.R;

public class NoticeDialog extends Dialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private TextView bodyView;

    private ImageView cancelLine;
    private ImageView confirmLine;
    private ImageView closeIcon;

    private String title;
    private String body;
    private String confirmText;
    private String cancelText;
    private boolean showCloseIcon;
    /**
     * Applied on each show. It stays true unless changed inside this class, so by default a tap
     * outside closes the dialog.
     */
    private boolean cancelOnTouchOutside = true;

    private NoticeListener listener;

    public static class Builder {

        /**
         * Created in the Builder constructor, so each setter edits the same instance that build()
         * returns, and calling build twice yields the same dialog.
         */
        private NoticeDialog dialog;

        public Builder(Context context, NoticeListener listener) {
            dialog = new NoticeDialog(context, listener);
        }

        public NoticeDialog.Builder setBody(String body) {
            dialog.body = body;
            return this;
        }

        public NoticeDialog.Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public NoticeDialog.Builder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public NoticeDialog build() {
            return dialog;
        }
    }

    /**
     * Must run in this order: the window feature has to be requested before content is set, and
     * findViews must finish before bindListeners dereferences the views.
     */
    private void init(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setContentView(R.layout.tf_notice_dialog);

        findViews();

        bindListeners();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener.onDialogClose();
    }

    @Override
    public void show() {
        applyState();

        super.show();
    }

    /**
     * The listener field is set after init. This works because the click lambdas read the field
     * when a click happens, not when they are bound.
     */
    private NoticeDialog(Context context, NoticeListener listener) {
        super(context, R.style.DialogTheme);

        init();

        this.listener = listener;
    }

    private void bindListeners(){
        // Tapping the body reports a click but leaves the dialog open.
        bodyView.setOnClickListener(v -> listener.onBodyClick());

        cancelButton.setOnClickListener(v -> {
            dismiss();
            listener.onCancelClick();
        });

        confirmButton.setOnClickListener(v -> {
            dismiss();
            listener.onConfirmClick();
        });

        closeIcon.setOnClickListener(v -> {
            dismiss();
            listener.onIconCloseClick();
        });
    }
    private void findViews(){
        titleView = (TextView) findViewById(R.id.title);
        bodyView = (TextView) findViewById(R.id.body);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        closeIcon = findViewById(R.id.iv_close);
        confirmLine = findViewById(R.id.line_confirm);
        cancelLine = findViewById(R.id.line_cancel);
    }

    /**
     * Skips empty values, so those views keep their layout state. For example, with only confirm
     * text set, setConfirmText gets false, hides cancel and uses the single-button background.
     */
    private void applyState() {
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }

        if (!TextUtils.isEmpty(body)) {
            setBodyText(body);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            setCancelText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            setConfirmText(confirmText, !TextUtils.isEmpty(cancelText));
        }

        setCloseIconVisible(showCloseIcon);

        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    private void setTitleText(String title){
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    private void setBodyText(String body) {
        bodyView.setVisibility(View.VISIBLE);
        bodyView.setText(body);
    }

    private void setCancelText(String text) {
        confirmLine.setVisibility(View.VISIBLE);
        cancelLine.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
    }

    /**
     * With a cancel button, confirm gets the end-of-row shape and both divider lines show. Without
     * one, it gets the stand-alone confirm shape.
     */
    private void setConfirmText(String text, boolean isShowCancelBtn) {
        if(isShowCancelBtn){
            cancelButton.setVisibility(View.VISIBLE);
            confirmLine.setVisibility(View.VISIBLE);
            cancelLine.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.tf_shape_btn_end);
        }else{
            cancelButton.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.tf_shape_confirm);
        }

        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(text);
    }

    /**
     * Only turns the icon on. A false value leaves whatever visibility the layout or an earlier
     * show gave it.
     */
    private void setCloseIconVisible(boolean isVisible){
        if(isVisible){
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

}
