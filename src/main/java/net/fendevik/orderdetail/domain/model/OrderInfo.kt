/*
 * Makes an order id, branch id, status and a game-API flag travel through an Android Parcel,
 * writing three strings and then the flag as an int in the order CREATOR reads them back.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class OrderInfo(
    val orderId: String = "",
    val branchId: String = "",
    val orderStatus: String = "",
    val callGameApi: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(branchId)
        parcel.writeString(orderStatus)
        parcel.writeInt(if (callGameApi) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderInfo> {
            override fun createFromParcel(parcel: Parcel): OrderInfo = OrderInfo(
                orderId = parcel.readString()!!,
                branchId = parcel.readString()!!,
                orderStatus = parcel.readString()!!,
                callGameApi = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
        }
    }
}
