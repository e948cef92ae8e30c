/*
 * UI snapshot: optional timer data plus loading, error and logo flags.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class PreAuthState(
    val data: TimerState?,
    val isLoading: Boolean,
    val error: FendevikError?,
    val isNewLogo: Boolean,
)
