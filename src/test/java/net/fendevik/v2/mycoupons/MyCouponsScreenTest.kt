/*
 * Renders MyCouponsScreen under Robolectric against BackendStub, with a fresh Koin container built
 * from the coupons feature modules and a saved JWT, then checks which coupons each tab lists and
 * what the details sheet shows. setUp has to run in a fixed order. It starts and resets the
 * backend, stops any earlier Koin container and starts the new one. Only then does it take
 * UserSource from that container to save the token. The test seeds FeatureRoutes.coupons under the
 * same token string that setUp saves.
 */
package net.fendevik.v2.mycoupons

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ramcosta.composedestinations.navigation.EmptyDestinationsNavigator
import kotlinx.coroutines.runBlocking
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.feature.coupons.common.di.modules as couponsModules
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.FeatureRoutes
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user's coupons show on the available and expired tabs; tapping one opens its details. */
@RunWith(RobolectricTestRunner::class)
class MyCouponsScreenTest {

    @get:Rule
    val compose = createComposeRule()

    @Before
    fun setUp() {
        BackendStub.start()
        BackendStub.reset()
        // startKoin throws if a global container is still running, so any container left over from
        // another test is stopped first.
        stopKoin()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(couponsModules)
        }
        // runBlocking makes the token stored before the test body composes the screen and the
        // screen starts loading.
        runBlocking {
            GlobalContext.get().get<UserSource>()
                .saveJwtToken(JwtTokenData("tok-screen", 3600, "bearer", System.currentTimeMillis(), null))
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun couponsAreListedByTabAndOpenTheirDetails() {
        // One coupon is dated far in the future and one in the past. The assertions below expect
        // the first only on the available tab and the second only on the expired tab.
        FeatureRoutes.coupons["tok-screen"] = mutableListOf(
            FeatureRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z"),
            FeatureRoutes.Coupon("OLD5", "Old five", "2020-01-05T10:00:00Z"),
        )
        compose.setContent { MyCouponsScreen(EmptyDestinationsNavigator) }
        // waitUntil alone does not run work posted to Robolectric's paused main looper, so each
        // poll idles the looper to let the load deliver its result. The wait is bounded at ten
        // seconds.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Save ten").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Old five").assertCountEquals(0)

        // Switching tabs swaps the list. After idling, only the expired coupon has a node.
        compose.onNodeWithText("Expired tab title").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Old five").assertExists()
        compose.onAllNodesWithText("Save ten").assertCountEquals(0)

        // The test goes back to the available tab before tapping, because "Save ten" has no node
        // while the expired tab is shown.
        compose.onNodeWithText("Available tab title").performClick()
        compose.onNodeWithText("Save ten").performClick()
        compose.waitForIdle()
        // The details sheet repeats the code beside its title.
        compose.onAllNodesWithText("SAVE10").assertCountEquals(2)
    }
}
