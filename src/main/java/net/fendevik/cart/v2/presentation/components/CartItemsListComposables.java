/*
 * Builds one shared composable wrapper around CartItemsListLambda1.INSTANCE at class
 * initialization, under key -1505848153, which is also the key that lambda traces with. getLambda1
 * returns that same wrapper on every call.
 */
package net.fendevik.cart.v2.presentation.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CartItemsListComposables {
  public static final CartItemsListComposables INSTANCE = new CartItemsListComposables();
  private static Function2 cartItemsLambda1 =
      ComposableLambdaKt.composableLambdaInstance(
          -1505848153,
          false,
          CartItemsListLambda1.INSTANCE);

  // Composable lambda: CartItemsList
  public final Function2 getLambda1() {
    return cartItemsLambda1;
  }
}
