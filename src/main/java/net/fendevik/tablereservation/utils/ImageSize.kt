package net.fendevik.tablereservation.utils

/**
 * Enum representing predefined image size options using {image_sizes} placeholders.
 */
enum class ImageSize(val dimensions: String) {
    /**
     * Each dimensions value replaces the {image_sizes} placeholder verbatim, as done in
     * applyImageSize.
     */
    IMAGE_SMALL("SxS"),
    IMAGE_MEDIUM("MxM"),
    IMAGE_LARGE("LxL")
}
