/*
 * Marks the forgot-password state as loading and leaves every other field as it was.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update

class LoadingStateLambda(
  private val `viewModel`: ForgotPasswordViewModel,
) {
  public suspend operator fun `invoke`() {
    `viewModel`._state.update { it.copy(isLoading = true) }
  }
}
