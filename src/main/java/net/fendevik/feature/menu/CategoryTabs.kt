/*
 * Draws the category header: a row with a button that asks for the category bottom sheet, a
 * divider, and a horizontally scrolling strip of category names. The header maps each
 * StoreMenuCategory to a CategoryInfo and passes the list to CategoryTabs, which scrolls to the
 * selected index and builds one clickable item per category. Selection is not stored here. A tap
 * only reports its index through onCategorySelected, and the highlight follows whatever
 * selectedIndex the caller passes back.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.fendevik.evolv.components.buttons.iconButton.IconButton
import com.fendevik.evolv.components.buttons.iconButton.IconButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun CategoriesHeader(
    categoryList: List<StoreMenuCategory>,
    selectedIndex: Int,
    onCategorySelected: (Int) -> Unit,
    setCategoryBottomSheetVisible: (Boolean) -> Unit
) {
    // With zero or one category nothing is drawn, so the header appears only when there are at
    // least two categories to choose between.
    if (categoryList.size > 1)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = EvolvTheme.colors.surface.primary.color),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                icon = painterResource(R.drawable.ic_category),
                onClick = { setCategoryBottomSheetVisible(true) },
                style = IconButtonProperties.Style.Tertiary,
                enabled = categoryList.isNotEmpty()
            )

            VerticalDivider()

            // Only the id and the name are copied, so the tab strip never sees each category's
            // menu items.
            val categories = categoryList.map {
                CategoryInfo(categoryId = it.categoryId, categoryName = it.categoryName)
            }

            CategoryTabs(
                categoryList = categories,
                selectedIndex = selectedIndex,
                onCategorySelected = { onCategorySelected(it) },
            )
        }
}


@Composable
fun CategoryTabs(
    categoryList: List<CategoryInfo>,
    selectedIndex: Int,
    onCategorySelected: (Int) -> Unit,
) {
    val listState: LazyListState = rememberLazyListState()

    // Scroll to selected tab
    LaunchedEffect(selectedIndex) {
        // Keyed on the index, so the effect runs only when selectedIndex changes; going from 0 to
        // 4 animates the strip until tab 4 is in view.
        listState.animateScrollToItem(selectedIndex)
    }

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = EvolvTheme.spacing.small),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
    ) {
        LazyListContent(categoryList = categoryList,
            selectedIndex = selectedIndex,
            onCategorySelected = onCategorySelected,
            lazyRow = this)
    }
}

private fun LazyListContent(
    categoryList: List<CategoryInfo>,
    selectedIndex: Int,
    onCategorySelected: (Int) -> Unit,
    lazyRow: LazyListScope
) {
    // Emits one lazy item per category, in list order, into the LazyRow scope that is passed in.
    lazyRow.items(
        count = categoryList.size,
        key = {
            categoryList[it].categoryId + "_$it"
        }
    ) {
        val category = categoryList[it]
        CategoryItem(
            name = category.categoryName,
            selected = selectedIndex == it,
            onClick = { onCategorySelected(it) }
        )
    }
}

@Composable
private fun CategoryItem(name: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(EvolvTheme.spacing.small)
    ) {
        Text(
            text = name,
            style = EvolvTheme.typography.heading.xSmall,
            color = when {
                // The selected name keeps the full primary colour, and the others use the same
                // colour at half opacity.
                selected -> EvolvTheme.colors.content.primary.color
                else -> EvolvTheme.colors.content.primary.color.copy(alpha = 0.5f)
            },
        )
    }
}
