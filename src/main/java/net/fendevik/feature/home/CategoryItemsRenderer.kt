/*
 * Draws one category entry of a lazy list by index, handing the banner item a click handler built
 * from the callback, the category and the current selection.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

class CategoryItemsRenderer(
    private val categories: List<UiCategory>,
    private val onCategoryClick: (UiCategory) -> Unit,
    private val selectedCategories: List<UiCategory>
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val category = categories[index]
        // Keyed on all three inputs, so a changed selection or callback yields a fresh handler.
        val clicked = remember(onCategoryClick, category, selectedCategories) {
            OnAttributesSelected(onCategoryClick, category, selectedCategories)
        }
        PromotionalBannerItem(category, clicked)
    }
}
