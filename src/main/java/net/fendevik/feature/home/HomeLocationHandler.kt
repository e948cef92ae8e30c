/*
 * Bundles a user source, an analytics tracker, a coroutine scope and a callback taking one
 * nullable value as public constructor properties.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker

class HomeLocationHandler(
    val localUserSource: UserSource,
    val analytics: AnalyticsTracker,
    val viewModelScope: CoroutineScope,
    val onLocationAvailable: (x: Any?) -> Unit
) {}
