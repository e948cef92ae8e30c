/*
 * Renders the store menu screen: on every composition it passes StoreMenuEntry's route and screen
 * name to the two callbacks, then draws StoreMenuContainer.
 */
package net.fendevik.feature.menu

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.core.navigation.entry.StoreMenuEntry

@Composable
fun AnimatedContentScope.StoreMenuRouteContent(
    onNavigateBack: (String) -> Unit,
    onNavigateToCart: (String) -> Unit,
    modifier: Modifier,
    onBottomAction: (StoreMenuNavigationAction) -> Unit
) {
    onNavigateBack(StoreMenuEntry.route)
    onNavigateToCart(StoreMenuEntry.screenName)
    StoreMenuContainer(
        modifier = modifier,
        onBottomAction = onBottomAction
    )
}
