/*
 * Registration screen state, whose defaults describe an empty form: nothing loading, no error,
 * privacy unaccepted, registration not clickable.
 */
package net.fendevik.feature.auth

import net.fendevik.core.common.data.FendevikError

data class RegisterState(
    val userData: RegisterCredentials? = null,
    val isLoading: Boolean = false,
    val error: FendevikError? = null,
    val password: String = "",
    val username: String = "",
    val privacyAccepted: Boolean = false,
    val canRegisterClicked: Boolean = false,
    val isNewLogo: Boolean = false,
)
