/*
 * Sets isLoading in the register form's registerState and leaves every other field as it was.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update

class LoginLoadingLambda(
  private val `viewModel`: RegisterFormViewModel,
) {
  public suspend operator fun `invoke`() {
    `viewModel`.registerState.update { it.copy(isLoading = true) }
  }
}
