/*
 * Holds the RatingViewModel fully qualified class name in a public static field.
 */
package net.fendevik.rating.presentation;

public abstract class RatingViewModelKey {
  public static String className = "net.fendevik.rating.presentation.RatingViewModel";
}
