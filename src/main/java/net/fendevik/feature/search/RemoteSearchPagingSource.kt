package net.fendevik.feature.search

internal class RemoteSearchPagingSource(
    private val remoteSearchSource: RemoteSearchSource,
    private val userId: String,
    private val searchText: String,
    private val pageSize: Int,
    private val userLatitude: Double?,
    private val userLongitude: Double?
) : SearchPagingSource() {

    override suspend fun fetchPage(
        startIndex: Int,
    ): List<SearchRestaurantResponseDto> {
        val response = remoteSearchSource.searchRestaurants(
            searchText,
            userId,
            pageSize,
            startIndex,
            userLatitude,
            userLongitude
        )

        // A null list gives an empty page, and null entries are dropped, so a page can be shorter
        // than pageSize.
        return response.restaurantList.orEmpty().filterNotNull()
    }
}
