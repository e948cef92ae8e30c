/*
 * Describes a query for short-form items related to a short, product, name, SKUs, URL, tags or
 * brands, plus switches for detail, shuffling and paging; every field defaults to null, so callers
 * set only the criteria they need.
 */
package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class IxmeRioShortformRelatedRequest(
    val shortsId: String? = null,
    val productId: String? = null,
    val customerProductId: String? = null,
    val name: String? = null,

    val skus: List<String>? = null,
    val url: String? = null,

    val tags: List<String>? = null,
    val tagSearchOperator: IxmeRioShortformTagSearchOperator? = null,

    val brands: List<String>? = null,

    val detailInfo: Boolean? = null,
    val finite: Boolean? = null,
    val shuffle: Boolean? = null,
    val reference: String? = null,


    val count: Int? = null,
    val startReference: String? = null,
    val shuffleOverride: Boolean? = null,
    val paginationShuffle: Boolean? = null,
    val shuffleMode: Boolean? = null,
    val paginationCount: Int? = null
)
