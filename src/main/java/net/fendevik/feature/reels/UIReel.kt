package net.fendevik.feature.reels

import net.fendevik.feature.reels.data.remote.dto.ReelCategoryDataDto
import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

/** A reel as the reels screens show it (fetchReelsFlow maps each ReelResponseDto to one). */
data class UIReel(
    val reelId: String,
    val videoUrl: String,
    val titleEn: String?,
    val titleAr: String?,
    val descriptionEn: String?,
    val descriptionAr: String?,
    val watchedTriggerMillis: Long,
    val likes: Int,
    val isLiked: Boolean,
    val categoryType: CategoryType? = null,
    val categoryTextEn: String? = null,
    val categoryTextAr: String? = null,
    val categoryData: ReelCategoryDataDto? = null,
    /** The logo shown beside the reel's title; a reel without one shows none. */
    val restaurantLogo: String? = null,
) {
    /** Where the reel was left playing (ReelsBase.ReelDisposed). */
    var playbackPositionMillis: Long = 0

    /** What the action button opens: the restaurant, item, deep link or external link. */
    val categoryValue: String?
        get() = when (categoryType) {
            CategoryType.RESTAURANT -> categoryData?.restaurantId
            CategoryType.ITEM -> categoryData?.itemId
            CategoryType.FEATURE -> categoryData?.deepLink
            CategoryType.LINK -> categoryData?.externalLink
            null -> null
        }
}

internal fun mapReelDtoToUIReel(dto: ReelResponseDto) = UIReel(
    reelId = dto.id.orEmpty(),
    videoUrl = dto.videoUrl,
    titleEn = dto.title,
    titleAr = dto.titleAr,
    descriptionEn = dto.description,
    descriptionAr = dto.descriptionAr,
    // A reel that names no trigger counts as watched once it starts.
    watchedTriggerMillis = dto.watchedTriggerSeconds?.let { (it * 1000).toLong() } ?: 0L,
    likes = dto.likes ?: 0,
    isLiked = dto.isLiked ?: false,
    categoryType = dto.categoryType?.let { CategoryType.valueOf(it.name) },
    categoryTextEn = dto.categoryTextEn,
    categoryTextAr = dto.categoryTextAr,
    categoryData = dto.categoryData,
    restaurantLogo = dto.restaurantLogo,
)
