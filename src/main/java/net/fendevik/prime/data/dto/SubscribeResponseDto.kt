/*
 * Maps the subscribe reply to a result whose payment URL is taken from the JSON "reference" field.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.prime.domain.model.SubscribeResult

data class SubscribeResponseDto(
    @SerializedName("reference")
    val id: String? = null
) {
    /**
     * Throws MappingException when the reference is absent, instead of returning a result with no
     * URL.
     */
    fun toDomain(): SubscribeResult {
        return SubscribeResult(
            paymentUrl = id ?: throw MappingException()
        )
    }
}
