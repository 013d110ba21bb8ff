/*
 * Holds a server reply: the amount, the goods name and order number, the transaction channels, the
 * bank cards, and the balance, name, links and usability of a wallet and of a purse. Every field
 * is read-only here. Parcelling writes the whole object as one JSON string, including its lists
 * and any fields it inherits from TFStatusBackBean, and the CREATOR parses that string back.
 */
package com.jalbenex.pay.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** signAuth reply: the order and the channels the cashier counter offers. */
public class TFGetPayChannelsBackBean extends TFStatusBackBean {
    private boolean element_complete;
    private String element_data;
    private String element_url;
    /**
     * A double, so an amount such as 0.1 is held in binary floating point and may not be exact.
     */
    private double total_fee;
    private String card_url;
    /**
     * After a parcel round trip, a list that was absent from the JSON comes back null rather than
     * empty, so check it before iterating.
     */
    private List<TFTransChannelBean> trans_channels;
    private String transaction_id;
    /**
     * These are ints, not booleans, and this class gives their values no meaning.
     */
    private int wallet_useable;
    private int purse_useable;
    private String goods_name;
    private String out_trade_no;
    /**
     * The balances are strings, unlike total_fee, so any arithmetic on them needs parsing first.
     */
    private String wallet_balance;
    private String purse_balance;
    private String wallet_url;
    private String purse_url;
    private List<TFBankCardInfoBean> card_infos;
    private String purse_name;
    private String wallet_name;
    /**
     * These flags are separate from the useable ints above, and they default to false when
     * missing.
     */
    private boolean wallet_balance_not_enough;
    private boolean purse_balance_not_enough;
    private String wallet_recharge_url;
    private String purse_recharge_url;

    public boolean isElement_complete() {
        return element_complete;
    }

    public String getElement_data() {
        return element_data;
    }

    public String getElement_url() {
        return element_url;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public String getCard_url() {
        return card_url;
    }

    public List<TFTransChannelBean> getTrans_channels() {
        return trans_channels;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public int getWallet_useable() {
        return wallet_useable;
    }

    public int getPurse_useable() {
        return purse_useable;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public String getPurse_balance() {
        return purse_balance;
    }

    public String getWallet_url() {
        return wallet_url;
    }

    public String getPurse_url() {
        return purse_url;
    }

    public List<TFBankCardInfoBean> getCard_infos() {
        return card_infos;
    }

    public String getPurse_name() {
        return purse_name;
    }

    public String getWallet_name() {
        return wallet_name;
    }

    public boolean isWallet_balance_not_enough() {
        return wallet_balance_not_enough;
    }

    public boolean isPurse_balance_not_enough() {
        return purse_balance_not_enough;
    }

    public String getWallet_recharge_url() {
        return wallet_recharge_url;
    }

    public String getPurse_recharge_url() {
        return purse_recharge_url;
    }

    /** Parcelled as its JSON, the form the server sent it in. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lists are written as JSON arrays, so each TFBankCardInfoBean inside goes through
        // Gson as well, not through its own writeToParcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TFGetPayChannelsBackBean> CREATOR = new Creator<TFGetPayChannelsBackBean>() {
        @Override
        public TFGetPayChannelsBackBean createFromParcel(Parcel in) {
            // Gson rebuilds each list as an ArrayList of the element type declared on the field.
            return new Gson().fromJson(in.readString(), TFGetPayChannelsBackBean.class);
        }

        @Override
        public TFGetPayChannelsBackBean[] newArray(int size) {
            return new TFGetPayChannelsBackBean[size];
        }
    };
}
