/*
 * Tracks deleting a driver tip with an error message, a loading flag and a flag for whether it was
 * deleted.
 */
package net.fendevik.orderdetail.presentation.states

data class DeleteDriverTipState(
    var error: String? = null,
    var isLoading: Boolean = false,
    var isDriverTipDeleted: Boolean = false
)
