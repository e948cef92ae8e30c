package net.fendevik.core;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.jvm.functions.p;

final class CrashContentComposable implements p {
   public static final CrashContentComposable INSTANCE = new CrashContentComposable();

   /**
    * Shows the crash screen. k.Q and k.P sit under the same k.H() check and must stay paired.
    */
   public final void render(Composer composer, int changed) {
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(2019928566, changed, -1, "net.fendevik.core.ComposableSingletons$CrashActivityKt.lambda-1.<anonymous> (CrashActivity.kt:50)");
         }

         CrashActivityKt.showCrashScreen(composer, 0);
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
