package cloud.ixmerio.sdk.network.response

import androidx.annotation.Keep

/**
 * sdk_shorts_settings.json: the shortform API host, and the detail page and page sizes for the
 * SDK's views.
 */
@Keep
data class IxmeRioShortformConfig(
    val shortformApiEndpoint: String?,
    val sdk: Sdk?
) : BaseResponse() {
    @Keep
    data class Sdk(
        val detailUrl: String?,
        val youtubeUrl: String?,
        val listApiInitializeCount: Int?,
        val listApiPaginationCount: Int?,
        val detailApiInitializeCount: Int?,
        val detailApiPaginationCount: Int?
    )
}
