/*
 * Singleton holding one lambda, built once at class load from GeneralRequestPermissionsComposable,
 * with the -787746392 key that body passes to k.Q.
 */
package net.fendevik.core.basecomponents;

import androidx.compose.runtime.internal.b;

import kotlin.jvm.functions.p;

public final class GeneralRequestPermissionsComposables {
   public static final GeneralRequestPermissionsComposables INSTANCE = new GeneralRequestPermissionsComposables();
   private static p permissionsLambda = b.c(-787746392, false, GeneralRequestPermissionsComposable.INSTANCE);

   public final p getPermissionsLambda() {
      return permissionsLambda;
   }
}
