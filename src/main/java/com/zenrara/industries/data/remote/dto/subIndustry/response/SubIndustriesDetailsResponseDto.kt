/*
 * Carries one sub-industry record decoded from JSON for SubIndustriesMapper; every field is
 * nullable and defaults to null when its key is absent.
 */
package com.zenrara.industries.data.remote.dto.subIndustry.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The English description is read from the JSON key englsihDescription.
 */
@Serializable
data class SubIndustriesDetailsResponseDto(
    val id: Long? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val arabicDescription: String? = null,
    @SerialName("englsihDescription")
    val englishDescription: String? = null,
    val arabicImagePath: String? = null,
    val englishImagePath: String? = null,
    val parentId: Int? = null,
    val storeId: Long? = null,
)
