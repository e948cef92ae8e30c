/*
 * Builds a SearchResultsPagingSource from a remote source, user id, search text, category id and
 * optional coordinates, passing each argument through in the same order.
 */
package net.fendevik.feature.search

/** Factory for creating SearchResultsPagingSource instances */
internal class SearchPagingSourceFactory : (RemoteSearchSource, String, String, Int, Double?, Double?) -> SearchResultsPagingSource {
    override operator fun invoke(
        remoteSource: RemoteSearchSource,
        userId: String,
        searchText: String,
        categoryId: Int,
        latitude: Double?,
        longitude: Double?
    ): SearchResultsPagingSource {
        return SearchResultsPagingSource(
            remoteSource,
            userId,
            searchText,
            categoryId,
            latitude,
            longitude
        )
    }

    companion object {
        /**
         * The class has no fields, so one shared instance can serve every call.
         */
        val instance = SearchPagingSourceFactory()
    }
}
