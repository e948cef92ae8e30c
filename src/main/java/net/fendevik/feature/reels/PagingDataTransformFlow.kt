/*
 * Collector that maps each item of every emitted PagingData through ReelDtoMappingLambda before
 * emitting downstream.
 */
package net.fendevik.feature.reels

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

internal class PagingDataTransformFlow (
    private val collector: FlowCollector<PagingData<Any>>,
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        collector.emit(value.map {
            // The cast throws if an item is not a ReelResponseDto.
            ReelDtoMappingLambda(it as ReelResponseDto)
        })
    }
}
