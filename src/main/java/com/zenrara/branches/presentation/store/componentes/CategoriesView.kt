/*
 * Draws a horizontally scrolling row of category chips, with the subcategory chips of the selected
 * category beside it in the same scrolling item. The view keeps no state. What looks selected
 * comes from each item's isSelected flag, and clicks go back through the callbacks so the caller
 * can rebuild the list. Clicking a selected category or any close icon calls onCategoryCleared,
 * clicking an unselected category or subcategory reports it, and clicking a selected subcategory
 * does nothing.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.branches.presentation.data.UiBranchCategoryItem
import com.zenrara.branches.presentation.data.UiBranchCategoryItem.UiBranchSubcategoryItem
import com.zenrara.core.designSystem.components.PikChip
import com.zenrara.core.designSystem.theme.spacing

/**
 * animateContentSize on the row animates its size when a category expands or collapses its
 * subcategories.
 */
@Composable
fun CategoriesView(
    categories: List<UiBranchCategoryItem>,
    onCategorySelected: (category: UiBranchCategoryItem) -> Unit,
    onSubCategorySelected: (subCategory: UiBranchSubcategoryItem) -> Unit,
    onCategoryCleared: () -> Unit,
) =
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(),

        contentPadding = PaddingValues(start = 8.dp, end = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(
            MaterialTheme.spacing.small
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val list = categories
        addCategoryRowItems(
            list,
            onCategoryCleared,
            onCategorySelected,
            onSubCategorySelected
        )
    }


/**
 * Adds one lazy item per category, looked up by position, so when the list changes each item is
 * redrawn from whatever category now sits at its index.
 */
private fun LazyListScope.addCategoryRowItems(
    list: List<UiBranchCategoryItem>,
    onCategoryCleared: () -> Unit,
    onCategorySelected: (category: UiBranchCategoryItem) -> Unit,
    onSubCategorySelected: (subCategory: UiBranchSubcategoryItem) -> Unit,
) {
    items(list.size) { index ->
        val item = list[index]
        // A selected category clears the selection when clicked again
        val categoryOnClick = {
            if (item.isSelected) onCategoryCleared() else onCategorySelected(item)
        }
        // The close icon is clickable only on a selected chip, and clicking it clears the category
        // selection.
        PikChip(
            modifier = Modifier.animateContentSize(),
            selected = item.isSelected,
            onClick = categoryOnClick,
            label = item.name,
            trailingIconClickable = item.isSelected,
            onCloseClick = onCategoryCleared,
        )
        // Subcategories sit in the same lazy item as their category chip, so they scroll with it.
        // For [A, B, C] with B selected, the row reads A, B, B's subcategories, C.
        if (item.isSelected) {
            Row(
                Modifier
                    .animateContentSize()
                    .padding(
                        horizontal = 8.dp
                    ), horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                item.subCategories.forEach { subCategory ->
                    val subCategoryOnClick = { if (!subCategory.isSelected) onSubCategorySelected(subCategory) else Unit }
                    PikChip(
                        modifier = Modifier.animateContentSize(),
                        selected = subCategory.isSelected,
                        highlighted = true,
                        onClick = subCategoryOnClick,
                        label = subCategory.name,
                        trailingIconClickable = subCategory.isSelected,
                        onCloseClick = onCategoryCleared,
                    )
                }
            }
        }
    }
}
