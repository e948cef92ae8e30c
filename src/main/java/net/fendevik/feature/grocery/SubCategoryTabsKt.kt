/*
 * Draws a horizontally scrolling tab row with one tab per subcategory, in list order. Selection is
 * by list position, and taps report that position through onSubCategorySelected.
 */
package net.fendevik.feature.grocery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun SubCategoryTabs(
    modifier: Modifier = Modifier,
    subCategoryList: List<UISubCategory>,
    onSubCategorySelected: (Int) -> Unit,
    selectedIndex: Int
) {
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier.fillMaxWidth(),
        containerColor = EvolvTheme.colors.bg.primary.color,
        edgePadding = 0.dp,
        indicator = { tabPositions -> SubCategoryTabIndicator(selectedIndex)(tabPositions) },
        divider = {}) {
        subCategoryList.forEachIndexed { index, subCategory ->
            Tab(
                selected = selectedIndex == index,
                onClick = { onSubCategorySelected(index) },
                text = { Text(text = subCategory.subCategoryName) }
            )
        }
    }
}
