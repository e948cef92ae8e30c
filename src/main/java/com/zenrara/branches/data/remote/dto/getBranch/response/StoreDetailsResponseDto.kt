/*
 * Holds store details decoded with kotlinx.serialization: names, descriptions and return-policy
 * terms, each in a plain, an Arabic and an English variant.
 */
package com.zenrara.branches.data.remote.dto.getBranch.response

import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a JSON object that omits a key, or sends it as
 * null, still decodes. Callers must handle null for each value.
 */
@Serializable
data class StoreDetailsResponseDto(
    val id: Long? = null,
    val name: String? = null,
    val arabicName: String? = null,
    val englishName: String? = null,
    val logoUrl: String? = null,
    val coverImageUrl: String? = null,
    val description: String? = null,
    val arabicDescription: String? = null,
    val englishDescription: String? = null,
    val isReturnAllowed: Boolean? = null,
    val returnPolicyDays: Long? = null,
    val returnPolicyTerms: String? = null,
    val arabicReturnPolicyTerms: String? = null,
    val englishReturnPolicyTerms: String? = null
)
