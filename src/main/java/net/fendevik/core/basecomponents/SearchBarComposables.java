/*
 * Singleton holding one lambda, built once at class load from SearchBarClearIconComposable, under
 * the -277862771 key that body also uses.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.p;

public final class SearchBarComposables {
   public static final SearchBarComposables INSTANCE = new SearchBarComposables();
   private static p clearIconLambda = b.c(-277862771, false, SearchBarClearIconComposable.INSTANCE);

   public final p getClearIconLambda() {
      return clearIconLambda;
   }
}
