/*
 * Holds the same ReelsViewModel class name string as ReelsScreenKey does.
 */
package net.fendevik.reels;

public abstract class ReelsScreenTag {
  public static String className = "net.fendevik.reels.ReelsViewModel";
}
