/*
 * Describes one search tab. withSelected returns a copy with only the selection flag changed.
 */
package net.fendevik.feature.search

import net.fendevik.feature.search.presentation.data.SearchTabType

data class SearchTab(
    val titleRes: Int,
    val iconRes: Int,
    val isSelected: Boolean,
    val partnerTypeId: Int,
    val tabType: SearchTabType
) {
    fun withSelected(isSelected: Boolean): SearchTab = copy(isSelected = isSelected)
}
