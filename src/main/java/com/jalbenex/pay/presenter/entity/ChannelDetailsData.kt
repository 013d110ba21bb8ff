/*
 * Carries a payment channel's order and result fields across Android components by flattening them
 * into a Parcel, which ChannelDetailsDataCreator reads back in the same field order, since the
 * parcel holds no field names.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class ChannelDetailsData(
    
    val channel_details: ChannelDetails,
    val element_complete: Boolean,
    val element_data: String,
    val element_url: String,
    val fee_type: Int,
    val goods_name: String,
    val out_trade_no: String,
    val pwd_checked: String,
    val retCode: String,
    val retMsg: String,
    val returnSerNo: String,
    val short_name: String,
    val total_fee: String,
    val trans_channel: String,
    val transaction_id: String
):Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        // Written inline with no null marker, so ChannelDetails must read back exactly what it
        // writes here before the next field is read.
        channel_details.writeToParcel(dest, flags)
        // The Boolean goes as an int: true is 1 and false is 0, and the reader treats any nonzero
        // value as true.
        dest.writeInt(if (element_complete) 1 else 0)
        writeString(element_data)
        writeString(element_url)
        dest.writeInt(fee_type)
        writeString(goods_name)
        writeString(out_trade_no)
        writeString(pwd_checked)
        writeString(retCode)
        writeString(retMsg)
        writeString(returnSerNo)
        writeString(short_name)
        writeString(total_fee)
        writeString(trans_channel)
        writeString(transaction_id)
        Unit
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelDetailsData> = ChannelDetailsDataCreator()
    }
}
