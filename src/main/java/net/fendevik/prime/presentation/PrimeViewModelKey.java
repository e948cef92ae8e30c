/*
 * Holds the PrimeViewModel fully qualified class name in a public static field.
 */
package net.fendevik.prime.presentation;

public abstract class PrimeViewModelKey {
  public static String className = "net.fendevik.prime.presentation.PrimeViewModel";
}
