package net.fendevik.stubs

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The reels endpoint (feature/reels ReelsEventsApi): a page of the reels held in memory, only a
 * restaurant's when restaurantId is sent (matched against the reel's categoryData.restId), the reel
 * named by prioritizedVideoId first; reel events (ReelsEventsApi.postEvents), kept in the order received.
 */
object ReelsRoutes : BackendStub.Area {
    /** Reels as the server sends them (ReelResponseDto fields: id, url, title, likeCount, categoryData, ...). */
    val reels = CopyOnWriteArrayList<Map<String, Any?>>()

    /** Reel events as the app sent them (SendReelEventRequestDto fields: videoEventType, videoId, ...). */
    val events = CopyOnWriteArrayList<Map<String, Any?>>()

    override fun install(stub: BackendStub) {
        stub.route("POST", "/sendEvent") { call ->
            @Suppress("UNCHECKED_CAST")
            val sent = call.body(List::class.java) as List<Map<String, Any?>>
            events += sent
            BackendStub.json(mapOf("received" to sent.size))
        }
        stub.route("GET", "/getReels") { call ->
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val size = call.query["size"]?.toIntOrNull() ?: 10
            val restaurantId = call.query["restaurantId"]
            val matching = reels.filter { reel ->
                restaurantId == null || (reel["categoryData"] as? Map<*, *>)?.get("restId") == restaurantId
            }.sortedBy { it["id"] != call.query["prioritizedVideoId"] }
            BackendStub.json(mapOf("page" to page, "result" to matching.drop((page - 1) * size).take(size)))
        }
    }

    override fun reset() {
        reels.clear()
        events.clear()
    }
}
