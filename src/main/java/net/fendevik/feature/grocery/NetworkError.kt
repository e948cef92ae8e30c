package net.fendevik.feature.grocery

import net.fendevik.core.common.data.FendevikError

/**
 * The exception message comes from fendevikError, so it is null when fendevikError is null.
 */
data class NetworkError(val fendevikError: FendevikError.Network?) : GroceryException(fendevikError?.message)
