package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

/**
 * Body of the collection request: the filters, and the cursor and page size of the page asked for.
 */
@Keep
data class IxmeRioShortformCollectionRequest(
    val shortsId: String? = null,
    val shortsCollectionId: String? = null,
    val tags: List<String>? = null,
    val tagSearchOperator: IxmeRioShortformTagSearchOperator? = null,
    val brands: List<String>? = null,
    val skus: List<String>? = null,
    val shuffle: Boolean? = null,
    val startReference: String? = null,
    val reference: String? = null,
    val paginationCount: Int? = null,
    val paginationShuffle: Boolean? = null,
    val shuffleMode: Boolean? = null
)
