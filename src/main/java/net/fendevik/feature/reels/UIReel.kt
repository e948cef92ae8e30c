package net.fendevik.feature.reels

import net.fendevik.feature.reels.data.remote.dto.getReels.ReelResponseDto

/** A reel as the reels screens show it (fetchReelsFlow maps each ReelResponseDto to one). */
data class UIReel(
    val reelId: String,
    val videoUrl: String,
    val titleEn: String?,
    val titleAr: String?,
    val descriptionEn: String?,
    val descriptionAr: String?,
    val watchedTriggerMillis: Long?,
    val likes: Int,
    val isLiked: Boolean,
)

internal fun mapReelDtoToUIReel(dto: ReelResponseDto) = UIReel(
    reelId = dto.id.orEmpty(),
    videoUrl = dto.videoUrl,
    titleEn = dto.title,
    titleAr = dto.titleAr,
    descriptionEn = dto.description,
    descriptionAr = dto.descriptionAr,
    watchedTriggerMillis = dto.watchedTriggerSeconds?.let { (it * 1000).toLong() },
    likes = dto.likes ?: 0,
    isLiked = dto.isLiked ?: false,
)
