package net.fendevik.feature.home

/** What a home banner opens; the names are the bannerType strings the backend sends. */
enum class BannerType {
    GENERAL_LINK,
    LINK,
    NEW_LINK,
    OFFER,
    PICKUP,
    PRIME,
    SCHEDULING
}
