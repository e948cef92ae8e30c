/*
 * Draws one category row of a lazy list by index, wrapping an optional callback into a click
 * handler that is remembered per category.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

class CategoryListRenderer(
    private val categories: List<UiCategory>,
    private val onCategoryClick: ((UiCategory) -> Unit)?
) {
    @Composable
    fun LazyItemScope.renderCategory(index: Int) {
        // An out-of-range index draws nothing instead of throwing, and a null callback turns
        // clicks into no-ops.
        categories.getOrNull(index)?.let { category ->
            val clicked =
                remember(
                    onCategoryClick,
                    category
                ) { { onCategoryClick?.invoke(category) } }
            categoryItem(category, clicked, 0)
        }
    }
}
