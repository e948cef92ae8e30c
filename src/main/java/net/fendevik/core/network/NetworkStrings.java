package net.fendevik.core.network;

import net.fendevik.R;

/**
 * Non-final static ints, so their values can change at runtime.
 */
public abstract class NetworkStrings {
  public static int networkStringA = 2132018186;
  public static int networkStringB = 2132019496;
  public static int networkStringC = 2132020200;
  public static int networkStringD = 2132020344;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int error_backend_outdated = R.string.error_backend_outdated;
    public static int error_forbidden = R.string.error_forbidden;
    public static int error_network_connect_generic = R.string.error_network_connect_generic;
    public static int error_network_generic = R.string.error_network_generic;
}
