package net.fendevik.core;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.w0;

public abstract class HomeActivityLocals {
   /**
    * The default factory throws, so a HomeActivity must be provided before this local is read.
    */
   private static final w0 localHomeActivity = CompositionLocalKt.g(() -> defaultHomeActivity());

   private static final HomeActivity defaultHomeActivity() {
      throw new IllegalStateException("CompositionLocal HomeActivity not present");
   }

   public static final w0 getLocalHomeActivity() {
      return localHomeActivity;
   }
}
