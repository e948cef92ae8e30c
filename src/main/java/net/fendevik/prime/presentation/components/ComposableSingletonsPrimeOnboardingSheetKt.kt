package net.fendevik.prime.presentation.components

import androidx.compose.runtime.Composable

/**
 * One shared instance, passed as the sheet's underlying content.
 */
object ComposableSingletonsPrimeOnboardingSheetKt {
    // The sheet is laid over empty content.
    @JvmField
    var lambda1: @Composable () -> Unit = {}
}
