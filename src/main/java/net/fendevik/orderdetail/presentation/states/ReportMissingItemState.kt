/*
 * Tracks reporting a missing item; its error is a MissingItemReason rather than a message.
 */
package net.fendevik.orderdetail.presentation.states

data class ReportMissingItemState(
    var error: MissingItemReason? = null,
    var isLoading: Boolean = false,
    var isSuccess: Boolean = false
)
