/*
 * Builds one shared composable wrapper around CatalogCartListLambda1.INSTANCE when the class
 * initializes, under key 1386885284 with the flag false. The lambda traces with that same key.
 * getLambda1 returns this single wrapper on every call.
 */
package net.fendevik.catalogcart.presentation.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class CatalogCartComposables {
  public static final CatalogCartComposables INSTANCE = new CatalogCartComposables();
  private static Function2 catalogCartLambda1 =
      ComposableLambdaKt.composableLambdaInstance(
          1386885284,
          false,
          CatalogCartListLambda1.INSTANCE);

  // Composable lambda: CartItemsList
  public final Function2 getLambda1() {
    return catalogCartLambda1;
  }
}
