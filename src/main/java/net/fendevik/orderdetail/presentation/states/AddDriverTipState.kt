/*
 * Tracks adding a driver tip with an error message, a loading flag and a flag for whether the tip
 * was added.
 */
package net.fendevik.orderdetail.presentation.states

data class AddDriverTipState(
    var error: String? = null,
    var isLoading: Boolean = false,
    var isDriverTipAdded: Boolean = false
)
