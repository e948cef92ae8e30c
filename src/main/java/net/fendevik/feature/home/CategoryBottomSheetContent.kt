/*
 * Holds categories and a selection callback; invoking an instance in composition renders them as a
 * CategoryList that sends each click to the callback.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

class CategoryBottomSheetContent(
    private val categories: List<DomainCategory>,
    private val onCategorySelected: (DomainCategory) -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        CategoryList(
            categories = categories,
            onCategoryClick = onCategorySelected
        )
    }
}
