/*
 * Holds login screen state: an optional user summary, a loading flag and an optional error.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class LoginState(
    val user: UserSummary? = null,
    val isLoading: Boolean = false,
    val error: FendevikError? = null
)
