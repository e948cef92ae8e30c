/*
 * Holds one provider entry filled by Gson, with every field private and nullable. toProvider maps
 * it to the domain Provider, fills in defaults, and returns null when no id is present.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.Provider

data class ProviderDto(
	@SerializedName("providerId")
	private val id: Int? = null,

	@SerializedName("provider")
	private val provider: String? = null,

	@SerializedName("logo")
	private val logo: String? = null,

	@SerializedName("points")
	private val points: Double? = null,
) {

	fun toProvider(): Provider? {
		// An entry without providerId gives null, which the mapNotNull in ProvidersResponseDto
		// removes.
		if (id == null) return null
		// toInt truncates toward zero, so 12.9 points becomes 12.
		return Provider(
			id = id,
			provider = provider ?: "Unknown",
			image = logo ?: "",
			points = points?.toInt() ?: 0
		)
	}
}
