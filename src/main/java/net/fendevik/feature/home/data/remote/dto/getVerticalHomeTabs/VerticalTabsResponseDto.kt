/*
 * Wraps the tab list; a missing verticalTabs key decodes to null.
 */
package net.fendevik.feature.home.data.remote.dto.getVerticalHomeTabs

import kotlinx.serialization.Serializable

@Serializable
data class VerticalTabsResponseDto(
    val verticalTabs: List<VerticalTabDto>? = null
)
