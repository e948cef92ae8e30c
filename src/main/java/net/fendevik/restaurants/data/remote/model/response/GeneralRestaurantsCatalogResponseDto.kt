/*
 * Gson DTO for the restaurant catalog response, where every field is nullable until
 * toCatalogResponse converts it.
 */
package net.fendevik.restaurants.data.remote.model.response

import com.google.gson.annotations.SerializedName
import net.fendevik.core.shareddata.remote.model.MappingException

data class GeneralRestaurantsCatalogResponseDto(
    @SerializedName("content")
    val content: GeneralRestaurantsResponseDto? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("message")
    val message: String? = null

) {
    /**
     * Throws MappingException when content is missing, while a null statusCode becomes 0 and a
     * null message becomes an empty string; invalid restaurant entries are dropped by the lenient
     * toRestaurantsCatalog.
     */
    fun toCatalogResponse() = GeneralRestaurantsCatalogResponse(
        content = content?.toRestaurantsCatalog() ?: throw MappingException("MappingException"),
        statusCode = statusCode ?: 0,
        message = message.orEmpty()
    )


}
