/*
 * Holds a static Compose CompositionLocal that carries the current HomeActivity down the UI tree.
 * Reading it with no provider above it calls defaultHomeActivity, which throws
 * IllegalStateException.
 */
package net.fendevik.core;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class HomeActivityLocals {
   private static final ProvidableCompositionLocal<HomeActivity> localHomeActivity = CompositionLocalKt.staticCompositionLocalOf(() -> defaultHomeActivity());

   private static final HomeActivity defaultHomeActivity() {
      throw new IllegalStateException("CompositionLocal HomeActivity not present");
   }

   public static final ProvidableCompositionLocal<HomeActivity> getLocalHomeActivity() {
      return localHomeActivity;
   }
}
