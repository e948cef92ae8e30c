/*
 * Renders the home activity's bottom bar, driven by its navigation controller.
 */
package net.fendevik.core

import androidx.compose.runtime.Composable
import net.fendevik.core.bottomnavbar.BottomBar

@Composable
internal fun HomeActivity.bottomBarContent() {
    val navController = this.navController

    BottomBar(navController)
}
