/*
 * Logs a click on a home restaurant entry. It gathers restaurant details, the list position and
 * optional attribute context into ordered parameters. It then sends them under either the search
 * or the regular click event key.
 */
package net.fendevik.restaurants.domain.usecase.analytics

import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.util.analytics.AnalyticsTracker
import net.fendevik.restaurants.domain.model.HomeRestaurant

class RestaurantClickedAnalytics(
    private val analytics: AnalyticsTracker
) {
    /**
     * Track a restaurant click, reported as a search click when [isSearch] is set.
     */
    fun trackRestaurantClicked(
        restaurant: HomeRestaurant,
        rowNumber: Int,
        numOfRestaurants: Int,
        attributeId: Int? = null,
        attributeName: String? = null,
        isFromFavourite: Boolean = false,
        isSearch: Boolean = false
    ) {
        // LinkedHashMap keeps insertion order, so parameters reach logEvent in the order they are
        // added.
        val parameters = LinkedHashMap<String, Any?>()
        // The ids and the distance are sent as strings. For example, a distance of 2.5 becomes
        // "2.5".
        parameters["restaurantId"] = restaurant.restaurantId.toString()
        parameters["restaurantName"] = restaurant.restaurantName
        parameters["branchId"] = restaurant.branchId.toString()
        parameters["rowNumber"] = rowNumber
        parameters["numOfRestaurants"] = numOfRestaurants
        parameters["distanceInKm"] = restaurant.distance.toString()
        // hasOffer is true only when the restaurant has at least one bottom offer.
        parameters["hasOffer"] = restaurant.bottomOffers.isNotEmpty()
        parameters["isOpen"] = restaurant.nowWorking
        // This method always reports isFromAd as false.
        parameters["isFromAd"] = false
        parameters["isFromFavourite"] = isFromFavourite
        // A null attribute id or name leaves its key out entirely instead of logging null.
        if (attributeId != null) parameters["attributeId"] = attributeId
        if (attributeName != null) parameters["attributeName"] = attributeName

        // Both event keys carry the same parameters. Only the event key depends on isSearch.
        val eventKey = if (isSearch) {
            EventKey.SEARCH_RESTAURANT_CLICKED
        } else {
            EventKey.RESTAURANT_CLICKED
        }

        analytics.logEvent(AnalyticsEvent(eventKey, parameters))
    }
}
