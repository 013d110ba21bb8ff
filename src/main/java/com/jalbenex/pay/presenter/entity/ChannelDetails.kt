/*
 * Groups the optional detail object of each payment channel and makes the group parcelable. Each
 * of the four fields is written as a 0 or 1 presence flag followed, when present, by the nested
 * object's own parcel data. The creator reads them back in the same order: coin_purse, wallet, wx,
 * quick_pay.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class ChannelDetails(
    val coin_purse : CoinPurse?,
    val wallet : Wallet?,
    val wx : Wx?,
    val quick_pay : QuickPay?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing delegates to each nested writeToParcel, while reading uses that type's CREATOR,
        // so the two must stay in step for the stream to line up.
        if (coin_purse == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          coin_purse.writeToParcel(out, flags)
        }

        if (wallet == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          wallet.writeToParcel(out, flags)
        }

        if (wx == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          wx.writeToParcel(out, flags)
        }

        if (quick_pay == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          quick_pay.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelDetails> = ChannelDetailsCreator()
        class ChannelDetailsCreator: Parcelable.Creator<ChannelDetails> {
          override fun createFromParcel(parcel: Parcel): ChannelDetails {
            // A flag of 0 yields null without reading further, so a missing wallet leaves the next
            // int as the flag for wx.
            return ChannelDetails(
                coin_purse = if (parcel.readInt() == 0) null else CoinPurse.CREATOR.createFromParcel(
                    parcel
                ),
                wallet = if (parcel.readInt() == 0) null else Wallet.CREATOR.createFromParcel(
                    parcel
                ),
                wx = if (parcel.readInt() == 0) null else Wx.CREATOR.createFromParcel(
                    parcel
                ),
                quick_pay = if (parcel.readInt() == 0) null else QuickPay.CREATOR.createFromParcel(
                    parcel
                )
            )
          }

          override fun newArray(size: Int): Array<ChannelDetails?> {
            return arrayOfNulls(size)
          }
        }
    }
}
