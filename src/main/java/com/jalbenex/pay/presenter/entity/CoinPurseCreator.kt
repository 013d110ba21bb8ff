/*
 * Rebuilds a CoinPurse from a Parcel in the order CoinPurse.writeToParcel wrote it, reading the
 * wallet list by its count prefix.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

class CoinPurseCreator : Parcelable.Creator<CoinPurse> {
    override fun createFromParcel(parcel: Parcel): CoinPurse = with(parcel){
        val coinPurseAlias = parcel.readString()
        val cnt = parcel.readInt()
        // A count of 0 gives an empty list, and a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        val coinPurseList = ArrayList<WalletX>(cnt).apply {
            for (i in 0 until cnt){
                add(WalletX.CREATOR.createFromParcel(parcel))
            }
        }
        val orderId = parcel.readInt()
        val walletType = parcel.readString()
        val amount = parcel.readString()
        CoinPurse(coinPurseAlias!!, coinPurseList, orderId, walletType!!, amount!!)
    }



    override fun newArray(size: Int): Array<CoinPurse?> = arrayOfNulls(size)
}
