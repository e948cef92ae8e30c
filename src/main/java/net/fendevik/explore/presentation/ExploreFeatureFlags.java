/*
 * Feature switch whose isExploreEnabled check always returns true and reads no state.
 */
package net.fendevik.explore.presentation;

public abstract class ExploreFeatureFlags {
  public static boolean isExploreEnabled() {
    return true;
  }
}
