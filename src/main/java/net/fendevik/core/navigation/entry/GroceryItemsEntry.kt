/*
 * Holds the selected category, store and main category list as three strings, and all three are
 * encoded as fields.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
data class GroceryItemsEntry(
    val selectedCategory: String,
    val store: String,
    val mainCategoryList: String
) {
  companion object {
    /**
     * Companion members are static, so serialization leaves entryKind out of the encoded data.
     */
    val entryKind = AppBar.NoAppBar
  }
}
