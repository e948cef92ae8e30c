/*
 * Non-null points result whose ok flag and message stay private, so callers can read only the user
 * points.
 */
package net.fendevik.sidemenu.domain.model

data class LoyaltyPoints(
    private val ok: Boolean,
    private val message: String,
    private val userPoints: UserPoints
) {
    fun getUserPoints() = userPoints
}
