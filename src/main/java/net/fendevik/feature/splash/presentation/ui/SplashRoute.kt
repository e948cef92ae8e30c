/*
 * Public entry point that delegates straight to the internal splash route.
 */
package net.fendevik.feature.splash.presentation.ui

import androidx.compose.runtime.Composable

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    SplashRoute(onFinished = onFinished)
}
