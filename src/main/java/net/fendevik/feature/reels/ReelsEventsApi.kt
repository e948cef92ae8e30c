/*
 * Wraps two reels HTTP calls on the shared Ktor client, both addressed relative to
 * networkConfig.baseUrl: a GET that decodes one page of reels, and a POST that sends a list of
 * reel events as one JSON body. Neither method catches anything, so an exception from the request
 * or from decoding reaches the caller.
 */
package net.fendevik.feature.reels

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelsPageResponse
import net.fendevik.feature.reels.data.remote.dto.sendEvent.SendReelEventRequest
import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * The reels endpoints: one page of a spot's reels, a restaurant branch's when its ids are given
 * (the reel asked for first);
 * a batch of reel events.
 */
internal class ReelsEventsApi(
    private val httpClient: HttpClient,
    private val networkConfig: NetworkConfig,
) {
    /**
     * The page and size arguments pick the slice, and prioritizedVideoId defaults to null when no
     * reel is asked for first.
     */
    suspend fun getReels(
        category: String?,
        restaurantId: String?,
        restaurantBranchId: String?,
        spot: ReelSpot?,
        page: Int,
        size: Int,
        prioritizedVideoId: String? = null,
    ): ReelsPageResponse = httpClient.get(networkConfig.baseUrl + "getReels") {
        // Ktor's parameter() appends nothing for a null value, so each null argument leaves its
        // key out of the query string instead of sending it empty.
        parameter("category", category)
        parameter("restaurantId", restaurantId)
        parameter("branchId", restaurantBranchId)
        // The spot is sent by its enum name (e.g. "Home"), not by the numeric id that reel events
        // carry.
        parameter("spot", spot?.name)
        parameter("page", page)
        parameter("size", size)
        parameter("prioritizedVideoId", prioritizedVideoId)
    }.body()

    /**
     * The whole batch goes in a single request, and the response body is never read.
     */
    suspend fun postEvents(events: List<SendReelEventRequest>) {
        httpClient.post(networkConfig.baseUrl + "sendEvent") {
            contentType(ContentType.Application.Json)
            setBody(events)
        }
    }
}
