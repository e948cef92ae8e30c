/*
 * Singleton composable body that passes four things to IconKt.a: the painter for
 * DrawableIds.currentLocationIcon, a null description, the value 35 and the color from
 * ThemeColors.getRed.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.jvm.functions.p;

import net.fendevik.DrawableIds;
import net.fendevik.core.theme.ThemeColors;

final class CurrentLocationIconComposable implements p {
   public static final CurrentLocationIconComposable INSTANCE = new CurrentLocationIconComposable();

   public final void render(Composer composer, int changed) {
      // Drawing is skipped only when (changed & 3) equals 2 and composer.l() is true; then
      // composer.P() runs. For example, changed 2 with l() true skips, while changed 0 always
      // draws.
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(-870272707, changed, -1, "net.fendevik.core.basecomponents.ComposableSingletons$CurrentLocationFabKt.lambda-1.<anonymous> (CurrentLocationFab.kt:25)");
         }

         Painter pixel = androidx.compose.ui.res.e.c(DrawableIds.currentLocationIcon, composer, 0);
         long color = ThemeColors.getRed(composer, 0);
         IconKt.a(pixel, null, SizeKt.v(androidx.compose.ui.i.M0, androidx.compose.ui.unit.i.h(35)), color, composer, 432, 0);
         if (k.H()) {
            k.P();
         }

      } else {
         composer.P();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Any Number works as the second argument because it is unboxed via intValue; the result is
      // always kotlin.A.a.
      render((Composer) composer, ((Number) changed).intValue());
      return kotlin.A.a;
   }
}
