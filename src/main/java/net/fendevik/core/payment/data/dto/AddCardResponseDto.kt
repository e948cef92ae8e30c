/*
 * Gson model of the add-card response; mapping to the domain keeps only the redirect URL.
 */
package net.fendevik.core.payment.data.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.payment.domain.model.AddCardResult
import net.fendevik.core.shareddata.remote.model.MappingException

data class AddCardResponseDto(
    @SerializedName("id") val id: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("totalAmount") val totalAmount: Double?,
    @SerializedName("idempotencyKey") val idempotencyKey: Any?,
    @SerializedName("redirectUrl") val redirectUrl: String?,
) {
    /**
     * Throws MappingException when redirectUrl is null; id, status, totalAmount and idempotencyKey
     * are not carried into AddCardResult.
     */
    fun toDomain(): AddCardResult {
        return AddCardResult(
            redirectUrl = redirectUrl ?: throw MappingException()
        )
    }
}
