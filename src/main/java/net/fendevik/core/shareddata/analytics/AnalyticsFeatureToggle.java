/*
 * Reports analytics as on: isAnalyticsEnabled always returns true.
 */
package net.fendevik.core.shareddata.analytics;

public abstract class AnalyticsFeatureToggle {
  public static boolean isAnalyticsEnabled() { return
 true
      ;
    }

}
