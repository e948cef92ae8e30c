/*
 * Tracks a save request's loading flag, error text and address id.
 */
package net.fendevik.address.presentation.state

data class SaveAddressState(
    var addressId: String = "",
    val isLoading: Boolean = false,
   val error: String = ""
)
