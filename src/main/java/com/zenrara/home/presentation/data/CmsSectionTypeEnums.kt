/*
 * Pairs each CMS section layout with an integer code.
 */
package com.zenrara.home.presentation.data

enum class CmsSectionTypeEnums(val value : Int) {
    PROMOTED_STORE(1),
    PROMOTED_STORES(2),
    NEARBY_LIST(3),
    PROMOTED_PRODUCTS(4),
    SLIDER(5),
    ONE_IMAGE(6),
    TWO_IMAGES(7),
    THREE_IMAGES(8),
    FOUR_IMAGES(9),
    /**
     * Codes from 100 form a second range.
     */
    RECENTLY_VIEWED(100),
    WISHLIST(101),
    SLIDING_BANNER(102),

    /**
     * Negative codes form a third.
     */
    TRENDING_STORES(-1),
    TRENDING_PRODUCTS(-2),
    DIGITAL_CARDS(-3),
}
