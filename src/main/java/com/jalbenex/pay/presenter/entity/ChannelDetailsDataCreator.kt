/*
 * Rebuilds a ChannelDetailsData from a Parcel by reading its fields in the exact order
 * ChannelDetailsData.writeToParcel wrote them; the framework finds it through
 * ChannelDetailsData.CREATOR.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

class ChannelDetailsDataCreator : Parcelable.Creator<ChannelDetailsData> {
    override fun createFromParcel(parcel: Parcel): ChannelDetailsData = with(parcel){
        ChannelDetailsData(
            ChannelDetails.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
    }

    /**
     * Returns size empty slots, for example [null, null] for a size of 2.
     */
    override fun newArray(size: Int):
            Array<ChannelDetailsData?> = arrayOfNulls(size)
}
