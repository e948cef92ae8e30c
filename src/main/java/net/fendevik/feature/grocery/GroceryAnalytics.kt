package net.fendevik.feature.grocery

import net.fendevik.core.util.analytics.AnalyticsTracker

/** The analytics the grocery screens report their events to. */
class GroceryAnalytics(val tracker: AnalyticsTracker)
