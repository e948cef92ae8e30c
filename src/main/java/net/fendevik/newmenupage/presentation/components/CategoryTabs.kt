/*
 * Draws a horizontally scrolling row of category tabs, one per entry of categories, with a thin
 * bar over the selected tab. The bar sits at the top instead of Material's usual bottom underline.
 * Selection is hoisted: the caller passes selectedIndex, receives taps through onCategorySelected,
 * and must pass back the new index for the highlight to move.
 */
package net.fendevik.newmenupage.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.core.theme.AppColors
import net.fendevik.newmenupage.domain.model.Category

@Composable
internal fun CategoryTabs(
    categoriesList: List<Category>,
    categories: List<Category>,
    selectedIndex: Int,
    onCategorySelected: (Int, Category) -> Unit,
) {
    // Remembered once on first composition; only used to decide whether the tabs are shown
    val rememberedCategories = remember { categoriesList }

    // Emits nothing at all when the list seen on first composition was empty, whatever categories
    // holds.
    if (rememberedCategories.isEmpty()) return

    // Zero edge padding lets the first tab start flush with the row's left edge.
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        backgroundColor = AppColors.background(),
        contentColor = AppColors.primary(),
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TopIndicator(
                color = AppColors.primary(),
                modifier = with(TabRowDefaults) {
                    // selectedIndex must be a valid position in categories, since it indexes the
                    // tab positions built from that list.
                    Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
                }
            )
        },
    ) {
        // Each tab's index is its position in categories, and both the index and the item go to
        // the callback on click.
        categories.forEachIndexed { index, category ->
            Tab(
                selected = selectedIndex == index,
                onClick = { onCategorySelected(index, category) },
                text = {
                    Text(
                        text = category.name,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = currentFontFamily,
                        maxLines = 1,
                    )
                },
                selectedContentColor = AppColors.primary(),
                unselectedContentColor = AppColors.secondary(),
            )
        }
    }
}

@Composable
internal fun TopIndicator(
    color: Color,
    modifier: Modifier = Modifier,
) {
    // The tab row places the indicator at its bottom, and the -46dp offset lifts the 2dp bar. With
    // a 48dp text-only tab it lands at 0–2dp, the top edge.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = (-46).dp)
            .height(2.dp)
            .background(color = color)

    )
}
