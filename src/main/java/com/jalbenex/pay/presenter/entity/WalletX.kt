/*
 * Holds one sub-wallet entry and flattens it into a Parcel as five strings in declaration order.
 * WalletXCreator reads them back in that order, and Wallet depends on this to embed entries inline
 * in its own parcel.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class WalletX(
    val amount: String,
    val rechargeUrl: String,
    val vaccAlias: String,
    val vaccBalance: String,
    val vaccType: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(this.amount)
        parcel?.writeString(this.rechargeUrl)
        parcel?.writeString(this.vaccAlias)
        parcel?.writeString(this.vaccBalance)
        parcel?.writeString(this.vaccType)
    }


    class WalletXCreator : Parcelable.Creator<WalletX> {
        /**
         * Each read uses !!, so a null written for any field throws NullPointerException here
         * instead of producing a WalletX; all five strings must be non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): WalletX {
            return WalletX(
                parcel?.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalletX?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletX> = WalletXCreator()
    }
}
