/*
 * Holds one CategorizedMenu in a read-only property.
 */
package net.fendevik.feature.menu

class ContentHolder(
    val content: CategorizedMenu
)
