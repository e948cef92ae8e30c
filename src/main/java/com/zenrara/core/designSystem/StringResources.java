package com.zenrara.core.designSystem;

/**
 * The ids ascend from stringA to stringI with irregular gaps, so never compute one from another.
 */
public abstract class StringResources {
  public static int stringA = 2132017385;
  public static int stringB = 2132018553;
  public static int stringC = 2132018665;
  public static int stringD = 2132018828;
  public static int stringE = 2132018873;
  public static int stringF = 2132018878;
  public static int stringG = 2132019549;
  public static int stringH = 2132019858;
  public static int stringI = 2132019859;

}
