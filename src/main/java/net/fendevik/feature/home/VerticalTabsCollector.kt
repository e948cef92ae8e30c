/*
 * Turns each emitted set of domain vertical tabs into UI tabs and writes them into the screen
 * state. The SHOPS tab is dropped unless its feature flag is on, hex colors are parsed, and the
 * first kept tab becomes the selected one.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector

internal class VerticalTabsCollector(
    private val stateHolder: HomeViewModelParams
) : FlowCollector<DomainVerticalTabs> {

    override suspend fun emit(value: DomainVerticalTabs) {
        // The first tab that survives filtering is marked selected, even when a hidden SHOPS tab
        // comes before it.
        var firstVisibleFound = false
        val mappedTabs = value.verticalTabs
            .mapIndexed { index, uiModel ->
                // Get feature flags from stateHolder
                val featureFlags = stateHolder.featureFlags

                // A null flag result counts as disabled, the same as false.
                if (featureFlags.isPikVerticalTabEnabled() != true && uiModel.verticalTabType == VerticalTabType.SHOPS) {
                    return@mapIndexed null
                }
                UiVerticalTab(
                    backgroundColor = uiModel.backgroundColor.map {
                        // Only one leading '#' is stripped, so '#1A2B3C' becomes '1A2B3C' before
                        // parsing.
                        hexToColor(it.removePrefix("#"))
                    },
                    expandedTabLineColor = uiModel.expandedTabLineColor.map {
                        hexToColor(it.removePrefix("#"))
                    },
                    imageUrl = uiModel.imageUrl,
                    name = uiModel.name,
                    navigationType = uiModel.navigationType,
                    verticalTabType = uiModel.verticalTabType,
                    isSelected = (!firstVisibleFound).also { firstVisibleFound = true },
                    id = uiModel.id
                )
            }
            .filterNotNull()

        // Update state using the stateHolder's updateState function
        stateHolder.updateState {
            it.copy(
                verticalTabs = if (mappedTabs.size > 1) mappedTabs else emptyList(),
                selectedTab = mappedTabs.firstOrNull() ?: it.selectedTab
            )
        }
    }
}
