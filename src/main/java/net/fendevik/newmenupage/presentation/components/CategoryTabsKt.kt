/*
 * Draws a horizontally scrolling row of menu category tabs with a thin bar above the selected tab.
 * The row keeps no selection state of its own: it highlights whatever selectedIndex the caller
 * passes and reports each click as the tab's index together with its category.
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
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.newmenupage.domain.model.MenuCategory

@Composable
fun CategoryTabs(
    categoriesList: List<String>,
    categories: List<MenuCategory>,
    selectedIndex: Int,
    onCategorySelected: (Int, MenuCategory) -> Unit
) {
    // remember has no key, so the first categoriesList is kept for as long as this composable
    // stays in the composition, and later lists do not change whether the row is shown.
    val tabTitles = remember { categoriesList }
    if (tabTitles.isNotEmpty()) {
        // The indicator looks up tabPositions[selectedIndex], so selectedIndex must be a valid tab
        // index: with three categories it must be 0, 1 or 2.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            backgroundColor = ThemeColors.successColor,
            edgePadding = 0.dp,
            contentColor = ThemeColors.red,
            indicator = { tabPositions ->
                TopIndicator(
                    color = ThemeColors.red,
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedIndex])
                )
            },
        ) {
            // The number of tabs, their labels and the click payloads all come from categories;
            // tabTitles only decides whether the row is drawn.
            categories.forEachIndexed { index, category ->
                Tab(
                    selected = selectedIndex == index,
                    onClick = { onCategorySelected(index, category) },
                    text = {
                        Text(
                            fontSize = 13.sp,
                            text = category.categoryName,
                            fontWeight = FontWeight.Medium,
                            fontFamily = currentFontFamily,
                            maxLines = 1
                        )
                    },
                    unselectedContentColor = ThemeColors.outline,
                    selectedContentColor = ThemeColors.red
                )
            }
        }
    }
}

/**
 * Fills the width that tabIndicatorOffset gives the selected tab, 2dp tall, and is pushed up 46dp
 * so the bar sits at the top of the tab instead of the bottom.
 */
@Composable
fun TopIndicator(color: Color, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .offset(y = (-46).dp)
            .height(2.dp)
            .background(color = color),
    )
}
