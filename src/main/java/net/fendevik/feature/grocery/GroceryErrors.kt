package net.fendevik.feature.grocery

/** The grocery screens' errors that carry no detail (mapError; GroceryErrorView shows them). */
data object ServerError : GroceryException()

data object NoInternetError : GroceryException()

/** The store has nothing to list (GroceryErrorView shows the empty-list state for it). */
data object EmptyListError : GroceryException()
