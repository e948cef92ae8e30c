/*
 * Wraps a providers list response and turns it into ProvidersList, converting each entry with
 * ProviderDto.toProvider.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.ProvidersList

data class ProvidersResponseDto(
	@SerializedName("message")
	private val message: String? = null,

	@SerializedName("providers")
	private val providers: List<ProviderDto>? = null,

	@SerializedName("statusCode")
	private val statusCode: Int? = null,
) {
    /**
     * statusCode is not read here. A missing list becomes empty, and entries without an id are
     * removed, so three entries with one lacking providerId give two providers.
     */
    fun toProviders(): ProvidersList {
        return ProvidersList(
            message = message ?: "",
            providers = providers?.mapNotNull { it.toProvider() } ?: emptyList()
        )
    }
}
