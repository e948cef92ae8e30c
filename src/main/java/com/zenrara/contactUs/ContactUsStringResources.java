package com.zenrara.contactUs;

/**
 * The fields are not final, so they are read at runtime and may be reassigned.
 */
public abstract class ContactUsStringResources {

  public static int titleStringRes = 2132017792;
  public static int messageStringRes = 2132018472;
}
