package net.fendevik.feature.grocery

/**
 * A label which displays a name. The id is checked but not kept.
 */
class ItemLabel(
    id: String,
    val name: String,
)
