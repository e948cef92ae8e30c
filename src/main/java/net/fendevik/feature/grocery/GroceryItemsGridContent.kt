/*
 * Renders one cell of a lazy grid from a flat list that mixes category headers and products. The
 * caller passes each grid index to RenderGridItem, which draws a header as a full-width title or a
 * product as a GroceryItem card. Stepper and tap events become GroceryItemsAction values sent to
 * onPrimaryAction, while onSecondaryAction is handed to the tap action.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Grid content managing product items and category separators as a flat list.
 */
class GroceryItemsGridContent(
    private val items: List<GroceryBaseState>,
    private val enabled: Boolean,
    private val onPrimaryAction: (GroceryItemsAction) -> Unit,
    private val onSecondaryAction: (UIGroceryItem) -> Unit
) {

    /**
     * The index must be within items, since it is read straight from the list.
     */
    @Composable
    fun RenderGridItem(scope: LazyGridItemScope, index: Int) {
        when (val item = items[index]) {
            is HeaderItem -> {
                    // Headers get top padding only, which sets each section apart from the
                    // products above it.
                    Text(
                        text = item.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = EvolvTheme.spacing.medium),
                        color = EvolvTheme.colors.content.primary.color,
                        textAlign = TextAlign.Start,
                        style = EvolvTheme.typography.heading.xSmall
                    )
            }
            is ProductItem -> {
                val product = item.groceryItem
                // The key joins name and id: name "Milk" and id 12 give "Milk_12".
                val itemKey = product.itemName + "_" + product.itemId

                // Keying by product ties the remembered state below to the product rather than to
                // its grid position.
                key(itemKey) {
                    // The tap action is rebuilt only when the product or either callback changes,
                    // so recompositions with equal inputs pass GroceryItem the same instance.
                    val tapAction = remember(product, onPrimaryAction, onSecondaryAction) {
                        GroceryItemTapAction(product, onPrimaryAction, onSecondaryAction)
                    }
                    // The stepper adds one (the item itself), takes one away (ItemDecrementEvent) or
                    // removes the item (ItemIdHolder); a tap goes through tapAction.
                    GroceryItem(
                        item = product,
                        showQuickAddIfNeeded = enabled,
                        onIncrease = { onPrimaryAction(ItemClickEvent(product)) },
                        onDecrease = { onPrimaryAction(ItemDecrementEvent(product.itemId)) },
                        onRemove = { onPrimaryAction(ItemIdHolder(product.itemId)) },
                        onItemClicked = tapAction
                    )
                }
            }
        }
    }
}
