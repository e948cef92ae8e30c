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
    private val items: List<GlobalSearchUIModel>,
    private val enabled: Boolean,
    private val onPrimaryAction: (GroceryItem) -> Unit,
    private val onSecondaryAction: (GroceryItem) -> Unit
) {

    @Composable
    fun RenderGridItem(scope: LazyGridItemScope, index: Int) {
        // The index must be inside items, or this throws.
        when (val item = items[index]) {
            is HeaderItem -> {
                    // Headers are not wrapped in key, unlike products.
                    Text(
                        text = item.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = EvolvTheme.spacing.medium),
                        color = EvolvTheme.colors.onSurface,
                        textAlign = TextAlign.Start,
                        style = EvolvTheme.typography.header
                    )
            }
            is ProductItem -> {
                val product = item.groceryItem
                // For example, name "Milk" and id 12 give "Milk_12". This key groups the product's
                // remembered actions in composition.
                val itemKey = product.itemName + "_" + product.itemId

                key(itemKey) {
                    // Each remember is keyed on the product and callbacks it captures. A new
                    // product or callback rebuilds the action instead of keeping one bound to old
                    // values.
                    val tapAction = remember(product, onPrimaryAction, onSecondaryAction) {
                        GroceryItemTapAction(product, onPrimaryAction, onSecondaryAction)
                    }
                    val clickAction = remember(onPrimaryAction, product) {
                        ItemClickAction(onPrimaryAction, product)
                    }
                    val plusAction = remember(onPrimaryAction, product) {
                        CreateItemAction(onPrimaryAction, product)
                    }
                    val secondaryAction = remember(onSecondaryAction, product) {
                        ClickActionHandler(onSecondaryAction, product)
                    }
                    // clickAction and plusAction both wrap onPrimaryAction. tapAction gets both
                    // callbacks.
                    GroceryItemCard(
                        item = product,
                        enabled = enabled,
                        onPrimaryAction = clickAction,
                        onSecondaryAction = secondaryAction,
                        onPlusClick = plusAction,
                        onItemClick = tapAction
                    )
                }
            }
        }
    }
}
