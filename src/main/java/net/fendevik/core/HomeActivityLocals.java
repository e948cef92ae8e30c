package net.fendevik.core;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class HomeActivityLocals {
   /**
    * The default factory throws, so a HomeActivity must be provided before this local is read.
    * Typed as ComponentActivity while HomeActivity is not in the build; callers that need its own
    * members cast, as they do.
    */
   private static final ProvidableCompositionLocal<ComponentActivity> localHomeActivity = CompositionLocalKt.staticCompositionLocalOf(() -> defaultHomeActivity());

   private static final ComponentActivity defaultHomeActivity() {
      throw new IllegalStateException("CompositionLocal HomeActivity not present");
   }

   public static final ProvidableCompositionLocal<ComponentActivity> getLocalHomeActivity() {
      return localHomeActivity;
   }
}
