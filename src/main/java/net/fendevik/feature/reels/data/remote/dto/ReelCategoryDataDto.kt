/*
 * Serializable category payload: the JSON key restId maps to restaurantId, and every missing field
 * decodes as null.
 */
package net.fendevik.feature.reels.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReelCategoryDataDto(
    @SerialName("restId") val restaurantId: String? = null,
    val itemId: String? = null,
    val externalLink: String? = null,
    val deepLink: String? = null
)
