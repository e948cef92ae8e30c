/*
 * Gson request body saying whether an order was received; Parcelize makes it Parcelable, and its
 * orderId is a Long.
 */
package net.fendevik.orderdetail.data.remote.model.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderReceivedRequestDto(
    @SerializedName("orderId")
    val orderId: Long,
    @SerializedName("isOrderReceived")
    val isOrderReceived: Boolean,
): Parcelable
