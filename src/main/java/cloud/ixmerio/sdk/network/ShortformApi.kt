/*
 * Declares the suspending calls that fetch one shortform collection page: by a filter request, by
 * a list of shortform ids, or as shortforms related to a request. Each takes a nullable access
 * key.
 */
package cloud.ixmerio.sdk.network

import cloud.ixmerio.sdk.network.request.IxmeRioShortformCollectionRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformRelatedRequest
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse

interface ShortformApi
{
    /**
     * All three calls suspend; each result arrives as the return value.
     */
    suspend fun getCollection(accessKey: String?, request: IxmeRioShortformCollectionRequest?): IxmeRioShortformCollectionResponse
    suspend fun getByIds(accessKey: String?, ids: List<String>): IxmeRioShortformCollectionResponse
    suspend fun getRelated(accessKey: String?, request: IxmeRioShortformRelatedRequest?): IxmeRioShortformCollectionResponse
}
