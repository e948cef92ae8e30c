/*
 * Holds one page of home restaurants with the page number, the page count and the overall total.
 */
package net.fendevik.restaurants.domain.model

data class RestaurantPage(
    val restaurants : List<HomeRestaurant>,
    val page : Int ,
    val numberOfPages : Int ,
    val totalNumberOfRestaurants : Int
) {
    /**
     * Labels the output GeneralRestaurantsResponse, not RestaurantPage.
     */
    override fun toString(): String =
        "GeneralRestaurantsResponse(restaurants=$restaurants, page=$page, numberOfPages=$numberOfPages, totalNumberOfRestaurants=$totalNumberOfRestaurants)"
}
