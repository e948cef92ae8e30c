/*
 * Holds the decoded details of one industry, with Arabic and English name, description and image
 * path, plus ids linking it to a parent and a store.
 */
package com.zenrara.industries.data.remote.dto.industries.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The englishDescription property is read from the JSON key englsihDescription, so renaming the
 * Kotlin property leaves decoding unchanged; absent keys stay null.
 */
@Serializable
data class IndustriesDetailsResponseDto(
    val arabicDescription: String? = null,
    val arabicImagePath: String? = null,
    val arabicName: String? = null,
    val englishImagePath: String? = null,
    val englishName: String? = null,
    @SerialName("englsihDescription")
    val englishDescription: String? = null,
    val id: Long? = null,
    val parentId: Int? = null,
    val storeId: Long? = null,
    val isSelected: Boolean? = null
)
