/*
 * Holds the same RatingViewModel class name string as RatingViewModelKey does.
 */
package net.fendevik.rating.presentation;

public abstract class RatingViewModelTag {
  public static String className = "net.fendevik.rating.presentation.RatingViewModel";
}
