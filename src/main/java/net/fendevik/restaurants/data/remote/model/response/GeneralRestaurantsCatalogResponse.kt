/*
 * Domain catalog response built from the DTO, with non-null page content, status code and message.
 */
package net.fendevik.restaurants.data.remote.model.response

import net.fendevik.restaurants.domain.model.RestaurantPage

data class GeneralRestaurantsCatalogResponse(
    val content: RestaurantPage,
    val statusCode: Int,
    val message: String,
)
