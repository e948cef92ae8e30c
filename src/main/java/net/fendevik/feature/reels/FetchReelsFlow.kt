/*
 * Wraps one remote page request in a cold flow that, each time it is collected, emits exactly one
 * list of UI reels.
 */
package net.fendevik.feature.reels

import kotlinx.coroutines.flow.flow
import net.fendevik.feature.reels.presentation.data.ReelSpot

internal fun fetchReelsFlow(
    source: ReelsPagerRepository,
    category: String?,
    language: String?,
    cursor: String?,
    spot: ReelSpot,
    page: Int,
    pageSize: Int
) = flow {
    val response = source.remoteReelsSource.getReels(category, language, cursor, spot, page, pageSize)
    // A null reels field emits an empty list rather than failing.
    emit(
        response.reels?.map(::mapReelDtoToUIReel) ?: emptyList()
    )
}
