package net.fendevik.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.jvm.functions.p;

import net.fendevik.tablereservation.ui.theme.ThemeKt2;

final class ThemeComposable implements p {
   public static final ThemeComposable INSTANCE = new ThemeComposable();

   /**
    * Outermost layer: the table reservation theme wraps the shared surface lambda. Keep the k.Q
    * and k.P calls paired under k.H().
    */
   public final void render(Composer composer, int changed) {
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(1297811090, changed, -1, "net.fendevik.core.ComposableSingletons$CrashActivityKt.lambda-3.<anonymous> (CrashActivity.kt:45)");
         }

         ThemeKt2.TableReservationTheme(CrashActivityComposables.INSTANCE.getSurfaceLambda(), composer, 6);
         if (k.H()) {
            k.P();
         }

      } else {
         composer.P();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      render((Composer) composer, ((Number) changed).intValue());
      return kotlin.A.a;
   }
}
