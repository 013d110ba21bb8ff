/*
 * Flattens a wallet group into a Parcel as alias, a count-prefixed WalletX list, order id, type
 * and amount, which CoinPurseCreator reads back in that order.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class CoinPurse(
    val coinPurseAlias: String,
    val coinPurseList: List<WalletX>,
    val orderId: Int,
    val walletType: String,
    val amount: String
):Parcelable{
    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(coinPurseAlias)
        // The size tells the reader how many WalletX records follow; for two wallets, 2 is written
        // and then both records.
        dest.writeInt(coinPurseList.size)
        coinPurseList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(orderId)
        writeString(walletType)
        writeString(amount)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoinPurse> = CoinPurseCreator()
    }

}
