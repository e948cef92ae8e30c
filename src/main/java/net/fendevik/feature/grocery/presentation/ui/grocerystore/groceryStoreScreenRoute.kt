/*
 * Composable wrapper that passes its modifier and navigation callback unchanged to
 * `GroceryStoreScreenRoute`, while the `JvmName` annotation makes this file's top-level functions
 * compile into a JVM class named `GroceryStoreKt`.
 */
@file:JvmName("GroceryStoreKt")

package net.fendevik.feature.grocery.presentation.ui.grocerystore

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.fendevik.feature.grocery.presentation.ui.grocerystore.GroceryStoreScreenRoute
import net.fendevik.feature.grocery.presentation.ui.core.manipulator.NavigationAction

@Composable
fun GroceryStore(
    modifier: Modifier = Modifier,
    navigationAction: (NavigationAction) -> Unit,
) {
    GroceryStoreScreenRoute(
        modifier = modifier,
        navigationAction = navigationAction,
    )
}
