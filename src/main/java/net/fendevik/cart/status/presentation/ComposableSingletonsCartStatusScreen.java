/*
 * Builds one shared composable wrapper around CartStatusLambda1.INSTANCE when the class
 * initializes, under key 901030115 with the flag false.
 */
package net.fendevik.cart.status.presentation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsCartStatusScreen {
  public static final ComposableSingletonsCartStatusScreen INSTANCE =
      new ComposableSingletonsCartStatusScreen();

  private static Function2 cartStatusLambda1 =
      ComposableLambdaKt.composableLambdaInstance(901030115, false, CartStatusLambda1.INSTANCE);

  // Composable lambda: CartStatusScreen lambda
  public final Function2 getLambda1() {
    // Every call returns that same wrapper instance.
    return cartStatusLambda1;
  }
}
