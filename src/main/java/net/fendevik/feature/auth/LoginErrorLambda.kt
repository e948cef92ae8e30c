/*
 * Ends a registration-form request with an error: it clears loading and userData in registerState
 * and stores the given error, which may be null.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

class LoginErrorLambda(
  private val `viewModel`: RegisterFormViewModel,
) {
  public suspend operator fun `invoke`(`error`: FendevikError?) {
    `viewModel`.registerState.update { it.copy(isLoading = false, userData = null, error = error) }
  }
}
