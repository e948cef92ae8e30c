/*
 * Feature check whose isFeatureEnabled always returns false and reads no state.
 */
package net.fendevik.extensions;

public abstract class ExtensionDefaults {
  public static final boolean isFeatureEnabled() {
    return false;
  }
}
