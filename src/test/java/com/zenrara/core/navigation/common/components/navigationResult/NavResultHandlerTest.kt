/*
 * Hosts two composable destinations in a NavHost: "order" registers HandleNavigationResult for the
 * key giftResult, and "gift" is empty. The test opens gift, stores true in the previous entry's
 * saved state handle and navigates up. It then checks that the handler ran exactly once with true
 * and that the key is gone from the handle.
 */
package com.zenrara.core.navigation.common.components.navigationResult

import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A screen opened on top hands a result back, as the shop's navigators do: the screen below gets it once. */
@RunWith(RobolectricTestRunner::class)
class NavResultHandlerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aResultSetForThePreviousEntryReachesItOnceOnReturn() {
        val results = mutableListOf<Boolean>()
        lateinit var navController: NavHostController
        compose.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "order") {
                // Each delivered result is appended, so a second delivery after recomposition
                // would show as a second element.
                composable("order") { HandleNavigationResult<Boolean>(navController, "giftResult") { results += it } }
                composable("gift") {}
            }
        }
        // runOnIdle waits until NavHost has been composed and the controller holds its graph
        // before navigating.
        compose.runOnIdle { navController.navigate("gift") }
        compose.runOnIdle {
            navController.previousBackStackEntry?.savedStateHandle?.set("giftResult", true)
            navController.navigateUp()
        }
        compose.waitForIdle()
        assertEquals(listOf(true), results)
        // After navigateUp, "order" is the current entry again; its handle no longer holds the
        // key, so the handler consumed it.
        assertNull(navController.currentBackStackEntry!!.savedStateHandle.get<Boolean>("giftResult"))
    }
}
