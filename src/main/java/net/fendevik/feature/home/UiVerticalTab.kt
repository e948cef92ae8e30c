/*
 * Describes one vertical tab for display: gradient color lists, navigation and tab types, an id,
 * and selected and new flags.
 */
package net.fendevik.feature.home

import androidx.compose.ui.graphics.Color

data class UiVerticalTab(
    val backgroundColor: List<Color>,
    val expandedTabLineColor: List<Color>,
    val imageUrl: String,
    val name: String,
    val navigationType: NavigationType,
    val verticalTabType: VerticalTabType,
    val isSelected: Boolean,
    val id: Int,
    val isNew: Boolean = false,
) {
    /**
     * Returns a copy that differs only in isSelected and leaves the original unchanged.
     */
    fun withSelected(isSelected: Boolean): UiVerticalTab {
        return copy(
            isSelected = isSelected
        )
    }
}
