package net.fendevik.core;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;
import androidx.compose.ui.graphics.A0;

import kotlin.jvm.functions.p;

final class SurfaceComposable implements p {
   public static final SurfaceComposable INSTANCE = new SurfaceComposable();

   /**
    * Wraps the shared crash content lambda in a surface sized by SizeKt.f. k.Q and k.P stay paired
    * under k.H().
    */
   public final void render(Composer composer, int changed) {
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(-1825234510, changed, -1, "net.fendevik.core.ComposableSingletons$CrashActivityKt.lambda-2.<anonymous> (CrashActivity.kt:46)");
         }

         // The content is the singleton from CrashActivityComposables, not a new lambda.
         SurfaceKt.a(SizeKt.f(androidx.compose.ui.i.M0, 0.0F, 1, null), null, A0.b.i(), 0L, null, 0.0F, CrashActivityComposables.INSTANCE.getCrashContentLambda(), composer, 1573254, 58);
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
