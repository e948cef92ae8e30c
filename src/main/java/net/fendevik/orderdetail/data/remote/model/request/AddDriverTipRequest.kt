/*
 * Gson writes this as orderId plus a nested tip object holding tipId.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

data class AddDriverTipRequest(
    @SerializedName("orderId")
    val orderId: Int,
    @SerializedName("tip")
    val tip: TipRequest
)
