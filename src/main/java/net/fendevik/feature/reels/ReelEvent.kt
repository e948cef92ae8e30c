package net.fendevik.feature.reels

import net.fendevik.feature.reels.presentation.data.ReelSpot

/**
 * One interaction with a reel, queued by ReelsViewModel and sent by ReelEventsSender. Identity,
 * not content, tells two events apart, so an event queued while a batch is sent stays queued.
 */
class ReelEvent(
    val reelId: String,
    val eventType: ReelInteractionType,
    var viewDurationMillis: Long,
    val categoryType: Int?,
    val categoryTextEn: String?,
    val categoryTextAr: String?,
    val restaurantId: String?,
    val itemId: String?,
    val deepLink: String?,
    val externalLink: String?,
    val spot: ReelSpot,
)

/** The interaction kinds the server counts; id is the videoEventType sent. */
enum class ReelInteractionType(val id: Int) {
    OPEN(1),
    WATCHED(2),
    CLICK(3),
    Like(4),
    DisLike(5),
}

/** What a reel's action button opens; code is the server's categoryType. */
enum class CategoryType(val code: Int) {
    RESTAURANT(1),
    ITEM(2),
    FEATURE(3),
    LINK(4),
}
