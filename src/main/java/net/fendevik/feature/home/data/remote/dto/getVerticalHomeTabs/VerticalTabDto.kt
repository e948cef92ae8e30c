/*
 * Holds one vertical home tab decoded with kotlinx.serialization.
 */
package net.fendevik.feature.home.data.remote.dto.getVerticalHomeTabs

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON lacking any key still decodes instead of failing.
 */
@Serializable
data class VerticalTabDto(
    val backgroundColor: List<String>? = null,
    val expandedTabLineColor: List<String>? = null,
    val id: Int? = null,
    val imageUrl: String? = null,
    val name: String? = null,
    val navigationType: String? = null
)
