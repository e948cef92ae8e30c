package com.zenrara.search

/** What the search and category screens ask of the app's navigation. */
interface Navigator {
    fun navigateBack()

    /** Opens the results of one category. */
    fun navigateToCategory(industryId: Long, name: String)

    /** Opens a store. */
    fun navigateToStore(storeId: Long)

    /** Opens a product of a branch. */
    fun navigateToProduct(branchId: Long, productId: String)

    /** Opens the delivery location picker. */
    fun navigateToSetLocation()
}
