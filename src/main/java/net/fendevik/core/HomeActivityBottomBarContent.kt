package net.fendevik.core

import androidx.compose.runtime.Composable
import net.fendevik.core.bottomnavbar.BottomNavBar

@Composable
private fun HomeActivity.Content() {
    // The bar and the destinations host both use the controller from getNavController.
    val navController = HomeActivity.getNavController(this)

    BottomNavBar(navController)
}
