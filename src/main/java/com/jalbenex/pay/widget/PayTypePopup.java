/*
 * Shows a full-width popup that lists the account entries of a TFQrCodeBean and checks the entry
 * at the given index. The constructor inflates the layout, fills a RecyclerView through the inner
 * adapter and dims the host activity's window to half opacity. dismiss restores full opacity, so
 * the close button, an item tap and any other call to dismiss all brighten the window again.
 * Tapping a row reports its position and account item to the QrCodeListener and then closes the
 * popup.
 */
package com.jalbenex.pay.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbenex.pay.R;
import com.jalbenex.pay.presenter.entity.TFQrCodeBean;
import com.jalbenex.pay.utils.TFCardStringUtil;
import com.jalbenex.pay.widget.qrcode.QrCodeListener;

public class PayTypePopup extends PopupWindow {

    private QrCodeListener listener;
    private TFQrCodeBean qrCode;

    private AppCompatActivity activity;
    private View contentView;
    private int selectedIndex;

    /**
     * index is compared with adapter positions, so a value outside the list leaves no row checked.
     * qrCode must hold a non-null account list, because the adapter reads its size when it is
     * built.
     */
    public PayTypePopup(AppCompatActivity activity, int index, TFQrCodeBean qrCode, QrCodeListener listener) {
        super(activity);
        this.activity = activity;
        this.selectedIndex = index;
        this.listener = listener;
        this.qrCode = qrCode;
        initView();
        configureWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.tf_pay_type_popup, null);
        View closePop = contentView.findViewById(R.id.close_pop);
        closePop.setOnClickListener(view -> dismiss());
        initRecyclerView();
        // Dimming is applied when the popup is built rather than when it is shown.
        setWindowAlpha(0.5f);
    }

    private void initRecyclerView() {
        RecyclerView payType = contentView.findViewById(R.id.pay_type);
        payType.setLayoutManager(new LinearLayoutManager(activity));
        payType.setHasFixedSize(true);
        payType.setAdapter(new PayTypeAdapter());
    }

    private void configureWindow() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, which fades everything behind the popup;
        // 0.5 halves its opacity and 1 restores it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    class PayTypeAdapter extends RecyclerView.Adapter<PayTypeAdapter.PayTypeViewHolder> {
        /**
         * The count is fixed when the adapter is built, so later changes to the account list are
         * not reflected unless a new adapter is set.
         */
        int itemCount;

        PayTypeAdapter() {
            itemCount = qrCode.getAccount_list().size();
        }

        @NonNull
        @Override
        public PayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.tf_popup_item, parent, false);
            return new PayTypeViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(@NonNull PayTypeViewHolder holder, int position) {
            int adapterPosition = holder.getAdapterPosition();
            TFQrCodeBean.AccountItem accountItem = qrCode.getAccount_list().get(adapterPosition);
            String accountName = accountItem.getAccountName();
            // accountName is compared as a code, not used as display text: "1" gets the
            // change_wallet icon, and "0" or any other value, including null, gets the plain
            // wallet icon.
            if ("0".equals(accountName)) {
                holder.iconView.setImageResource(R.drawable.wallet);
            } else if ("1".equals(accountName)) {
                holder.iconView.setImageResource(R.drawable.change_wallet);
            } else {
                holder.iconView.setImageResource(R.drawable.wallet);
            }

            holder.typeText.setText(accountItem.getBankCode());

            // bankName is parsed as an integer for getCardTitle, so a null or non-numeric value
            // throws NumberFormatException while the row is being bound.
            String cardContent = TFCardStringUtil.getCardTitle(
                    accountItem.getAccountNumber(),
                    Integer.parseInt(accountItem.getBankName()),
                    accountItem.getCardType()
            );
            holder.contentText.setText(cardContent);

            // selectedIndex is never updated on a tap, because the popup closes straight after the
            // listener is called.
            if (selectedIndex == adapterPosition) {
                holder.radioView.setImageResource(R.drawable.comp_checkbox_selected);
            } else {
                holder.radioView.setImageResource(R.drawable.comp_checkbox_normal);
            }

            // The listener receives the position captured at bind time and is called before
            // dismiss, so it runs while the popup is still showing.
            holder.itemView.setOnClickListener(view -> {
                listener.onSelected(adapterPosition, accountItem);
                dismiss();
            });
        }

        class PayTypeViewHolder extends RecyclerView.ViewHolder {
            ImageView radioView;
            ImageView iconView;
            TextView typeText;
            TextView contentText;

            private PayTypeViewHolder(@NonNull View itemView) {
                super(itemView);

                radioView = itemView.findViewById(R.id.iv_radio);
                iconView = itemView.findViewById(R.id.iv_icon);
                typeText = itemView.findViewById(R.id.tv_pay_type);
                contentText = itemView.findViewById(R.id.tv_pay_content);
            }
        }
    }
}
