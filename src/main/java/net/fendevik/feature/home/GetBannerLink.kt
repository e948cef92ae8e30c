/*
 * Event carrying a banner's link and its type as plain strings.
 */
package net.fendevik.feature.home

data class GetBannerLink(
    val bannerLink: String,
    val bannerType: String
) : HomeEvent
