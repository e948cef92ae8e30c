package net.fendevik.feature.home

/**
 * Resolves the item at an index of [items] through [key].
 */
@Suppress("KDocMissingDocumentation")
class ListItemTransform(
    private val items: List<Any?>,
    private val key: (Any?) -> Any?,
) : (Int) -> Any? {
    /**
     * An index outside items throws. key also receives null items.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
