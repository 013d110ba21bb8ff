// Stand-in for xuexiang XUI's MaterialDialog: a dialog with title, content and positive/negative buttons that call back and dismiss.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    protected MaterialDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context c = b.context;
        int pad = (int) (20 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (b.title != null) {
            TextView title = new TextView(c);
            title.setText(b.title);
            title.setTextSize(18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setGravity(b.titleGravity.gravity);
            root.addView(title, new LinearLayout.LayoutParams(-1, -2));
        }
        if (b.content != null) {
            TextView content = new TextView(c);
            content.setText(b.content);
            content.setTextSize(15);
            content.setPadding(0, pad / 2, 0, pad / 2);
            content.setGravity(b.contentGravity.gravity);
            root.addView(content, new LinearLayout.LayoutParams(-1, -2));
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(b.buttonsGravity.gravity);
        // Only the negative and then the positive button are placed; the library dialog also has a
        // neutral button, which this stub gives no way to set.
        addButton(buttons, b.negativeText, DialogAction.NEGATIVE, b.onNegative);
        addButton(buttons, b.positiveText, DialogAction.POSITIVE, b.onPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    private void addButton(LinearLayout row, CharSequence text, DialogAction which, SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        // Every click dismisses the dialog after the callback, while the library dismisses only
        // while autoDismiss is on (its default), which this stub cannot turn off.
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(this, which);
            }
            dismiss();
        });
        row.addView(button);
    }

    public static class Builder {
        protected final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        GravityEnum titleGravity = GravityEnum.START;
        GravityEnum contentGravity = GravityEnum.START;
        GravityEnum buttonsGravity = GravityEnum.END;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        boolean cancelable = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(int resId) {
            return title(context.getText(resId));
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleGravity(@NonNull GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder content(int resId) {
            return content(context.getText(resId));
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentGravity(@NonNull GravityEnum gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder buttonsGravity(@NonNull GravityEnum gravity) {
            buttonsGravity = gravity;
            return this;
        }

        public Builder positiveText(int resId) {
            return positiveText(context.getText(resId));
        }

        public Builder positiveText(@NonNull CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int resId) {
            return negativeText(context.getText(resId));
        }

        public Builder negativeText(@NonNull CharSequence text) {
            negativeText = text;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
