/*
 * Singleton composable body keyed -787746392 that emits no content of its own. Its only calls are
 * the k.H-guarded k.Q and k.P pair, or composer.P().
 */
package net.fendevik.core.basecomponents;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import kotlin.jvm.functions.p;

final class GeneralRequestPermissionsComposable implements p {
   public static final GeneralRequestPermissionsComposable INSTANCE = new GeneralRequestPermissionsComposable();

   public final void render(Composer composer, int changed) {
      // Uses the same branch test as the icon bodies: only (changed & 3) == 2 with composer.l()
      // true leads to composer.P().
      if ((changed & 3) != 2 || !composer.l()) {
         if (k.H()) {
            k.Q(-787746392, changed, -1, "net.fendevik.core.basecomponents.ComposableSingletons$GeneralRequestPermissionsKt.lambda-1.<anonymous> (GeneralRequestPermissions.kt:23)");
         }

         if (k.H()) {
            k.P();
         }

      } else {
         composer.P();
      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // Converts the boxed flags through Number.intValue and always returns kotlin.A.a.
      render((Composer) composer, ((Number) changed).intValue());
      return kotlin.A.a;
   }
}
