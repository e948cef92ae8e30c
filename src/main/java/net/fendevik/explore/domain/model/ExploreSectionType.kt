/*
 * Enumerates explore section layouts, each with an integer type code; UnknownSection carries -1.
 */
package net.fendevik.explore.domain.model

enum class ExploreSectionType(val type: Int) {
    OneImage(6),
    TwoImages(7),
    ThreeImages(8),
    FourImages(9),
    Banners(5),
    BigRestaurant(1),
    Restaurant(2),
    SmallRestaurants(11),
    TimeBasedRestaurants(12),
    UnknownSection(-1)
}
