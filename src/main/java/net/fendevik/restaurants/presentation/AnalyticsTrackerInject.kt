/*
 * Supplies an AnalyticsTracker on demand: each invocation fetches the Koin instance from the given
 * component and resolves the tracker with the optional qualifier and parameters.
 */
package net.fendevik.restaurants.presentation

import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerInject(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker = koinComponent.getKoin().j().d()
        .e(AnalyticsTracker::class, qualifier, parameters)
}
