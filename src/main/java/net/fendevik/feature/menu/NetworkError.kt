/*
 * Menu error for network failures; the error's message, or null, is passed on.
 */
package net.fendevik.feature.menu

import net.fendevik.core.common.data.FendevikError

data class NetworkError(
    val fendevikError: FendevikError.Network?,
) : MenuError(
    fendevikError?.message,
)
