/*
 * Returns the AnalyticsTracker from AppModule.provideAnalytics; if that returns null, Dagger's
 * checkNotNullFromProvides throws a NullPointerException.
 */
package net.fendevik.di;

import dagger.internal.Factory;

import net.fendevik.core.util.analytics.AnalyticsTracker;

public abstract class AnalyticsFactory implements Factory {
  public static AnalyticsTracker provideAnalytics(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalytics());
  }
}
