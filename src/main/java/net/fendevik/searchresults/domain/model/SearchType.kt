package net.fendevik.searchresults.domain.model

/**
 * What a search looks for: restaurants of an attribute (cuisine) or of a banner, or, for keyword
 * search, restaurants or menu items.
 */
enum class SearchType {
    ByAttribute,
    ByBanner,
    SearchRestaurants,
    SearchItems,
}
