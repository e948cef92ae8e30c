/*
 * Holds the same PrimeGiftViewModel class name string as PrimeGiftViewModelKey does.
 */
package net.fendevik.primegift.presentation;

public abstract class PrimeGiftViewModelTag {
  public static String className = "net.fendevik.primegift.presentation.PrimeGiftViewModel";
}
