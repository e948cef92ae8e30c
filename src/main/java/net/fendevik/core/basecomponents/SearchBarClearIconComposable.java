/*
 * Singleton composable body that passes four things to IconKt.a: the painter for
 * DrawableIds.clearSearchIcon, the description "Clear Search", the value 14 and the color from
 * A0.b.d().
 */
package net.fendevik.core.basecomponents;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;
import androidx.compose.ui.graphics.A0;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.p;

import net.fendevik.DrawableIds;

final class SearchBarClearIconComposable implements p {
   public static final SearchBarClearIconComposable INSTANCE = new SearchBarClearIconComposable();

   public final void render(Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.l() is true; any other
      // flag value takes the drawing branch.
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(-277862771, changed, -1, "net.fendevik.core.basecomponents.ComposableSingletons$SearchBarKt.lambda-1.<anonymous> (SearchBar.kt:164)");
         }

         Painter pixel = androidx.compose.ui.res.e.c(DrawableIds.clearSearchIcon, composer, 0);
         long color = A0.b.d();
         IconKt.a(pixel, "Clear Search", SizeKt.v(androidx.compose.ui.i.M0, androidx.compose.ui.unit.i.h(14)), color, composer, 3504, 0);
         if (k.H()) {
            k.P();
         }

      } else {
         composer.P();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Unboxes the flags through Number so any numeric box works, and always returns kotlin.A.a.
      render((Composer) composer, ((Number) changed).intValue());
      return kotlin.A.a;
   }
}
