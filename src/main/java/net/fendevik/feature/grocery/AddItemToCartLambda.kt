/*
 * Builds a CartItem from the view model's current UI state, the item input, the chosen option
 * groups and add-ons, and the restaurant, then passes it to the cart repository. After that it
 * logs a menu-item-added analytics event describing the same item. The event is logged only after
 * addItem returns, so if that call throws, no event is logged.
 */
package net.fendevik.feature.grocery

import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey

/** Adds the item to the cart, then reports the menu-item-added analytics event. */
class AddItemToCartLambda(
    private val viewModel: GroceryItemViewModel,
    private val item: CartItemInput,
    private val optionGroups: ArrayList<GrocerySubVariantOption>,
    private val addOns: ArrayList<GrocerySubVariantOption>,
    private val restaurant: DomainCartRestaurant,
) {
    suspend operator fun invoke() {
        viewModel.cartRepository.addItem(
                item = CartItem(
                    itemId = item.itemId,
                    itemName = item.itemName,
                    itemImageUrl = item.image,
                    variantId = viewModel.uiState.value.let { state ->
                val optionId = state.selectedVariant?.variantOptionId ?: ""
                val sizeVariantId = state.selectedSize?.variantOptionValueId ?: ""
                // When nested variants are enabled, the instructions value is used as the variant
                // id. When they are disabled, this is null, which forces the lookup below.
                val nestedVariantId = if (state.isNestedVariantsEnabled) viewModel.instructions.value else null
                // The lookup takes the first variant whose selected values include one entry
                // matching the chosen option and one entry, possibly a different one, matching the
                // chosen size. For example, with option "A" and size "S", the values
                // [{variantOptionId A}, {sizeId S}] match. If no variant matches, the id falls
                // back to "".
                nestedVariantId ?: state.menuItemDetails?.content?.variants?.find { variant ->
                    variant.selectedOptionValues.any { it.variantOptionId == optionId } &&
                    variant.selectedOptionValues.any { it.sizeId == sizeVariantId }
                }?.variantId ?: ""
            },
                    variantName = viewModel.buildLocationText(),
                    price = viewModel.uiState.value.let { it.selectedSize?.price ?: 0.0 },
                    selectedSubVariantValues = GroceryMapper.toCartModifiers(optionGroups),
                    selectedAddons = GroceryMapper.toCartModifiers(addOns),
                    restaurantId = restaurant.id,
                    branchId = restaurant.branchId,
                    quantity = viewModel.quantity.value,
                serviceFee = viewModel.serviceFee,
                storeType = "",
                ),
                restaurant = restaurant,
            )
        val tracker = viewModel.menuAnalytics
        // The quantity here is read again from the view model rather than taken from the CartItem.
        // hasDescription and hasPhoto are true only for non-empty strings.
        tracker.eventLogger.logEvent(
                AnalyticsEvent(
                    EventKey.MENU_ITEM_ADDED,
                    mapOf(
                        "itemId" to item.itemId,
                        "itemName" to item.itemName,
                        "quantity" to viewModel.quantity.value,
                        "restaurantId" to restaurant.id,
                        "branchId" to restaurant.branchId,
                        "hasDescription" to item.description.isNotEmpty(),
                        "hasPhoto" to item.image.isNotEmpty(),
                    ),
                ),
            )
    }
}
