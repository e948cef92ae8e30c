package net.fendevik.jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.MyOrdersScreenDestination
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the app's shell (jobs-core 1-11), each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theBottomBarOpensATabAndBringsBackHome() = StartedApp.start(compose) {
        compose.onNodeWithText("Orders").performClick()
        awaitRoute(MyOrdersScreenDestination.route)
        compose.onNodeWithText("Home").performClick()
        awaitRoute(HomeScreenDestination.route)
    }
}
