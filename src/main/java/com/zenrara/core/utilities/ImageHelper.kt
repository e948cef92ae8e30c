/*
 * Turns an image reference into a fetchable URL. Anything that already looks like a full URL is
 * returned as is. A relative path gets a size suffix and the session's image base URL in front of
 * it. The suffix comes from remote config under "image_sizes", keyed by the lowercased enum name,
 * with the enum's own dimensions as the fallback.
 */
package com.zenrara.core.utilities

import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.remoteConfig.RemoteConfigDefaults

class ImageHelper {

    enum class ImageSize(val dimensions: String) {
        HOME_SECTION_1_IMAGE("MxM"),
        HOME_SECTION_2_IMAGES("MxM"),
        HOME_SECTION_4_IMAGES("MxM"),
        HOME_CAROUSEL("MxM"),
        STORE("MxM"),
        INDUSTRY("MxM"),
        PRODUCT_SMALL("SxS"),
        PRODUCT_MEDIUM("MxM"),
        PRODUCT_LARGE("LxL"),
        PRODUCT_FULL("LxL")
    }

    private val cacheLazy = lazy { SessionLocalStoreImpl() }
    private val cache: SessionLocalStoreImpl by cacheLazy
    private val remoteConfig = RemoteConfigDefaults()

    private fun isUrl(url: String?): Boolean {
        val urlRegex = Regex("^(https?://)?([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}(:\\d+)?(/[\\w\\-.~/?%&=]*)?$")
        return url != null && urlRegex.containsMatchIn(url)
    }

    fun resolveUrl(url: String?, imageSize: ImageSize): String {
        // If we have a URL, return it, otherwise handle the raw path
        if (isUrl(url)) {
            return url ?: ""
        }

        // An empty remote value counts as missing, so the built-in dimensions are used instead.
        val remoteValue = remoteConfig.parseValue(imageSize.name.lowercase(), "image_sizes")
            .takeIf { it.isNotEmpty() }
            ?: imageSize.dimensions

        return if (url?.startsWith(cache.imagesBaseUrl, ignoreCase = true) == true) {
            url
        } else try {
            // The suffix goes before the first dot. With "products/shoe.jpg" and PRODUCT_SMALL
            // defaulting to "SxS", this gives "products/shoe-SxS.jpg" after the base URL. A path
            // with no dot makes insertAt throw, and the catch returns the raw path.
            val fullPath = url?.let { path ->
                path.indexOf(".").let {
                    path.insertAt(it, "-$remoteValue")
                }
            }
            "${cache.imagesBaseUrl}$fullPath"
        } catch (_: Throwable) {
            url ?: ""
        }
    }
}
