/*
 * Gson model of a saved card, mapped to a domain Card, or to null when no last four digits were
 * sent.
 */
package net.fendevik.core.payment.data.dto

import com.google.gson.annotations.SerializedName

import net.fendevik.core.payment.domain.model.Card
import net.fendevik.core.shareddata.remote.model.MappingException

data class CardDto(
    @SerializedName("scheme") val scheme: String? = null,
    @SerializedName("last4") val last4: String? = null,
    @SerializedName("expiry") val expiry: String? = null,
) {
    fun toDomain(): Card? {
        // A card without last4 counts as absent; once last4 is present, a missing scheme throws
        // MappingException and a missing expiry becomes empty.
        if (last4 == null) return null
        return Card(
            scheme = scheme ?: throw MappingException(),
            last4 = last4,
            expiry = expiry ?: "",
        )
    }
}
