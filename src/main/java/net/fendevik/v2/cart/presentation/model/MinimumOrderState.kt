/*
 * Describes where a cart stands against a minimum order: met, short or nearly met (with remaining
 * amount and progress), or hidden.
 */
package net.fendevik.v2.cart.presentation.model

sealed interface MinimumOrderState {
    object Satisfied : MinimumOrderState
    class BelowMinimum(val remainingAmount: String, val progress: Float) : MinimumOrderState
    class AlmostMinimum(val remainingAmount: String, val progress: Float) : MinimumOrderState
    object Hidden : MinimumOrderState
}
