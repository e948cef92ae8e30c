/*
 * Serializable navigation destination naming the selected search tab and whether groceries are
 * available, with equality over both fields.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

@Serializable
class SearchEntry(
    val selectedTabType: String,
    val isGroceriesAvailable: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchEntry) return false

        if (selectedTabType != other.selectedTabType) return false
        if (isGroceriesAvailable != other.isGroceriesAvailable) return false

        return true
    }

    /**
     * This is the usual 31-multiplier fold. For example, a tab string with hash 5 and true gives
     * 31 * 5 + 1231 = 1386.
     */
    override fun hashCode(): Int {
        var result = selectedTabType.hashCode()
        result = 31 * result + isGroceriesAvailable.hashCode()

        return result
    }

    override fun toString(): String {
        return "SearchEntry(selectedTabType=$selectedTabType, isGroceriesAvailable=$isGroceriesAvailable)"
    }
}
