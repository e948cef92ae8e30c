/*
 * Builds the lazy-list row that shows the order's item count as the title of an expandable card,
 * with the item list inside it. The count comes from whichever of the two cart lists is present.
 * Every constructor value, including the three flag states, is passed on to CartItemsContent,
 * which draws the card body.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.ExpandableCartItemsCard
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.presentation.CartItemsViewModel
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel

class OrderCountItem(
    private val cartMenuItems: CartMenuItemsList?,
    private val catalogCartMenuItems: CatalogCartMenuItemsList?,
    private val cartItemsViewModel: CartItemsViewModel,
    private val firstFlagState: MutableState<Boolean>,
    private val secondFlagState: MutableState<Boolean>,
    private val thirdFlagState: MutableState<Boolean>,
    private val catalogCartItemsViewModel: CatalogCartItemsViewModel
) {
    @Composable
    fun LazyItemScope.renderItem() {
        // The regular cart list wins; the catalog cart's nested count is used only when the first
        // chain yields null. The result falls back to 0 when both are absent, so with both lists
        // null the title is formatted with 0.
        val orderCount = cartMenuItems?.orderCount
            ?: (catalogCartMenuItems?.cartMenuItems?.orderCount ?: 0)

        ExpandableCartItemsCard(stringResource(StringResourceIds.orderItemsCountTitle, orderCount)) {
            // The MutableState flags are passed through, not copied, so CartItemsContent reads and
            // writes the same state the caller owns.
            CartItemsContent(
                cartMenuItems,
                catalogCartMenuItems,
                cartItemsViewModel,
                firstFlagState,
                secondFlagState,
                thirdFlagState,
                catalogCartItemsViewModel
            )
        }
    }
}
