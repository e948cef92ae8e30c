package net.fendevik.core;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.p;

/**
 * Shared crash-screen lambdas: the theme wraps the surface, and the surface wraps the crash
 * content.
 */
public final class CrashActivityComposables {
   public static final CrashActivityComposables INSTANCE = new CrashActivityComposables();
   /**
    * Each integer key equals the one its composable passes to k.Q, so keep them in step.
    */
   private static p crashContentLambda = b.c(2019928566, false, CrashContentComposable.INSTANCE);
   private static p surfaceLambda = b.c(-1825234510, false, SurfaceComposable.INSTANCE);
   private static p themeLambda = b.c(1297811090, false, ThemeComposable.INSTANCE);

   public final p getCrashContentLambda() {
      return crashContentLambda;
   }

   public final p getSurfaceLambda() {
      return surfaceLambda;
   }

   public final p getThemeLambda() {
      return themeLambda;
   }
}
