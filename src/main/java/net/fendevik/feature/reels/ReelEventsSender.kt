/*
 * Turns a batch of reel events into send-event requests, stamps each with the user's current
 * location, and posts them all in one call through the repository's remote source. After that it
 * emits the original events to the collector.
 */
package net.fendevik.feature.reels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import net.fendevik.feature.reels.data.remote.dto.ReelCategoryDataDto
import net.fendevik.feature.reels.data.remote.dto.sendEvent.SendReelEventRequest

internal class ReelEventsSender (
    private val repository: ReelsPagerRepository,
    private val reels: List<ReelEvent>
) {

    suspend fun send(collection: FlowCollector<List<ReelEvent>>) {
        // Only the first location emitted is used; a null location leaves latitude and longitude
        // null in every request.
        val location = repository.localUserSource.observeLocation().first()
        val requests = reels.map { event ->
            SendReelEventRequest(
                eventType = event.eventType.id,
                reelId = event.reelId,
                latitude = location?.latitude,
                longitude = location?.longitude,
                categoryType = event.categoryType,
                categoryTextAr = event.categoryTextAr,
                categoryTextEn = event.categoryTextEn,
                categoryData = with(event) { ReelCategoryDataDto(restaurantId, itemId, externalLink, deepLink) },
                videoEventLocation = event.spot.id,
                viewDurationMillis = event.viewDurationMillis
            )


        }
        repository.remoteReelsSource.postEvents(requests)
        // This runs only after postEvents returns, so if posting throws, nothing is emitted.
        collection.emit(reels)
    }
}
