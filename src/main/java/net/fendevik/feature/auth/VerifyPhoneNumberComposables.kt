/*
 * Renders the verify-phone content with default state, no-op callbacks and no loading, wired to no
 * view model.
 */
package net.fendevik.feature.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

object VerifyPhoneNumberComposables {
    @Composable
    fun VerifyPhoneNumberScreenContent1() {
        // remember keeps these state holders across recompositions instead of recreating them with
        // default values.
        val state = remember { mutableStateOf(VerifyPhoneNumberState()) }
        val countDownState = remember { mutableStateOf(CountDownState()) }

        // The callbacks are remembered so each recomposition passes the same lambda instances; all
        // three do nothing.
        val onPhoneChanged = remember { { _: String -> } }

        val onNextClick = remember { {} }

        val onBackClick = remember { {} }
        // isLoading is fixed at false, and modifier is the empty Modifier.
        VerifyPhoneNumberScreenKt2.VerifyPhoneNumberContent(
            state = state,
            countDownState = countDownState,
            onPhoneChanged = onPhoneChanged,
            onNextClick = onNextClick,
            onBackClick = onBackClick,
            modifier = Modifier,
            isLoading = false,
        )
    }
}
