/*
 * Adds one PillTab per category to a LazyListScope, highlights the tab at selectedIndex and
 * reports taps by their index.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.fendevik.evolv.components.pillTab.PillTab

internal fun LazyListScope.categoryPillTabs(
    items: List<UICategory>,
    selectedIndex: Int,
    key: (index: Int, item: UICategory) -> Any,
    onClick: (Int) -> Unit,
) {
    // An out-of-range selectedIndex, such as -1, leaves every tab unselected.
    itemsIndexed(items, key = key) { index, item ->
        PillTab(
                        text = item.categoryName,
                        isSelected = selectedIndex == index,
                        onClick = { onClick(index) },
                    )
    }
}
