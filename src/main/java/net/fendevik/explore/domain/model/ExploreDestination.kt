/*
 * Maps each explore destination kind to its integer type code.
 */
package net.fendevik.explore.domain.model

enum class ExploreDestination(val type: Int) {
    Restaurant(2),
    NoDestination(6),
    ListOfRestaurant(7),
    WebView(8),
    Browser(9),
    InAppNavigation(10);
}
