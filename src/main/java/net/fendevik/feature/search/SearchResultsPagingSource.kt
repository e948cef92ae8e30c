package net.fendevik.feature.search

internal class SearchResultsPagingSource(
    private val remoteSearchSource: RemoteSearchSource,
    private val userId: String,
    private val searchText: String,
    private val categoryId: Int,
    private val latitude: Double?,
    private val longitude: Double?,
) : SearchPagingSource() {

    /**
     * Requests 50 restaurants per page. Null coordinates are passed through unchanged.
     */
    override suspend fun fetchPage(page: Int): List<SingleRestaurantDataDto> {
        val response = remoteSearchSource.searchRestaurants(
            userId = userId,
            searchText = searchText,
            categoryId = categoryId,
            page = page,
            size = 50,
            latitude = latitude,
            longitude = longitude,
        )
        // A null restaurant list becomes an empty page.
        return response.getRestaurantList().orEmpty().toList()
    }
}
