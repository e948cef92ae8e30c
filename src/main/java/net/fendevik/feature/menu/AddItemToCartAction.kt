/*
 * Builds a CartItem from the menu item, the chosen modifiers, and the view model's current size,
 * variant, note, quantity and offer price. It stores the item with the cart repository, then logs
 * a MENU_ITEM_ADDED analytics event. Every value read from the view model is its state at the
 * moment of the call.
 */
package net.fendevik.feature.menu

import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey

/**
 * Encapsulates the cart-add operation including repository persistence and analytics event logging.
 * Gathers menu item and user selection data from MenuItemViewModel state.
 */
class AddItemToCartAction(
    private val viewModel: MenuItemViewModel,
    private val menuItem: ItemDetailsContent,
    private val selectedOptions: List<UIMenuModifier>,
    private val selectedVariants: List<UIMenuModifier>,
    private val restaurant: DomainCartRestaurant,
) {
    /**
     * Saves the item first and logs the analytics event second, so if insertCart throws, no
     * MENU_ITEM_ADDED event is sent.
     */
    suspend operator fun invoke() {
        val variantName = viewModel.selectedVariantsTitle()
        // selectedOptions become choices and selectedVariants become options. basePrice falls back
        // to 0.0 when no size is chosen, and specialInstructions is always empty.
        val item = CartItem(
            itemId = menuItem.itemId,
            name = menuItem.itemName,
            image = menuItem.image,
            variantId = run {
                // Null selections become empty ids. The search then takes the first variant that
                // has some option value with this option id and some value, possibly a different
                // one, with this value id.
                val variantOptionId = viewModel.uiState.value.selectedVariant?.variantOptionId.orEmpty()
                val variantOptionValueId = viewModel.uiState.value.selectedSize?.variantOptionValueId.orEmpty()
                // When nested variants are enabled, any non-null note, even an empty one, becomes
                // variantId and the search is skipped.
                val note = viewModel.noteState.value

                // With nested variants the note is used when present; otherwise the matching variant's id
                (if (viewModel.uiState.value.isNestedVariantsEnabled) note else null)
                    ?: viewModel.uiState.value.menuItemDetails?.content?.variants?.firstOrNull { variant ->
                        variant.selectedOptionValues.any { it.variantOptionId == variantOptionId } &&
                            variant.selectedOptionValues.any { it.variantOptionValueId == variantOptionValueId }
                    }?.variantId.orEmpty()
            },
            variantName = variantName,
            basePrice = viewModel.uiState.value.selectedSize?.price ?: 0.0,
            choices = selectedOptions.mapCartModifiers(),
            options = selectedVariants.mapCartModifiers(),
            restaurantId = restaurant.id,
            branchId = restaurant.branchId,
            quantity = viewModel.quantityState.intValue,
            totalPrice = viewModel.offerPrice,
            specialInstructions = ""
        )
        viewModel.cartRepository.insertCart(item, restaurant)

        // quantity is read again from quantityState rather than from the stored item. Description
        // and image are sent only as has-flags, not as text.
        viewModel.storeMenuLogEventsUseCase.analytics.trackEvent(
            AnalyticsEvent(
                EventKey.MENU_ITEM_ADDED,
                mapOf(
                    "itemId" to menuItem.itemId,
                    "itemName" to menuItem.itemName,
                    "quantity" to viewModel.quantityState.intValue,
                    "restaurantId" to restaurant.id,
                    "branchId" to restaurant.branchId,
                    "hasDescription" to menuItem.description.isNotEmpty(),
                    "hasPhoto" to menuItem.image.isNotEmpty()
                )
            )
        )
    }
}
