/*
 * Renders the catalog cart list title inside a Compose lambda, with the same steps and the same
 * cartItemsListText resource as the v2 cart list title. renderContent may return early, starts an
 * optional trace, looks up the string, and passes it with the current font family to TextKt.c
 * before closing the trace. invoke unboxes changed through Number and returns Unit.
 */
package net.fendevik.catalogcart.presentation.components;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.fendevik.StringResourceIds;
import net.fendevik.core.theme.FendevikTypographyKt;

final class CatalogCartListLambda1 implements Function2 {
  public static final CatalogCartListLambda1 INSTANCE = new CatalogCartListLambda1();

  CatalogCartListLambda1() {}

  public final void renderContent(Composer composer, int changed) {
    // For example, changed = 2 gives changed & 3 = 2, so if composer.l() returns true the body
    // calls P and skips the title; changed = 0 always proceeds.
    if ((changed & 3) == 2 && composer.l()) {
      composer.P();
      return;
    }
    if (ComposerKt.H()) {
      // The key 1386885284 is the one CatalogCartComposables registers this instance under.
      ComposerKt.traceEventStart(
          1386885284, changed,
          -1,
          "net.fendevik.catalogcart.presentation.components.ComposableSingletons$CartItemsListKt.lambda-1.<anonymous> (CartItemsList.kt:100)");
    }
    String title =
        StringResources_androidKt.stringResource(StringResourceIds.cartItemsListText, composer, 0);
    // Read on each render, so a changed font family takes effect on the next pass through this
    // body.
    final FontFamily currentFontFamily = FendevikTypographyKt.getCurrentFontFamily();
    // Only the title, the font family and the composer carry real values; the rest are nulls,
    // zeros and false, and the trailing 131006 is passed through unchanged.
    TextKt.c(
        title,
        null,
        0L,
        0L,
        null,
        null,
        currentFontFamily,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        0,
        0,
        131006);
    if (ComposerKt.H()) {
      ComposerKt.P();
    }
  }

  // Composable lambda: CartItemsList
  @Override
  public Object invoke(Object composer, Object changed) {
    this.renderContent((Composer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }
}
