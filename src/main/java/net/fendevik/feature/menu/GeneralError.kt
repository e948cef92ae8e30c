/*
 * Menu error holding an optional FendevikError; its message, or null, is passed on.
 */
package net.fendevik.feature.menu

import net.fendevik.core.common.data.FendevikError

data class GeneralError(
    val fendevikError: FendevikError?,
) : MenuError(
    fendevikError?.message,
)
