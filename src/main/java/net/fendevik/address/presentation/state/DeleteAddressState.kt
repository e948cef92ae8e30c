package net.fendevik.address.presentation.state

/**
 * A null success means no delete has finished yet.
 */
data class DeleteAddressState(
    val success: Boolean? = null,
    val isLoading: Boolean = false,
   val error: String = ""
)
