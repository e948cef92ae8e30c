/*
 * Describes one reel event sent as JSON, carrying the reel id, optional coordinates and category
 * fields, and the viewing time.
 */
package net.fendevik.feature.reels.data.remote.dto.sendEvent

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.feature.reels.data.remote.dto.ReelCategoryDataDto
import unnamed.TimeStringToMillisSerializer

/**
 * The Kotlin names differ from the JSON keys: eventType is sent as "videoEventType", reelId as
 * "videoId", and viewDurationMillis as "viewDuration" through its own serializer.
 */
@Serializable
@SerialName("net.fendevik.feature.reels.data.remote.dto.sendEvent.SendReelEventRequestDto")
class SendReelEventRequest(
    @SerialName("videoEventType")
    val eventType: Int?,
    @SerialName("videoId")
    val reelId: String,
    val latitude: Double?,
    val longitude: Double?,
    val categoryType: Int?,
    val categoryTextAr: String?,
    val categoryTextEn: String?,
    val categoryData: ReelCategoryDataDto,
    val videoEventLocation: Int?,
    @Serializable(with = TimeStringToMillisSerializer::class)
    @SerialName("viewDuration")
    val viewDurationMillis: Long,
)
