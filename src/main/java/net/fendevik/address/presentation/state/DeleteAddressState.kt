package net.fendevik.address.presentation.state

/**
 * A null deleteResult means no delete has finished yet.
 */
data class DeleteAddressState(
    val deleteResult: Boolean? = null,
    val isLoading: Boolean = false,
   val error: String = ""
)
