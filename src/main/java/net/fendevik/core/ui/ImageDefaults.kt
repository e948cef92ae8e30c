package net.fendevik.core.ui

/**
 * What a remote image shows while it loads and when it fails.
 */
object ImageDefaults {
    val errorImage: Int = DrawableResources.imageError
    val placeholderImage: Int = DrawableResources.imagePlaceholder
}
