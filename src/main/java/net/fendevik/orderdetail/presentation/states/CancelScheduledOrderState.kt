/*
 * Tracks cancelling a scheduled order; the defaults mean not cancelled, not loading and no error.
 */
package net.fendevik.orderdetail.presentation.states

data class CancelScheduledOrderState(
    var isCanceled:Boolean = false,
    var isLoading:Boolean = false,
    var error: String? = null
)
