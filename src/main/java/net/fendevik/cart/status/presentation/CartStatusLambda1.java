/*
 * Supplies a Compose lambda body for the cart status screen that draws nothing of its own.
 * renderContent may return early, and otherwise only starts and ends an optional trace. invoke
 * adapts the generic two-argument call to renderContent.
 */
package net.fendevik.cart.status.presentation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class CartStatusLambda1 implements Function2 {
  public static final CartStatusLambda1 INSTANCE = new CartStatusLambda1();

  CartStatusLambda1() {}

  public final void renderContent(Composer composer, int changed) {
    // With changed = 6, changed & 3 is 2, so if composer.l() also returns true the body calls P
    // and returns before any tracing; changed = 1 gives 1 and falls through.
    if ((changed & 3) == 2 && composer.l()) {
      composer.P();
      return;
    }
    if (ComposerKt.H()) {
      // The key 901030115 is the same one ComposableSingletonsCartStatusScreen registers this
      // instance under.
      ComposerKt.traceEventStart(
          901030115, changed,
          -1,
          "net.fendevik.cart.status.presentation.ComposableSingletons$CartStatusScreenKt.lambda-1.<anonymous> (CartStatusScreen.kt:203)");
    }
    if (ComposerKt.H()) {
      ComposerKt.P();
    }
  }

  // Composable lambda: CartStatusScreen lambda
  @Override
  public Object invoke(Object composer, Object changed) {
    // changed is unboxed through Number, so a non-numeric argument throws ClassCastException and a
    // null one throws NullPointerException.
    this.renderContent((Composer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }
}
