package net.fendevik.feature.home

internal data class UiVerticalTab(
    val backgroundColor: List<String>,
    val expandedTabLineColor: List<String>,
    val imageUrl: String,
    val name: String,
    val navigationType: NavigationType,
    val verticalTabType: VerticalTabType,
    val isSelected: Boolean,
    val id: Int,
    val isNew: Boolean,
) {
    /**
     * Returns a copy with every field but isSelected unchanged.
     */
    fun withSelected(isSelected: Boolean): UiVerticalTab {
        return copy(
            isSelected = isSelected
        )
    }
}
