/*
 * Declares the cart cache operations as Kotlin suspending calls. Each call takes a trailing
 * Continuation and returns an Object, which is either the result or the coroutine-suspended
 * marker. Items are keyed by int id for removal and updateItemQuantity, but by String id for
 * special instructions, variants and setItemQuantity.
 */
package net.fendevik.core.cache.domain.repository;

import kotlin.coroutines.Continuation;

import net.fendevik.core.cache.domain.model.cart.CartItem;
import net.fendevik.core.cache.domain.model.cart.restaurnat.DomainCartRestaurant;

public interface CacheRepository {

    /**
     * save current restaurant branch
     */
    Object saveRestaurantBranch(String restaurantId, int branchId, Continuation continuation);

    /**
     * save current item
     */
    Object saveCartItem(CartItem cartItem, DomainCartRestaurant restaurant, Continuation continuation);

    /**
     * Remove cart item
     */
    Object removeCartItem(int itemId, Continuation continuation);

    /**
     * update item quantity
     */
    Object updateItemQuantity(int itemId, int quantity, Continuation continuation);

    Object clearCart(Continuation continuation);

    /**
     * update special instructions
     */
    Object updateSpecialInstructions(String itemId, String instructions, Continuation continuation);

    Object moveCartItem(int from, int to, Continuation continuation);

    Object removeRestaurant(String restaurantId, Continuation continuation);

    Object updateVariant(String itemId, String variant, Continuation continuation);

    /**
     * Both setItemQuantity and updateItemQuantity take a quantity, but they differ in id type, so
     * callers must pick the one that matches the id form they hold.
     */
    Object setItemQuantity(String itemId, int quantity, Continuation continuation);
}
