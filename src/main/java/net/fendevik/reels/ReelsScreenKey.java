/*
 * Holds the ReelsViewModel fully qualified class name in a public static field.
 */
package net.fendevik.reels;

public abstract class ReelsScreenKey {
  public static String className = "net.fendevik.reels.ReelsViewModel";
}
