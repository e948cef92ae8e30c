/*
 * Renders a flattened menu of header and product rows into a lazy list. storeMenuItems registers
 * one lazy item per entry, keyed by menuItemKey. MenuItem then dispatches each row by its type to
 * HeaderItem or ProductItem. A menuLayoutMode value of 0 selects the small product layout with
 * dividers. Any other value selects the large layout without dividers. Headers draw a divider
 * above themselves except at the first and last positions.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Defines the list content for menu items using a LazyListScope.
 */
internal fun LazyListScope.storeMenuItems(
    menuItemsWithHeaders: List<MenuEventBase>,
    menuLayoutMode: MutableIntState,
    onMenuItemClicked: (StoreMenuItem) -> Unit
) {
    // contentType returns null for every index, so headers and products are not told apart by
    // content type.
    items(
        count = menuItemsWithHeaders.size,
        key = { index ->
            menuItemKey(index, menuItemsWithHeaders[index])
        },
        contentType = {
            null
        }
    ) { index ->
        MenuItem(
            item = menuItemsWithHeaders[index],
            index = index,
            menuItemsWithHeaders = menuItemsWithHeaders,
            menuLayoutMode = menuLayoutMode,
            onMenuItemClicked = onMenuItemClicked
        )
    }
}

/**
 * The type prefix and index keep keys unique even when titles or itemIds repeat, but a row's key
 * changes whenever its position shifts. An underscore separates index and itemId, so index 3 with
 * itemId "42" gives "product_3_42".
 */
internal fun menuItemKey(index: Int, item: MenuEventBase): Any {
    // The else branch covers any other MenuEventBase subtype, which is keyed by index alone.
    return when (item) {
        is MenuHeader -> "header_${index}_${item.title}"
        is ProductItem -> "product_${index}_${item.menuItem.itemId}"
        else -> "item_$index"
    }
}

/**
 * The when has no else branch, so subtypes other than the two shown render nothing. menuLayoutMode
 * takes a MutableState<Int>, which the MutableIntState from storeMenuItems satisfies.
 */
@Composable
internal fun MenuItem(
    item: MenuEventBase,
    index: Int,
    menuItemsWithHeaders: List<MenuEventBase>,
    menuLayoutMode: MutableState<Int>,
    onMenuItemClicked: (StoreMenuItem) -> Unit
) {
    when (item) {
        is MenuHeader -> {
            HeaderItem(index, item.title, menuItemsWithHeaders.lastIndex)
        }

        is ProductItem -> {
            // The named arguments select this composable function rather than the ProductItem
            // class matched above.
            ProductItem(
                menuItem = item.menuItem,
                useSmallLayout = menuLayoutMode.value == 0,
                showDivider = (menuLayoutMode.value == 0) && index != menuItemsWithHeaders.lastIndex,
                onItemClicked = onMenuItemClicked
            )
        }
    }
}

@Composable
fun HeaderItem(index: Int, title: String, total: Int) {
    // A header at index 0 skips the divider, and so does a header at the last index, such as a
    // category with no items at the end.
    if (index != total && index != 0) {
        MenuHorizontalDivider()
    }
    val textStyle = EvolvTheme.typography.heading.medium
    val textColor = EvolvTheme.colors.content.primary.color
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = EvolvTheme.spacing.large,
                top = EvolvTheme.spacing.large,
                end = EvolvTheme.spacing.large,
                bottom = EvolvTheme.spacing.small
            ),
        color = textColor,
        textAlign = TextAlign.Start,
        style = textStyle,
    )
}

@Composable
fun ProductItem(
    menuItem: StoreMenuItem,
    useSmallLayout: Boolean,
    showDivider: Boolean,
    onItemClicked: (StoreMenuItem) -> Unit
) {
    if (useSmallLayout) {
        StoreMenuItemSmall(
            menuItem = menuItem,
            onItemClick = onItemClicked
        )
    } else {
        StoreMenuItemLarge(
            menuItem = menuItem,
            onItemClick = onItemClicked
        )
    }
    // The divider spans the full width minus a large-spacing inset at the start.
    if (showDivider) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = EvolvTheme.spacing.large
                ),
            color = EvolvTheme.colors.border.light
        )
    }

}
