/*
 * Joins a price and a currency with one space, ordering them by the composition's layout
 * direction, and returns an empty string when either is null.
 */
package net.fendevik.core.ui.extensions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

public abstract class CurrencyPriceExtensionsKt {

   public static final String formatPriceWithCurrency(String priceString, String currency, Composer composer, int changed) {
      composer.startReplaceGroup(1988087585);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1988087585, changed, -1, "net.fendevik.core.ui.extensions.formatPriceWithCurrency (currencyPriceExtension.kt:21)");
      }

      if (priceString != null && currency != null) {
         String formatted;
         // e.g. price "12.50" and currency "EUR" give "12.50 EUR" under Rtl and "EUR 12.50" under
         // any other direction.
         if (composer.consume(CompositionLocalsKt.getLocalLayoutDirection()) == LayoutDirection.Rtl) {
            formatted = priceString + " " + currency;
         } else {
            formatted = currency + " " + priceString;
         }

         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         // Both branches end the trace and the replace group before returning, keeping them
         // balanced with the start calls above.
         composer.endReplaceGroup();
         return formatted;
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }

         composer.endReplaceGroup();
         return "";
      }
   }
}
