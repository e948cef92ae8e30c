/*
 * Holds the immutable state for one menu item's details: loading and error status, the restaurant
 * and item, the chosen variant, size and modifiers, the price text and calorie total, and the
 * add-to-cart flags.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.common.data.FendevikError

/**
 * The secondary constructor starts every nullable field at null, so null marks a value not yet
 * set; the two add-to-cart flags are Boolean? so that unset stays distinct from false.
 */
data class MenuItemDetailsState(
    val isLoading: Boolean,
    val error: FendevikError?,
    val restaurant: DomainCartRestaurant?,
    val productId: String,
    val menuItemDetails: UIMenuItemDetailsResponse?,
    val isSharedMenuItemEnabled: Boolean,
    val isNestedVariantsEnabled: Boolean,
    val selectedVariant: UIParentVariant?,
    val menuItemSizeList: List<GrocerySubVariantOption>,
    val selectedSize: GrocerySubVariantOption?,
    val menuModifierList: List<UIModifierOption>,
    val totalItemPrice: String,
    val totalCalories: Int,
    val menuSectionIndex: Int?,
    val canAddItemToCartSuccessfully: Boolean?,
    val addToCartClicked: Boolean?,
    val selectedNestedModifierList: List<UIModifierOption>
) {
    /**
     * Builds the starting state from the two feature flags alone: not loading, no error, empty
     * product id and price text, zero calories, and empty lists.
     */
    constructor(
        isSharedMenuItemEnabled: Boolean,
        isNestedVariantsEnabled: Boolean
    ) : this(
        isLoading = false,
        error = null,
        restaurant = null,
        productId = "",
        menuItemDetails = null,
        isSharedMenuItemEnabled = isSharedMenuItemEnabled,
        isNestedVariantsEnabled = isNestedVariantsEnabled,
        selectedVariant = null,
        menuItemSizeList = listOf(),
        selectedSize = null,
        menuModifierList = listOf(),
        totalItemPrice = "",
        totalCalories = 0,
        menuSectionIndex = null,
        canAddItemToCartSuccessfully = null,
        addToCartClicked = null,
        selectedNestedModifierList = listOf()
    )
}
