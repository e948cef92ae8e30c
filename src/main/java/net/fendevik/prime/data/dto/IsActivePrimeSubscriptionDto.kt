/*
 * Maps the subscription-status response to IsActivePrimeSubscription, carrying only the
 * activeSubscription flag and throwing MappingException when that flag is absent.
 */
package net.fendevik.prime.data.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException
import net.fendevik.prime.domain.model.IsActivePrimeSubscription

data class IsActivePrimeSubscriptionDto(
    @SerializedName("iamUserId") val userId: String? = null,
    @SerializedName("activeSubscription") val isSubscribed: Boolean? = null,
) {
    fun toDomain() = IsActivePrimeSubscription(
        isSubscribed ?: throw MappingException(""),
    )
}
