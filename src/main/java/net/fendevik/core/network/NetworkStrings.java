package net.fendevik.core.network;

/**
 * Non-final static ints, so their values can change at runtime.
 */
public abstract class NetworkStrings {
  public static int networkStringA = 2132018186;
  public static int networkStringB = 2132019496;
  public static int networkStringC = 2132020200;
  public static int networkStringD = 2132020344;
}
