/*
 * Holds the fields of a payment request body, each mapped by Gson to the JSON key in its
 * @SerializedName. Every field is nullable and defaults to null, so a request can be built with
 * any subset of them.
 */
package net.fendevik.core.payment.data.request

import com.google.gson.annotations.SerializedName
import net.fendevik.core.payment.domain.model.SamsungPay

/**
 * card and samsungPay carry nested objects that are serialized under their own keys.
 */
data class PayRequest(
    @SerializedName("countryCode")
    val countryCode: String? = null,

    @SerializedName("division")
    val division: String?= null,

    @SerializedName("reference")
    val reference: String? = null,

    @SerializedName("totalAmount")
    val totalAmount: Double? = null,

    @SerializedName("paymentType")
    val paymentType: String? = null,

    @SerializedName("customerIp")
    val customerIp: String? = null,

    @SerializedName("card")
    val card: PaymentCard? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("samsungPay")
    val samsungPay: SamsungPay? = null
)
