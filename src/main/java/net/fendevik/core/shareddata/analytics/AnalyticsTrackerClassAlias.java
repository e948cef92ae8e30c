/*
 * Holds a fully qualified class name in a mutable static string.
 */
package net.fendevik.core.shareddata.analytics;

public abstract class AnalyticsTrackerClassAlias {
  public static String analyticsTrackerClassAlias = "net.fendevik.core.shareddata.analytics.a";
}
