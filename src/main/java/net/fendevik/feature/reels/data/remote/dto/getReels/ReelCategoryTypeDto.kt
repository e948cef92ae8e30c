package net.fendevik.feature.reels.data.remote.dto.getReels

/**
 * What a reel's button opens: a restaurant, an item, an app feature or a link. The server sends
 * the id (ReelCategoryTypeSerializer); an unknown id decodes to null.
 */
internal enum class ReelCategoryTypeDto(val id: Int) {
    RESTAURANT(1),
    ITEM(2),
    FEATURE(3),
    LINK(4),
}
