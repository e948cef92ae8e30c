package net.fendevik.feature.home.presentation.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.home.HomeRoute
import net.fendevik.feature.home.presentation.data.HomeNavigationAction

/**
 * This is a thin public entry point, and all of its behavior comes from HomeRoute.
 */
@Composable public fun HomeScreen(modifier: Modifier = Modifier, navigationAction: (HomeNavigationAction) -> Unit) {
  HomeRoute(modifier = modifier, navigationAction = navigationAction)
}
