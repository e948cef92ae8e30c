/*
 * Adds one domain cart item to the local Room cart. It converts the item into entity form, makes
 * sure the owning restaurant row exists or bumps its item count, and then either merges the item
 * into a matching stored line or inserts it as a new row. run() is the only entry point, and the
 * restaurant step always happens before the item lookup.
 */
package net.fendevik.core.cache

import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.domain.model.cart.CartItem
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant

internal class CartSyncJob(
    private val cartItem: CartItem,
    private val cartDataSources: CacheRepositoryImpl,
    private val restaurant: DomainCartRestaurant,
) {

    // Inner logic to handle the actual Room Insertion
    private val insertMutation = suspend {
        // Choices and options are mapped field by field in the same way, so the resulting lists
        // can be compared with == against the lists on stored rows below.
        val choices = cartItem.choices.map { itemModifierEntity ->
            ItemModifierEntity(
                id = itemModifierEntity.id,
                name = itemModifierEntity.name,
                options = itemModifierEntity.options.map { item ->
                    ModifierOptionEntity(
                        id = item.id,
                        name = item.name,
                        price = item.price,
                        quantity = item.quantity
                    )
                },
            )
        }

        val options = cartItem.options.map { itemModifierEntity ->
            ItemModifierEntity(
                id = itemModifierEntity.id,
                name = itemModifierEntity.name,
                options = itemModifierEntity.options.map { item ->
                    ModifierOptionEntity(
                        id = item.id,
                        name = item.name,
                        price = item.price,
                        quantity = item.quantity
                    )
                },
            )
        }

        // The id is set to 0 for the new row; variantPrice takes basePrice, itemPrice takes
        // totalPrice, and specialInstructions is stored in status.
        val newItem = CartItemEntity(
            id = 0,
            itemId = cartItem.itemId,
            restaurantId = cartItem.restaurantId,
            branchId = cartItem.branchId,
            name = cartItem.name,
            image = cartItem.image,
            variantName = cartItem.variantName,
            variantPrice = cartItem.basePrice,
            variantId = cartItem.variantId,
            itemPrice = cartItem.totalPrice,
            options = options,
            choices = choices,
            quantity = cartItem.quantity,
            status = cartItem.specialInstructions,
        )

        // The restaurant count is raised by the added quantity whether the item is later merged or
        // inserted.
        insertRestaurantCartIfNeeded(newItem)
        // An item with the same variant, options and choices is merged by adding up the quantities
        val existingItem = cartDataSources.cartDao.getCartItemsByItemId(cartItem.itemId).find {
            // All six fields must match; any differing option, choice, variant or branch produces
            // a separate row, while a match with quantity 2 plus an added 3 is stored as 5.
            it.options == newItem.options &&
                    it.choices == newItem.choices &&
                    it.variantName == newItem.variantName &&
                    it.variantId == newItem.variantId &&
                    it.restaurantId == newItem.restaurantId &&
                    it.branchId == newItem.branchId
        }
        if (existingItem != null) {
            cartDataSources.cartDao.insertCartItem(
                existingItem.copy(
                    quantity = existingItem.quantity + newItem.quantity,
                ),
            )
        } else {
            cartDataSources.cartDao.insertCartItem(newItem)
        }
    }

    private suspend fun insertRestaurantCartIfNeeded(newItem: CartItemEntity) {
        // first() takes the current snapshot of the flow; it is null when no row exists for this
        // restaurant and branch.
        val restaurantItem = cartDataSources.restaurantDao.observeCartRestaurant(restaurant.id, restaurant.branchId)
            .first()

        // Only latitude, longitude and radius are kept; with no delivery offer, null is stored.
        val price = restaurant.deliveryOffer?.let { item ->
            PriceBreakdown(
                latitude = item.latitude,
                longitude = item.longitude,
                radius = item.radius,
            )
        }

        // A new restaurant row starts with this item's quantity; an existing count of 4 with 2
        // added becomes 6.
        if (restaurantItem == null) {
            cartDataSources.restaurantDao.insertCartRestaurant(
                CartRestaurantEntity(
                    restaurantId = restaurant.id,
                    branchId = restaurant.branchId,
                    restaurantName = restaurant.name,
                    imageUrl = restaurant.image,
                    deliveryOffer = price,
                    cartItemsCount = cartItem.quantity,
                    minimumOrderPrice = restaurant.minimumOrderPrice
                ),
            )
        } else {
            cartDataSources.restaurantDao.updateQuantity(restaurant.id, restaurant.branchId, restaurantItem.cartItemsCount.plus(newItem.quantity))
        }
    }

    /**
     * Each call repeats the whole insert, so calling run twice adds the quantity twice to both the
     * item and the restaurant count.
     */
    suspend fun run() {
        insertMutation()
    }
}
