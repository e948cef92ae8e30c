/*
 * Serializable navigation destination holding an optional contact, an order id and two display
 * flags, with value-style equality written by hand.
 */
package net.fendevik.core.navigation.entry

import kotlinx.serialization.Serializable

@Serializable
class RetrieveContactEntry(
    val contact: String? = null,
    val orderId: String? = null,
    val showEnterManuallyText: Boolean = false,
    val isBottomNavigationVisible: Boolean = false,
) {
    /**
     * Only contact, orderId and showEnterManuallyText are compared, so entries that differ only in
     * isBottomNavigationVisible are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetrieveContactEntry) return false

        if (contact != other.contact) return false
        if (orderId != other.orderId) return false
        if (showEnterManuallyText != other.showEnterManuallyText) return false

        return true
    }

    /**
     * Uses the same three fields as equals. A null field counts as 0, so the all-default entry
     * hashes to 31 * 0 + false.hashCode(), which is 1237.
     */
    override fun hashCode(): Int {
        var result = contact?.hashCode() ?: 0
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + showEnterManuallyText.hashCode()

        return result
    }

    override fun toString(): String {
        return "RetrieveContactEntry(contact=$contact, orderId=$orderId, showEnterManuallyText=$showEnterManuallyText)"
    }
}
