package net.fendevik.sidemenu.domain.model

/**
 * The user's loyalty points, as the side menu shows them.
 */
data class UserPoints(
    private val userPoints: Int
) {
    val points: Int get() = userPoints
}
