/*
 * Holds the fields of a payment-status update for Gson to serialize, writing each property under
 * the JSON key named in its SerializedName annotation.
 */
package net.fendevik.orderdetail.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * All properties are private, so other code can only build the object, and Gson reads them by
 * reflection.
 */
data class UpdatePaymentStatusRequest(
    @SerializedName("amount")
    private val amount: Double,
    @SerializedName("fortId")
    private val fortId: String,
    @SerializedName("merchantReferenceId")
    private val merchantReferenceId: String,
    @SerializedName("orderId")
    private val orderId: Long,
    @SerializedName("paymentMethod")
    private val paymentMethod: String,
    @SerializedName("paymentOperation")
    private val paymentOperation: String,
    @SerializedName("status")
    private val status: String,
    @SerializedName("successful")
    private val successful: Boolean,
    @SerializedName("userName")
    private val userName: String
)
