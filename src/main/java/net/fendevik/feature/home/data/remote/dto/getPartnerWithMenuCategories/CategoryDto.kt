/*
 * Holds one decoded menu category; each field defaults to null, so missing JSON keys still decode.
 */
package net.fendevik.feature.home.data.remote.dto.getPartnerWithMenuCategories

import kotlinx.serialization.Serializable

@Serializable
data class CategoryDto(
    val categoryId: String? = null,
    val categoryIndex: Int? = null,
    val categoryName: String? = null,
    val image: String? = null
)
