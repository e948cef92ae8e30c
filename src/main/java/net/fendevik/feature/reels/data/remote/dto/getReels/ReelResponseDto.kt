/*
 * Serializable reel item from the reels response. Only videoUrl, read from the JSON key url, has
 * no default, so a reel without url fails to decode.
 */
package net.fendevik.feature.reels.data.remote.dto.getReels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.fendevik.feature.reels.ReelCategoryTypeSerializer
import net.fendevik.feature.reels.data.remote.dto.ReelCategoryDataDto

/**
 * categoryType is decoded through ReelCategoryTypeSerializer instead of the generated serializer.
 * The JSON keys likeCount and viewDurationInSeconds are read into likes and watchedTriggerSeconds.
 */
@Serializable
internal class ReelResponseDto(
    val id: String? = null,
    val title: String? = null,
    val titleAr: String? = null,
    val description: String? = null,
    val descriptionAr: String? = null,
    @SerialName("url") val videoUrl: String,
    @SerialName("viewDurationInSeconds") val watchedTriggerSeconds: Double? = null,
    val categoryData: ReelCategoryDataDto? = null,
    val categoryTextEn: String? = null,
    val categoryTextAr: String? = null,
    @Serializable(with = ReelCategoryTypeSerializer::class) val categoryType: ReelCategoryTypeDto? = null,
    @SerialName("likeCount") val likes: Int? = null,
    val isLiked: Boolean? = null,
    val restaurantLogo: String? = null
)
