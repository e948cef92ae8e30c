/*
 * Renders the cart's line items as one composable body, in the order menu items, combo items, UMC
 * items and catalog selections, with a divider after each row. Titles and detail text come from
 * lambdas that call the cart or catalog view model. A long press on any row writes to the three
 * caller-owned MutableState holders: a visibility flag, an image URL and an item name.
 */
package net.fendevik.cart.payment.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.presentation.CartItemsViewModel
import net.fendevik.cart.v2.presentation.components.CartItemsRow
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.catalogcart.presentation.CatalogCartItemsViewModel
import net.fendevik.catalogcart.presentation.components.CartCatalogOrderItem
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.core.theme.ThemeColors.dividerColor
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems

/**
 * Implements Function2 over Composer and the changed-flags Int, so an instance can be invoked
 * directly as a content body. The three MutableState fields are only written here, never read.
 */
private class CartItemsContent(
    private val cartMenuItems: CartMenuItemsList?,
    private val catalogCartMenuItems: CatalogCartMenuItemsList?,
    private val cartItemsViewModel: CartItemsViewModel,
    private val imageVisibleState: MutableState<Boolean>,
    private val imageUrlState: MutableState<String>,
    private val itemNameState: MutableState<String>,
    private val catalogCartItemsViewModel: CatalogCartItemsViewModel
) : Function2<Composer, Int, Unit> {
    /**
     * Long-press handler for plain menu rows. It turns the preview on and stores the image URI and
     * name it receives; the combo, menu and UMC handlers below make the same three writes.
     */
    private fun showItemImage(imageUri: String, itemName: String) {
        imageVisibleState.value = true
        imageUrlState.value = imageUri
        itemNameState.value = itemName
    }

    private fun comboItemTitle(items: CartComboItems): String {
        return cartItemsViewModel.getItemTitle(items)
    }

    private fun umcItemTitle(items: CartUmcMenuItems): String {
        return cartItemsViewModel.getItemTitle(items)
    }

    /**
     * Both menuItemDetails and its umc field must be non-null. If either is null, the !! throws a
     * NullPointerException when the details lambda runs.
     */
    private fun umcItemDescription(items: CartUmcMenuItems): String {
        val itemDetails = items.menuItemDetails
        val umcDetails = itemDetails?.umc
        return cartItemsViewModel.countUmcOptions(umcDetails!!)
    }

    private fun showComboImage(imageUri: String, itemName: String) {
        imageVisibleState.value = true
        imageUrlState.value = imageUri
        itemNameState.value = itemName
    }

    private fun menuItemTitle(items: CartMenuItems): String {
        return cartItemsViewModel.getItemTitle(items)
    }

    /**
     * Passes the selected choices, variant option values, an optional package name and the size
     * description to the view model's formatDetails.
     */
    private fun menuItemDetailsText(items: CartMenuItems): String {
        val selectedChoices = items.selectedMenuItemChoice
        val selectedOptions = items.selectedVariantOptionValue

        val selectedSizeDesc = items.selectedSize

        // The package name is passed only when the selected size has packages. For example, an
        // empty packageList yields null even if selectedPackage is set. A null selectedSize or
        // packageList makes the !! throw.
        val packageOptional =
            if (selectedSizeDesc?.packageList!!.isNotEmpty()) {
                items.selectedPackage?.packageName
            } else null

        val sizeDetail = items.selectedSize!!.sizedesc
        return cartItemsViewModel.formatDetails(
            selectedChoices,
            selectedOptions,
            packageOptional,
            sizeDetail
        )
    }

    private fun showMenuImage(imageUri: String, itemName: String) {
        imageVisibleState.value = true
        imageUrlState.value = imageUri
        itemNameState.value = itemName
    }

    /**
     * Formats a catalog selection from its choices, options and variant name through the view
     * model passed as modifier. The caller passes catalogCartItemsViewModel.
     */
    private fun selectionOptionsText(
        items: CartMenuSelectionItems,
        modifier: CatalogCartItemsViewModel
    ): String {
        return modifier.formatSelection(
            items.itemChoicesList,
            items.itemOptionsList,
            items.variantName
        )
    }

    private fun showUmcImage(imageUri: String, itemName: String) {
        imageVisibleState.value = true
        imageUrlState.value = imageUri
        itemNameState.value = itemName
    }

    override fun invoke(composer: Composer, changed: Int) {
        renderCartItems(composer, changed)
    }

    fun renderCartItems(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports skipping, the whole
        // group is skipped and no rows or dividers are emitted.
        if (changed and 0x3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Each list is reached through a nullable chain, so a null at any level leaves that
            // section out without error.
            cartMenuItems?.cartMenuItems?.cartMenuItems?.forEach { item ->
                CartItemsRow(
                    cartItem = item,
                    itemTitle = { menuItemTitle(item) },
                    itemEdited = true,
                    onLongPress = ::showItemImage,
                    itemDetails = { menuItemDetailsText(item) },
                )
                Divider(
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = dividerColor
                )
            }
            // Combo rows are given no itemDetails lambda, unlike the other three sections.
            cartMenuItems?.cartMenuItems?.cartComboItems?.forEach { item ->
                CartItemsRow(
                    cartItem = item,
                    itemTitle = { comboItemTitle(item) },
                    itemEdited = true,
                    onLongPress = ::showComboImage

                )
                Divider(
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = dividerColor
                )
            }
            cartMenuItems?.cartMenuItems?.cartUmcMenuItems?.forEach { item ->
                CartItemsRow(
                    cartItem = item,
                    itemTitle = { umcItemTitle(item) },
                    itemEdited = true,
                    itemDetails = { umcItemDescription(item) },
                    onLongPress = ::showUmcImage
                )
                Divider(
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = dividerColor
                )
            }
            // Catalog rows use CartCatalogOrderItem and take their titles from the catalog view
            // model; their long press reuses showMenuImage.
            catalogCartMenuItems?.cartMenuItems?.selectedCartMenuList?.forEach { item ->
                CartCatalogOrderItem(
                    cartItem = item,
                    itemTitle = { catalogCartItemsViewModel.getItemTitle(item) },
                    itemEdited = true,
                    itemDetails = { selectionOptionsText(item, catalogCartItemsViewModel) },
                    onLongPress = ::showMenuImage
                )
                // A divider follows every row, including the last one in each section.
                Divider(
                    modifier = Modifier.padding(vertical = 20.dp),
                    color = dividerColor
                )
            }
        }
    }
}
