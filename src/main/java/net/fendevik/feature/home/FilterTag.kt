/*
 * A selectable filter tag; withSelection returns a copy with only isSelected changed.
 */
package net.fendevik.feature.home

data class FilterTag(
    val id: Int,
    val name: Int,
    val icon: Int?,
    val isSelected: Boolean,
    val logValue: String,
) {
    fun withSelection(isSelected: Boolean) =
        copy(isSelected = isSelected)
}
