/*
 * Rebuilds a QuickPay from a Parcel in the order QuickPay.writeToParcel wrote it.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

class QuickPayCreator : Parcelable.Creator<QuickPay> {
    override fun createFromParcel(parcel: Parcel): QuickPay = with(parcel){
        val addUrl = parcel.readString()
        val amount = parcel.readString()
        // The count written before the cards sets how many CardInfo records are read; with 3,
        // exactly three are read before orderId.
        val cnt = parcel.readInt()
        val cardInfoList = ArrayList<CardInfo>(cnt).apply {
            for (i in 0 until cnt){
                add(CardInfo.CREATOR.createFromParcel(parcel))
            }
        }
        val orderId = parcel.readInt()
        QuickPay(addUrl!!, amount!!, cardInfoList, orderId)
    }

    override fun newArray(size: Int): Array<QuickPay?> = arrayOfNulls(size)
}
