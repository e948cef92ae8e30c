package net.fendevik.feature.reels

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

private class PagingDataMapper(
    private val upstream: FlowCollector<PagingData<UIReel>>,
    private val viewModel: ReelsViewModel,
) : FlowCollector<PagingData<ReelResponseDto>> {
    /**
     * PagingData.map runs lazily, so the mapper runs for each item as pages load, not at this
     * emit.
     */
    override suspend fun emit(value: PagingData<ReelResponseDto>) {
        // Step 1: Map each reel through the view model's media source mapper
        val mappedReels = value
            .map { reel -> viewModel.reelMediaSourceMapper(reel) }

        // Step 2: Pass the mapped PagingData on to the collector
        upstream.emit(mappedReels)
    }
}
