package net.fendevik.tablereservation.utils

object ImageUrlUtils {
/**
 * Applies image size dimensions to a URL containing {image_sizes} placeholder
 */
fun applyImageSize(url: String?, imageSize: ImageSize): String {
    // A null url yields an empty string, and every placeholder occurrence is replaced.
    return url?.replace("{image_sizes}", imageSize.dimensions) ?: ""
}
}
