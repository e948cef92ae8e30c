/*
 * Holds the same PrimeViewModel class name string as PrimeViewModelKey does.
 */
package net.fendevik.prime.presentation;

public abstract class PrimeViewModelTag {
  public static String className = "net.fendevik.prime.presentation.PrimeViewModel";
}
