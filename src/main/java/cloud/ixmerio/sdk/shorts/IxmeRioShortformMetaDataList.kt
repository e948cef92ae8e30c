/*
 * Groups a single item, an item list, a collection response and its query. All four are nullable
 * and have no defaults, so every caller must pass each one.
 */
package cloud.ixmerio.sdk.shorts

import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData

@Keep
data class IxmeRioShortformMetaDataList(
    val shorts: IxmeRioShortformData?,
    val shortsList: List<IxmeRioShortformData>?,
    val shortsCollection:IxmeRioShortformCollectionResponse?,
    val collectionQuery : IxmeRioShortformCollectionData?,
) {

}
