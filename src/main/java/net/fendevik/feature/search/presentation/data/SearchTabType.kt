package net.fendevik.feature.search.presentation.data

/** The four result tabs of the search screen. */
enum class SearchTabType {
    Restaurants,
    RestaurantItems,
    Groceries,
    GroceryItems,
}
