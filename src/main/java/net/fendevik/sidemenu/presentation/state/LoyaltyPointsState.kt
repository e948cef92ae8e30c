/*
 * Holds loyalty points screen state: points, loading flag and error message, all defaulting to
 * empty or false.
 */
package net.fendevik.sidemenu.presentation.state

internal data class LoyaltyPointsState(
    val userPoints: Int? = null,
    val isLoading: Boolean = false,
    val error: String? = null
)
