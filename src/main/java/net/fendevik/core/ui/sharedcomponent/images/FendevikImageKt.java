/*
 * Shows an image for a resource id. FendevikImage merges changed and defaults into a bit mask and
 * skips its body when the mask allows. Otherwise it substitutes default arguments, gets a Painter
 * from e.c and passes it to ImageKt.a. It then registers a callback with the composer's scope that
 * re-enters FendevikImage through updateFendevikImage with the same arguments.
 */
package net.fendevik.core.ui.sharedcomponent.images;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.K0;
import androidx.compose.runtime.k;
import androidx.compose.runtime.z0;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.g;
import androidx.compose.ui.res.e;

import kotlin.A;

public abstract class FendevikImageKt {

   public static final void FendevikImage(androidx.compose.ui.i modifier, int resId, g contentScale, Composer composer, int changed, int defaults) {
      int dirty;
      composer = composer.k(-152633002);
      // dirty holds a group per parameter: modifier in bits 1–2, resId in bits 4–5, contentScale
      // in bits 7–8. A defaulted parameter gets both bits of its group (6, 48, 384), and a group
      // already nonzero in changed is kept as is.
      if ((defaults & 1) != 0) {
         dirty = changed | 6;
      } else if ((changed & 6) == 0) {
         dirty = changed | (composer.Y(modifier) ? 4 : 2);
      } else {
         dirty = changed;
      }

      if ((defaults & 2) != 0) {
         dirty |= 48;
      } else if ((changed & 48) == 0) {
         dirty |= composer.e(resId) ? 32 : 16;
      }

      if ((defaults & 4) != 0) {
         dirty |= 384;
      } else if ((changed & 384) == 0) {
         dirty |= composer.Y(contentScale) ? 256 : 128;
      }

      // The mask 147 tests bit 0 and bits 1, 4 and 7; e.g. all defaults with changed 0 give dirty
      // 438, and 438 & 147 = 146, while a set bit 0, or 32 instead of 16 from composer.e(resId),
      // breaks the match and runs the body.
      if ((dirty & 147) == 146 && composer.l()) {
         composer.P();
      } else {
         // Defaults are filled in only when the body runs; resId has no substitute, so bit 2 of
         // defaults only changes dirty.
         if ((defaults & 1) != 0) {
            modifier = androidx.compose.ui.i.M0;
         }

         if ((defaults & 4) != 0) {
            contentScale = g.a_4.d();
         }

         if (k.H()) {
            k.Q(-152633002, dirty, -1, "net.fendevik.core.ui.sharedcomponent.images.FendevikImage (fendevikLocalImage.kt:28)");
         }

         Painter painter = e.c(resId, composer, dirty >> 3 & 14);
         // The shifts move the modifier group to bits 7–9 and the contentScale group to bits
         // 13–15; e.g. dirty 438 gives 384 | 48 | 24576 = 25008.
         ImageKt.a(painter, null, modifier, null, contentScale, 0.0F, null, composer, (dirty << 6 & 896) | 48 | (dirty << 6 & 57344), 104);
         if (k.H()) {
            k.P();
         }
      }

      // Re-run this composable with the same arguments when its scope is invalidated
      K0 scope = composer.n();
      if (scope != null) {
         // Lambdas may capture only effectively final locals, and modifier and contentScale are
         // reassigned above, so copies are taken; the callback receives the original changed and
         // defaults, not dirty.
         androidx.compose.ui.i finalModifier = modifier;
         g finalContentScale = contentScale;
         scope.a((given0, given1) -> updateFendevikImage(finalModifier, resId, finalContentScale, changed, defaults, (Composer) given0, (Integer) given1));
      }
   }

   public static final A updateFendevikImage(androidx.compose.ui.i modifier, int resId, g contentScale, int changed, int defaults, Composer composer, int force) {
      // Sets bit 0 of changed before passing it to z0.a, keeps defaults unchanged, and returns
      // A.a.
      FendevikImage(modifier, resId, contentScale, composer, z0.a(changed | 1), defaults);
      return A.a;
   }
}
