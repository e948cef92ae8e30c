/*
 * Screen state for a menu item's details: load and error status, the fetched item and its
 * restaurant, the chosen variant, size and modifiers, the price and calorie totals shown, and
 * flags for the add-to-cart flow. Each change to the screen produces a new copy of this state.
 */
package net.fendevik.feature.menu

import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.common.data.FendevikError

data class MenuItemDetailsState(
    val isLoading: Boolean,
    val error: FendevikError?,
    val restaurant: DomainCartRestaurant?,
    val productId: String,
    val menuItemDetails: MenuItemDetailsResponse?,
    val isSharedMenuItemEnabled: Boolean,
    val isNestedVariantsEnabled: Boolean,
    val selectedVariant: UIParentVariant?,
    val menuItemSizeList: List<UISubVariantOption>,
    val selectedSize: UISubVariantOption?,
    val menuModifierList: List<UIMenuModifier>,
    val totalItemPrice: String,
    val totalCalories: Int,
    val totalCaloriesBurnRate: Int,
    val menuSectionIndex: Int?,
    val canAddItemToCartSuccessfully: Boolean?,
    val addToCartClicked: Boolean?,
    val selectedNestedModifierList: List<UIMenuModifier>
) {
    /** Whether the item is chosen through its nested variants (the flag is on and it has them). */
    val hasNestedVariants: Boolean
        get() = isNestedVariantsEnabled && menuItemDetails?.content?.nestedParentVariantOption != null

    /**
     * Blank starting state: nothing loaded, empty strings and lists, zero calories, and a null
     * section index and null cart flags. Only the two feature flags come from the caller.
     */
    constructor(
        isSharedMenuItemEnabled: Boolean,
        isNestedVariantsEnabled: Boolean
    ) : this(
        false,
        null,
        null,
        "",
        null,
        isSharedMenuItemEnabled,
        isNestedVariantsEnabled,
        null,
        listOf(),
        null,
        listOf(),
        "",
        0,
        0,
        null,
        null,
        null,
        listOf()
    )
}
