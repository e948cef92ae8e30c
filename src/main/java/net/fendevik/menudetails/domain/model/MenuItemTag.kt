/*
 * Pairs a tag's id and name with its private list of options.
 */
package net.fendevik.menudetails.domain.model

data class MenuItemTag(
    val id: String,
    val name: String,
    private val tagOptions: List<TagOption>
)
