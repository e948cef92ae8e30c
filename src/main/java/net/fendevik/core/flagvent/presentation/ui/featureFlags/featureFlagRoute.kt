package net.fendevik.core.flagvent.presentation.ui.featureFlags

import androidx.compose.runtime.Composable

import net.fendevik.core.flagvent.FeatureFlagsScreen

/**
 * Only passes the dismiss callback through to FeatureFlagsScreen.
 */
@Composable
fun FeatureFlagRoute(onDismissRequested: () -> Unit) {
    FeatureFlagsScreen(
        onDismissRequested = onDismissRequested
    )
}
