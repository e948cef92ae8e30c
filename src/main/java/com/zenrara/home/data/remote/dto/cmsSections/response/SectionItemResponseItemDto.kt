/*
 * Describes one section item decoded by kotlinx.serialization from a response.
 */
package com.zenrara.home.data.remote.dto.cmsSections.response

import kotlinx.serialization.Serializable

/**
 * Null defaults let keys missing from the input decode as null instead of failing.
 */
@Serializable
data class SectionItemResponseItemDto(
    val id: Int? = null,
    val sectionsType: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val showingSectionTitle: Boolean? = null,
    val showingSectionDescription: Boolean? = null,
    val content: String? = null,
)
