/*
 * Reads the stored location once per coordinate, fetches the attribute groups for it on the I/O
 * dispatcher, turns each response item into a domain item with defaults for missing fields, and
 * emits the whole list to the collector as one value.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import net.fendevik.feature.home.data.remote.dto.attributesGroupByType.AttributesGroupsResponseItemDto

class AttributesByTypeFlowLambda(
    private val source: RemoteAttributesRepository,
    private val count: Int,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<DomainAttributesGroupsItem>>
    ) {
        // Falls back to fixed coordinates when no location is stored
        val lat =
            source.localUserSource
                .observeLocation()
                .first()?.latitude ?: 24.743625438209870
        val long =
            source.localUserSource
                .observeLocation()
                .first()?.longitude ?: 46.703746033902846

        val dependencies = source.remoteAttributesGroupsByTypeSource
        // Only the fetch moves to the I/O dispatcher. The emit stays outside withContext because a
        // flow must emit from the collector's own context.
        val attributes: List<AttributesGroupsResponseItemDto> = withContext(dependencies.ioDispatcher) {
            AttributesGroupsFetcher(dependencies, count, lat, long).fetch()
        }

        // Missing ids and restaurant counts become Int.MIN_VALUE, so callers must check for that
        // value before treating them as real numbers.
        collector.emit(
            attributes.map { item ->
                DomainAttributesGroupsItem(
                    active = item.active ?: false,
                    id = item.id ?: Int.MIN_VALUE,
                    imageUrl = item.imageUrl ?: "",
                    name = item.name ?: "",
                    numberOfRestaurants = item.numberOfRestaurants ?: Int.MIN_VALUE,
                )
            },
        )
    }
}
