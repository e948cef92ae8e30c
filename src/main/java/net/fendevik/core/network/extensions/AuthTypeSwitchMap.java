/*
 * Builds a table indexed by AuthType ordinal that gives 1 for ACCESS_TOKEN, 2 for JWT and 0 for
 * any other constant.
 */
package net.fendevik.core.network.extensions;

import net.fendevik.core.network.models.AuthType;

public abstract class AuthTypeSwitchMap {
  public static final int[] $SwitchMap$net$fendevik$core$network$models$AuthType;

  // Maps AuthType ordinals to switch case indexes
  static {
    int[] ordinals = new int[AuthType.values().length];
    // Catching NoSuchFieldError lets a missing constant leave its slot at 0 instead of failing
    // class initialization.
    try {
      ordinals[AuthType.ACCESS_TOKEN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[AuthType.JWT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$net$fendevik$core$network$models$AuthType = ordinals;
  }
}
