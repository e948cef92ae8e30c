/*
 * Composable entry for the grocery items screen that passes its modifier through and hands
 * `navigationAction` to `GroceryItemsScreenRoute` as `onNavigate`, adding no state or logic.
 */
package net.fendevik.feature.grocery.presentation.ui.groceryitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.grocery.GroceryItemsScreenRoute
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction

@Composable
fun GroceryItemScreen(
    modifier: Modifier = Modifier,
    navigationAction: (NavigationAction) -> Unit,
) {
    GroceryItemsScreenRoute(
        modifier = modifier,
        onNavigate = navigationAction,
    )
}
