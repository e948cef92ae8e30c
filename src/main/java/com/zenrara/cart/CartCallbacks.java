/*
 * Callbacks a cart view raises for user actions and errors; items are addressed by cart item id,
 * and quantity arrives as text rather than a number.
 */
package com.zenrara.cart;

import com.zenrara.cart.domain.model.ProductType;
import com.zenrara.core.utilities.network.AuthenticationException;

public interface CartCallbacks {
   void onClose();

   void onCheckout();

   void onUpdateQuantity(long cartItemId, String qty);

   void onRemoveItem(long cartItemId);

   void onClear();

   void onReload();

   void onAddItem(long productId, String variantId, ProductType type);

   void onAuthError(AuthenticationException exception);
}
