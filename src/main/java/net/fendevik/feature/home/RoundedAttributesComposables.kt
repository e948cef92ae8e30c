/*
 * Renders a horizontally scrolling row of category tiles, each a square remote image over a
 * one-line label. RoundedAttributesSection sets up the LazyRow with the caller's scroll state and
 * theme spacing, and addAttributeItems fills it with one RoundedAttributesItem per UiCategory. A
 * click travels upward as a HomeNavigationAction through the onNavigationAction callback, so these
 * composables hold no state of their own beyond the LazyListState passed in.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory

/**
 * Horizontal strip of category icons. A click on any item opens that category's restaurants
 * list, with the strip's categories to choose among.
 */
@Composable
fun RoundedAttributesSection(
    attributesByType: List<UiCategory>,
    listState: LazyListState,
    onNavigationAction: (HomeNavigationAction) -> Unit = {},
) {
    // The caller owns listState, so the scroll position survives recomposition as long as the
    // caller keeps passing the same state object; vertical padding is zero, so only the row's ends
    // are inset.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(
            horizontal = EvolvTheme.spacing.large,
            vertical = 0.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        content = {
            addAttributeItems(
                attributesGroups = attributesByType,
                onNavigationAction = onNavigationAction
            )
        }
    )
}

/**
 * Declared on LazyListScope, so it can only be called from a lazy list's content block.
 */
private fun LazyListScope.addAttributeItems(
    attributesGroups: List<UiCategory>,
    onNavigationAction: (HomeNavigationAction) -> Unit
) {
    // Keys must be unique within the row: two categories with the same id make the lazy list
    // throw, and a stable id lets a tile keep its state when the list is reordered.
    items(
        items = attributesGroups,
        key = { item ->
            item.id
        },

        itemContent = { item ->
            RoundedAttributesItem(
                item,
                onClick = {
                    onNavigationAction(
                        HomeNavigationAction.NavigateToCategoryRestaurantsList(
                            item.navigationType, attributesGroups
                        )
                    )
                }
            )
        }
    )
}

/** The tile's icon size and width, as its shimmer placeholder draws it. */
private val RoundedAttributeItemSize = 64.dp

/**
 * The fixed width keeps the icon and label columns aligned across tiles, and the clickable
 * modifier makes the whole column tappable, label and gap included.
 */
@Composable
fun RoundedAttributesItem(item: UiCategory, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .width(RoundedAttributeItemSize)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Crop scales the image to fill the square and trims whatever overflows, so icons of any
        // aspect ratio end up the same size.
        FendevikRemoteImage(
            modifier = Modifier.size(RoundedAttributeItemSize),
            imageUrl = item.iconUrl,
            contentScale = ContentScale.Crop
        )
        // Small themed gap separating the icon from its label below.
        Spacer(Modifier.height(EvolvTheme.spacing.small))
        // Single-line label, centered under the icon and cut off with an ellipsis
        Text(
            text = item.label,
            modifier = Modifier
                .width(RoundedAttributeItemSize)
                .wrapContentWidth(Alignment.CenterHorizontally),
            style = EvolvTheme.typography.label.small,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )


    }

}
