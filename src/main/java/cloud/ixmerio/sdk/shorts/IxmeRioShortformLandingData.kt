package cloud.ixmerio.sdk.shorts

import android.os.Parcelable
import androidx.annotation.Keep
import cloud.ixmerio.sdk.network.request.IxmeRioShortformRelatedRequest
import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator
import cloud.ixmerio.sdk.network.response.IxmeRioShortformCollectionResponse
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * What the detail screen needs to load its first page: the session, the shortform to start at and
 * the collection filters.
 */
@Keep
@Parcelize
data class IxmeRioShortformRequiredLandingData(
    val ixmerioSessionId: String,
    val shortsId: String?,
    val shortsCollectionId: String?,
    val tags: List<String>?,
    val tagSearchOperator: IxmeRioShortformTagSearchOperator?,
    val brands: List<String>?,
    val skus: List<String>?
) : Parcelable

/**
 * A shortform chosen on a page (with its collection), to be opened in the detail screen.
 */
@Keep
data class IxmeRioShortformLandingData(
    val shortsCollection: IxmeRioShortformCollectionResponse?,
    val shorts: IxmeRioShortformData?,
    val shortsCollectionId: String?,
    val tags: List<String>?,
    val tagSearchOperator: IxmeRioShortformTagSearchOperator?,
    val brands: List<String>?,
    val skus: List<String>?
)

/**
 * The query for shortforms related to a shortform or product; the detail screen pages through it
 * instead of a collection.
 */
@Keep
@Parcelize
data class IxmeRioShortformRelatedData(
    val shortsId: String? = null,
    val productId: String? = null,
    val customerProductId: String? = null,
    val name: String? = null,
    val skus: List<String>? = null,
    val url: String? = null,
    val tags: List<String>? = null,
    val tagSearchOperator: IxmeRioShortformTagSearchOperator? = null,
    val brands: List<String>? = null,
    val shuffle: Boolean? = null,
    val referrer: String? = null
) : Parcelable {
    internal fun toRequest() = IxmeRioShortformRelatedRequest(
        shortsId = shortsId,
        productId = productId,
        customerProductId = customerProductId,
        name = name,
        skus = skus,
        url = url,
        tags = tags,
        tagSearchOperator = tagSearchOperator,
        brands = brands,
        shuffle = shuffle
    )
}

/**
 * Shortforms to play by id, starting at currentId; handler gets this screen's callbacks.
 */
@Keep
@Parcelize
data class IxmeRioShortformIdsData(
    val ids: List<IxmeRioShortformIdData>?,
    val currentId: String? = null,
    val referrer: String? = null
) : Parcelable {
    @IgnoredOnParcel
    var handler: IxmeRioShortformHandler? = null
}

/**
 * The next ids that a more-listener hands the ids screen; hasMore false ends the paging.
 */
@Keep
data class IxmeRioShortformIdsMoreData(
    val ids: List<IxmeRioShortformIdData>,
    val hasMore: Boolean
)
