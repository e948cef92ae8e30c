/*
 * Screen state for changing a password: success, loading, a response error and validation flags.
 */
package net.fendevik.changepassword.presentation.state

data class ChangePasswordState(
    val isSuccessful: Boolean = false,
    val isLoading: Boolean = false,
    var responseErr: String? = null,
    var passwordErrors: PasswordError = PasswordError(),
)
