/*
 * Bundles what home logic needs: feature flags, the tabs repository, a scope and an event sink,
 * plus state access where updateState takes an old-to-new state transform.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.CoroutineScope
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource

class HomeViewModelParams(
    val featureFlags: FeatureFlagSource,
    val verticalHomeTabsRepository: VerticalHomeTabsRepository,
    val updateState: ((HomeScreenState) -> HomeScreenState) -> Unit,
    val getCurrentState: () -> HomeScreenState,
    val viewModelScope: CoroutineScope,
    val onEvent: (HomeEvent) -> Unit
)
