/*
 * Closed set of media kinds an image item can carry, including none.
 */
package net.fendevik.explore.domain.model

sealed class Image {
    object ImageMedia : Image()
    object VideoMedia : Image()
    object GifMedia : Image()
    object NoMedia : Image()
}
