/*
 * Singleton exposing one lambda, built once at class load from CurrentLocationIconComposable with
 * the key that composable also passes to k.Q.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.p;

public final class CurrentLocationFabComposables {
   public static final CurrentLocationFabComposables INSTANCE = new CurrentLocationFabComposables();
   private static p iconLambda = b.c(-870272707, false, CurrentLocationIconComposable.INSTANCE);

   public final p getIconLambda() {
      return iconLambda;
   }
}
