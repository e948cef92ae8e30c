/*
 * Holds a fully qualified class name in a mutable static string.
 */
package net.fendevik.core.shareddata.analytics;

public abstract class AnalyticsTrackerClassName {
  public static String analyticsTrackerClassName = "net.fendevik.core.shareddata.analytics.a";
}
