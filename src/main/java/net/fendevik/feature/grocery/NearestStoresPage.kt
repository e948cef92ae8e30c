package net.fendevik.feature.grocery

data class NearestStoresPage(
    val numberOfPages: Int,
    val page: Int,
    val restaurantResponseList: List<UIStore>,
    val totalNumberOfRestaurants: Int,
) {
    /**
     * Logs show the label "DomainNearestStore" instead of this class name.
     */
    override fun toString(): String =
        "DomainNearestStore(numberOfPages=" + numberOfPages + ", page=" + page +
            ", restaurantResponseList=" + restaurantResponseList +
            ", totalNumberOfRestaurants=" + totalNumberOfRestaurants + ")"
}
