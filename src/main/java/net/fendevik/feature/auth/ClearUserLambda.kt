/*
 * Delegates to the login view model's user repository to clear the stored user info.
 */
package net.fendevik.feature.auth

class ClearUserLambda(
    val viewModel: LoginViewModel3,
) {
    suspend operator fun invoke() = viewModel.userRepository.clearUserInfo()
}
