/*
 * Holds the fully qualified ExploreViewModel class name in a public, non-final static field that
 * is set when the class loads.
 */
package net.fendevik.explore.presentation;

public abstract class ExploreViewModelClassName {
  public static String viewModelClassName;

  static {
    viewModelClassName = "net.fendevik.explore.presentation.ExploreViewModel";
  }
}
