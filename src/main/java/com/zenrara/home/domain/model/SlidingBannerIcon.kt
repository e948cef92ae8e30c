package com.zenrara.home.domain.model

/**
 * The small icon a sliding banner shows beside its text: a delivery van or a label tag.
 */
enum class SlidingBannerIcon {
    DELIVERY_ICON,
    LABEL_ICON,
}
