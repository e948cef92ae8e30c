/*
 * Wraps the feature module's SplashScreen and passes onFinished through unchanged.
 */
package net.fendevik.v2.splash.components

import androidx.compose.runtime.Composable
import net.fendevik.feature.splash.presentation.ui.SplashScreen

@Composable
internal fun SplashScreenV2(onFinished: () -> Unit) {
    SplashScreen(onFinished)
}
