/*
 * Gson model of a payment response, mapped to PaymentResult with empty-string defaults for
 * optional text.
 */
package net.fendevik.core.payment.data.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.payment.domain.model.PaymentResult
import net.fendevik.core.shareddata.remote.model.MappingException

data class PayResponseDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("totalAmount") val totalAmount: Double? = null,
    @SerializedName("idempotencyKey") val idempotencyKey: String? = null,
    @SerializedName("redirectUrl") val redirectUrl: String? = null,
) {
    fun toDomain(): PaymentResult? {
        // A missing id yields null rather than an error; with an id present, a missing totalAmount
        // throws MappingException, while status, idempotencyKey and redirectUrl default to empty
        // strings.
        val id = id ?: return null
        return PaymentResult(
            id = id,
            status = status ?: "",
            totalAmount = totalAmount ?: throw MappingException(),
            idempotencyKey = idempotencyKey ?: "",
            redirectUrl = redirectUrl ?: "",
        )
    }
}
