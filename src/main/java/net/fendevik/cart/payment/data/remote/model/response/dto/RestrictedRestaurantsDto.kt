/*
 * Holds one restricted restaurant entry filled by Gson. toRestrictedRestaurants maps it to the
 * domain model, choosing the name by language code and replacing missing text with empty strings.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.RestrictedRestaurants

data class RestrictedRestaurantsDto(
	@SerializedName("id")
	private val id: String? = null,

	@SerializedName("arabicName")
	private val arabicName: String? = null,

	@SerializedName("englishName")
	private val englishName: String? = null,

	@SerializedName("logoUrl")
	private val logoUrl: String? = null,
) {

	/**
	 * Only "ar" selects arabicName; any other code falls back to englishName.
	 */
	private fun RestrictedRestaurantsDto.localizedName(language: String): String? =
		if (language == "ar") arabicName else englishName

	// Mapper inside DTO
	fun toRestrictedRestaurants(language: String): RestrictedRestaurants? {
		// A missing id gives null; a missing localized name or logo becomes an empty string
		// instead.
		val restaurantId = id ?: return null
		return RestrictedRestaurants(
			id = restaurantId,
			name = localizedName(language) ?: "",
			logoUrl = logoUrl ?: ""
		)
	}
}
