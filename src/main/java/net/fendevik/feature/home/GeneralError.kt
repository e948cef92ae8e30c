/*
 * Wraps a FendevikError that may be null and hands its message, or null, to HomeException.
 */
package net.fendevik.feature.home

import net.fendevik.core.common.data.FendevikError

data class GeneralError(val fendevikError: FendevikError?) : HomeException(fendevikError?.message)
