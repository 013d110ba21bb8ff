/*
 * Carries one bank card's display and account fields and lets Android pass it through a Parcel.
 * writeToParcel and the creator must walk the fields in the same order, and each nullable Int is
 * preceded by a presence flag so that null survives the trip.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class CardInfo(
    val accType: String? = null,
    val bankLogoUrl: String? = null,
    val bankName: String? = null,
    val cardNo: String? = null,
    val cardType: String? = null,
    val mobile: String? = null,
    val orderId: Int? = null,
    val seqId: Int? = null,
    val showDefault: String? = null,
    val useable: String? = null) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accType)
        out.writeString(bankLogoUrl)
        out.writeString(bankName)
        out.writeString(cardNo)
        out.writeString(cardType)
        out.writeString(mobile)
        // Writes 0 for null; otherwise it writes 1 and then the value. For example, orderId 7
        // becomes 1, 7, which createFromParcel reads back as flag then value.
        if (orderId == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(orderId)
        }

        if (seqId == null) {
          out.writeInt(0)
        } else {
          out.writeInt(1)
          out.writeInt(seqId)
        }

        out.writeString(showDefault)
        out.writeString(useable)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardInfo> = CardInfoCreator()
     class CardInfoCreator: Parcelable.Creator<CardInfo> {
          override fun createFromParcel(parcel: Parcel): CardInfo {
            return CardInfo(
                accType = parcel.readString(),
                bankLogoUrl = parcel.readString(),
                bankName = parcel.readString(),
                cardNo = parcel.readString(),
                cardType = parcel.readString(),
                mobile = parcel.readString(),
                orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
                seqId = if (parcel.readInt() == 0) null else parcel.readInt(),
                showDefault = parcel.readString(),
                useable = parcel.readString()
            )
          }

          override fun newArray(size: Int): Array<CardInfo?> {
            return arrayOfNulls(size)
          }
        }
    }
}
