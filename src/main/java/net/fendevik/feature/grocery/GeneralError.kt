package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError

/**
 * A null fendevikError passes a null message to GroceryException.
 */
data class GeneralError(
    val fendevikError: FendevikError?,
) : GroceryException(fendevikError?.message)
