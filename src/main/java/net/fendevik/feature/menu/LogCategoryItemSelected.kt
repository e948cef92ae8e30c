/*
 * Menu intent carrying a selected category's id, name and index.
 */
package net.fendevik.feature.menu

internal data class LogCategoryItemSelected(
    val categoryId: String,
    val categoryName: String,
    val index: Int,
) : MenuIntent
