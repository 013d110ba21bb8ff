/*
 * Flattens a quick-pay order (add-card URL, amount, count-prefixed CardInfo list, order id) into a
 * Parcel that QuickPayCreator reads back in the same order.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class QuickPay(
    val addCardUrl: String,
    val amount: String,
    val cardInfoList: List<CardInfo>,
    val orderId: Int
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(addCardUrl)
        writeString(amount)
        // The count goes before the cards so the reader knows how many CardInfo records to read.
        dest.writeInt(cardInfoList.size)
        cardInfoList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(orderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickPay> = QuickPayCreator()
    }
}
