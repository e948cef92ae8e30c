/*
 * Builds the home vertical tabs by reading the first stored location, fetching tabs for those
 * coordinates and mapping each DTO to a `DomainVerticalTab` with fallbacks for missing fields,
 * then emitting one result.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun FlowCollector<DomainVerticalTabs>.homeTabsFlow(
    deps: VerticalHomeTabsRepository
) {
    val useCase = deps.remoteVerticalTabsSource
    // Fixed default coordinates are used when nothing is cached.
    val location = deps.localUserSource.observeLocation().first()
    val lat = location?.latitude ?: 24.74362543820987
    val lng = location?.longitude ?: 46.703746033902846

    // The fetch runs on the source's `ioDispatcher`, and execution comes back to the collector's
    // context before `emit`.
    val response = withContext(useCase.ioDispatcher) {
        VerticalTabsFetchLambda(useCase, lat, lng).invoke()
    }

    // A null `verticalTabs` yields an empty list, a null id becomes `Int.MIN_VALUE`, and an id or
    // `navigationType` with no matching entry falls back to `RESTAURANTS` or `INTERNAL`.
    val tabs = response.verticalTabs?.map { dto ->
        DomainVerticalTab(
            id = dto.id ?: Int.MIN_VALUE,
            backgroundColor = dto.backgroundColor.orEmpty(),
            expandedTabLineColor = dto.expandedTabLineColor.orEmpty(),
            imageUrl = dto.imageUrl.orEmpty(),
            name = dto.name.orEmpty(),
            verticalTabType = VerticalTabType.entries
                .firstOrNull { type -> type.id == dto.id }
                ?: VerticalTabType.RESTAURANTS,
            navigationType = NavigationType.entries
                .firstOrNull { type -> type.value == dto.navigationType }
                ?: NavigationType.INTERNAL
        )

    }.orEmpty()

    emit(DomainVerticalTabs(tabs))
}
