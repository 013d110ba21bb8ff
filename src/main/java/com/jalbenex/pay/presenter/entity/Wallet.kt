/*
 * Carries a wallet order and its WalletX entries through an Android Parcel. writeToParcel emits
 * the fields in a fixed order, flattening the list as a count followed by each entry's fields.
 * WalletCreator reads them back in the same order, so both sides must change together.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class Wallet(
    val orderId: Int,
    val walletAlias: String,
    val walletList: List<WalletX>,
    val walletType: String,
    val amount: String

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeInt(this.orderId)
        parcel?.writeString(this.walletAlias)
        val len = this.walletList.size
        // The reader uses this count to rebuild exactly that many entries; an empty list writes 0
        // and reads back as an empty list.
        parcel?.writeInt(len)
        for (item in this.walletList) {

            // Entries are written inline with no class tag, so the reader must call
            // WalletX.CREATOR directly.
            item.writeToParcel(parcel, flags)
        }
        parcel?.writeString(this.walletType)
        parcel?.writeString(this.amount)
    }

    class WalletCreator : Parcelable.Creator<Wallet> {
        override fun createFromParcel(parcel: Parcel): Wallet {
            val orderId = parcel?.readInt()!!
            val walletAlias = parcel?.readString()!!
            val len = parcel.readInt()
            val walletList = MutableList(len) {
                WalletX.CREATOR.createFromParcel(parcel)
            }
            val walletType = parcel?.readString()!!
            val amount = parcel?.readString()!!
            return Wallet(orderId, walletAlias, walletList, walletType, amount)
        }

        override fun newArray(size: Int): Array<Wallet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wallet> = WalletCreator()
    }
}
