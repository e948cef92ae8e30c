/*
 * Exposes an AnalyticsTracker as its only property, analytics.
 */
package net.fendevik.feature.menu

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker

class StoreMenuLogEventsUseCase internal constructor(
    val analytics: AnalyticsTracker
)
