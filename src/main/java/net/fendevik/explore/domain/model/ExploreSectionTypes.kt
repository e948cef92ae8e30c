/*
 * Pairs each explore section kind with a distinct integer type code.
 */
package net.fendevik.explore.domain.model

enum class ExploreSectionTypes(val type: Int) {
    OneImage(6),
    TwoImages(7),
    ThreeImages(8),
    FourImages(9),
    Banners(5),
    BigRestaurant(1),
    Restaurant(2)
}
