/*
 * Holds immutable banner data: id, image, title, banner type and link.
 */
package net.fendevik.feature.home

data class UiBanner(
    val id: Int,
    val imageUrl: String,
    val title: String,
    val bannerType: BannerType,
    val bannerLink: String,
)
