/*
 * A RecyclerView adapter lists bank cards for selection. The constructor reorders the caller's
 * list in place: cards with useable 0 first, then an "add card" row with useable -1, then cards
 * with useable 1. Cards with any other useable value are dropped. Binding detects the add row by
 * its bank name and opens WebActivity with cardUrl. A usable card row calls onBackPressed on the
 * host and sends an "ACTION_ITEM_CLICK" local broadcast carrying the card and its position.
 */
package com.jalbenex.pay.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalbenex.pay.R;
import com.jalbenex.pay.base.TFBaseActivity;
import com.jalbenex.pay.presenter.entity.TFBankCardInfoBean;
import com.jalbenex.pay.utils.TFCardStringUtil;
import com.jalbenex.pay.widget.web.WebActivity;

import java.util.ArrayList;

public class TFPayAdapter extends RecyclerView.Adapter<TFPayAdapter.CardViewHolder> {

    private TFBaseActivity activity;
    private String addCardText = "";
    /**
     * This is the same list object the caller passed in, so the reordering in the constructor is
     * visible to the caller.
     */
    private ArrayList<TFBankCardInfoBean> cards;
    private String cardUrl;
    /**
     * This is compared with adapter positions, so it indexes the reordered list, including the add
     * row.
     */
    private int selectedIndex;

    class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        ImageView logoView;
        TextView titleView;
        TextView unsupportedView;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_pay);
            this.unsupportedView = (TextView) itemView.findViewById(R.id.tv_not_support_card);
            this.logoView = (ImageView) itemView.findViewById(R.id.bank_icon);
            this.checkView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public TFPayAdapter(TFBaseActivity activity, ArrayList<TFBankCardInfoBean> cards, int selectedIndex, String cardUrl) {
        this.activity = activity;
        this.cards = cards;
        this.selectedIndex = selectedIndex;
        this.cardUrl = cardUrl;
        ArrayList<TFBankCardInfoBean> supports = new ArrayList<>();
        ArrayList<TFBankCardInfoBean> unSupports = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getUseable() == 0) {
                supports.add(cards.get(i));
            } else if (cards.get(i).getUseable() == 1) {
                unSupports.add(cards.get(i));
            }
        }
        // The list is cleared and rebuilt after both buckets are filled. For example, [A(1), B(0),
        // C(0)] becomes [B, C, add, A], and a card with useable 2 would disappear.
        cards.clear();
        cards.addAll(supports);
        TFBankCardInfoBean temp = new TFBankCardInfoBean();
        this.addCardText = activity.getString(R.string.add_card);
        temp.setBank_name(this.addCardText);
        temp.setBank_name(this.addCardText);
        // The -1 keeps the add row out of both the usable and unusable branches in bindCard.
        // onBindViewHolder itself detects the row by its bank name.
        temp.setUseable(-1);
        cards.add(temp);
        cards.addAll(unSupports);
    }

    public int getItemCount() {
        return this.cards.size();
    }

    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tf_other_cards_item, parent, false));
    }

    public void onBindViewHolder(CardViewHolder holder, int position) {
        TFBankCardInfoBean card = this.cards.get(holder.getAdapterPosition());
        // Any row whose bank name equals the add_card string binds as the add row and skips
        // bindCard.
        if (this.addCardText.equals(card.getBank_name())) {
            // Alpha, the unsupported label and the arrow icon are set explicitly because this
            // holder may be recycled from a dimmed or checked card row.
            holder.itemView.setAlpha(1.0f);
            holder.unsupportedView.setVisibility(View.GONE);
            holder.titleView.setText(this.addCardText);
            holder.logoView.setImageResource(R.drawable.sdk_card);
            holder.checkView.setImageResource(R.drawable.comp_arrow);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The host's onBackPressed runs before WebActivity opens with cardUrl.
                    TFPayAdapter.this.activity.onBackPressed();
                    WebActivity.start(TFPayAdapter.this.activity, TFPayAdapter.this.cardUrl);
                }
            });
            return;
        }
        bindCard(holder);
    }

    private void bindCard(final CardViewHolder holder) {
        // The position is taken from the holder rather than a parameter, matching what
        // onBindViewHolder used.
        final TFBankCardInfoBean card = this.cards.get(holder.getAdapterPosition());
        holder.titleView.setText(TFCardStringUtil.getCardTitle(card.getBank_name(), card.getCard_type(), card.getCardno()));
        Glide.with(this.activity).load(card.getBank_logo_url()).placeholder(R.drawable.sdk_card).into(holder.logoView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TFPayAdapter.this.activity.onBackPressed();
                Intent intent = new Intent();
                intent.setAction("ACTION_ITEM_CLICK");
                intent.putExtra("KEY_CARD_DATA", card);
                // The position is read when the click happens, so it reflects the holder's
                // position at that moment, not at bind time.
                intent.putExtra("KEY_CARD_SELECTED", holder.getAdapterPosition());
                LocalBroadcastManager.getInstance(TFPayAdapter.this.activity).sendBroadcast(intent);
            }
        });
        // The checkbox image is reset on every bind so a recycled holder does not keep a stale
        // checked state.
        if (this.selectedIndex == holder.getAdapterPosition()) {
            holder.checkView.setImageResource(R.drawable.comp_checkbox_selected);
        } else {
            holder.checkView.setImageResource(R.drawable.comp_checkbox_normal);
        }
        if (card.getUseable() == 0) {
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setClickable(true);
            holder.unsupportedView.setVisibility(View.GONE);
        } else if (card.getUseable() == 1) {
            holder.itemView.setAlpha(0.5f);
            holder.itemView.setClickable(false);
            holder.unsupportedView.setVisibility(View.VISIBLE);
        }
    }
}
