/*
 * Serializable store-menu destination whose four optional identifiers all take part in equality,
 * with fixed per-class settings kept in the companion.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable
import net.fendevik.core.navigation.AppBar

@Serializable
class StoreMenuEntry(
    val storeId: String? = null,
    val itemId: String? = null,
    val groceryCategory: String? = null,
    val menuStore: String? = null,
) {
    /**
     * Companion values are shared by every instance and are not constructor properties, so they do
     * not appear in the serialized route.
     */
    companion object {
        val navigationTarget: AppBar = AppBar.NoAppBar
        val isGroceryAvailable: Boolean = false
    }

    /**
     * All four nullable fields must match, and two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreMenuEntry) return false

        if (storeId != other.storeId) return false
        if (itemId != other.itemId) return false
        if (groceryCategory != other.groceryCategory) return false
        if (menuStore != other.menuStore) return false

        return true
    }

    /**
     * Each null field contributes 0. The all-null entry therefore hashes to 0.
     */
    override fun hashCode(): Int {
        var result = storeId?.hashCode() ?: 0
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + (groceryCategory?.hashCode() ?: 0)
        result = 31 * result + (menuStore?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "StoreMenuEntry(storeId=$storeId, itemId=$itemId, groceryCategory=$groceryCategory, menuStore=$menuStore)"
    }
}
