package net.fendevik.core.flagvent.presentation.ui.featureFlags

import androidx.compose.runtime.Composable

import net.fendevik.core.flagvent.FeatureFlagsScreen

/**
 * Only passes the dismiss callback, which gets whether the app should restart, through to
 * FeatureFlagsScreen.
 */
@Composable
fun FeatureFlagRoute(onDismissRequested: (Boolean) -> Unit) {
    FeatureFlagsScreen(
        onDismissRequested = onDismissRequested
    )
}
