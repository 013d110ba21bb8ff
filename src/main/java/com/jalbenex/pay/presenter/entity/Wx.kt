/*
 * Holds an order's amount, its id and the wx_* values, and passes them through a Parcel.
 * writeToParcel writes one string, then an int, then six strings, and WxCreator reads back the
 * same sequence. A change in order or type on either side would shift every later field.
 */
package com.jalbenex.pay.presenter.entity

import android.os.Parcel
import android.os.Parcelable

data class Wx(
    val amount: String,
    val orderId: Int,
    val sub_appid: String,
    val wx_type: String,
    val wx_lite_app_id: String,
    val wx_lite_user_name: String,
    val wx_lite_path: String,
    val wx_lite_env: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(this.amount)
        parcel?.writeInt(this.orderId)
        parcel?.writeString(this.sub_appid)
        parcel?.writeString(this.wx_type)
        parcel?.writeString(this.wx_lite_app_id)
        parcel?.writeString(this.wx_lite_user_name)
        parcel?.writeString(this.wx_lite_path)
        // writeString accepts null, and the nullable wx_lite_env relies on this.
        parcel?.writeString(this.wx_lite_env)
    }

    class WxCreator : Parcelable.Creator<Wx> {
        /**
         * Only wx_lite_env is read without !!, so it alone can round-trip as null; a null in any
         * other string field throws NullPointerException on read.
         */
        override fun createFromParcel(parcel: Parcel): Wx {
            return Wx(
                parcel?.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Wx?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wx> = WxCreator()
    }
}
