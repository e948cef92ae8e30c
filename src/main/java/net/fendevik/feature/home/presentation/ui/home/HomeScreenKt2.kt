package net.fendevik.feature.home.presentation.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.home.homeRoute
import net.fendevik.feature.home.presentation.data.NavigationType

/**
 * This is a thin public entry point, and all of its behavior comes from homeRoute.
 */
@Composable public fun HomeScreen(modifier: Modifier = Modifier, navigationAction: (NavigationType) -> Unit) {
  homeRoute(modifier = modifier, navigationAction = navigationAction)
}
