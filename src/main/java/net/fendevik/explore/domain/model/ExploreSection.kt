/*
 * Describes one explore section with its type, display flags and content lists, and derives how
 * many rows its restaurant list fills.
 */
package net.fendevik.explore.domain.model

import net.fendevik.restaurants.domain.model.HomeRestaurant

data class ExploreSection(
    val cities: List<Any>,
    val imageContent: List<Any>,
    val restaurantContent: List<HomeRestaurant>,
    val bannerContent: List<Any>,
    val countryId: Int,
    val description: String,
    val id: Int,
    val name: String,
    val sectionsType: ExploreSectionType,
    val status: Int,
    val showingSectionTitle: Boolean,
    val showingSectionDescription: Boolean,
    val isRecommended: Boolean,) {
    // Number of rows used to lay out the restaurant content
    fun getRowCount(): Int {
        // Sizes from 3 leaving remainder 0 or 2 by 3 (3, 5, 6, 8) match first; the second
        // remainder test always holds, so 2, 4, 7, 10 land there.
        return when {
            (restaurantContent.size % 3 == 0 || restaurantContent.size % 3 == 2) && restaurantContent.size / 3 > 0 ->{
                if (restaurantContent.size == 3) 2 else 3
            }

            (restaurantContent.size % 2 == 0 || restaurantContent.size % 2 == 1) && restaurantContent.size / 2 > 0 -> {
                if (restaurantContent.size == 2) 1 else 2
            }

            else -> 1
        }

    }
}
