/*
 * Holds the PrimeGiftViewModel fully qualified class name in a public static field.
 */
package net.fendevik.primegift.presentation;

public abstract class PrimeGiftViewModelKey {
  public static String className = "net.fendevik.primegift.presentation.PrimeGiftViewModel";
}
