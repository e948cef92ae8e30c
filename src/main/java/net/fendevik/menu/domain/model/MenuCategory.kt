package net.fendevik.menu.domain.model

/**
 * One category tab of the menu, taken from its items' category id and name. A data class: the
 * category list collapses repeated categories by equality.
 */
data class MenuCategory(
    val id: String,
    val name: String,
)
