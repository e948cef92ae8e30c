package com.zenrara.jobs

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import com.zenrara.ShopTestSession
import com.zenrara.core.navigation.ResIds
import com.zenrara.home.R as HomeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Jobs of the shop mini-app (jobs-zenrara.md), each from the app's start through the Pik entry. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun text(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    private fun awaitText(text: String, timeoutMs: Long = 30_000) =
        compose.waitUntil(timeoutMs) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The host app's user (its token, which the shop's backend knows, and its saved location) opens the Pik entry; the shop starts on its home. */
    private fun StartedApp.openShop() {
        // The system runs the app's startup initializers (the shop's local storage among them) before the app;
        // Robolectric does not, so the test does.
        ShopTestSession.startApp()
        BackendStub.reset()
        ZenraraRoutes.hostTokens += "host-1"
        ZenraraRoutes.latestVersion = "0"
        runBlocking(Dispatchers.IO) {
            val user = GlobalContext.get().get<UserSource>()
            user.saveJwtToken(JwtTokenData("host-1", 3600, "bearer", System.currentTimeMillis(), null))
            user.saveSettings(UserLocation(24.7136, 46.6753, "Home", "Olaya"))
        }
        open(PikScreenDestination.route(null), PikScreenDestination.route)
        awaitText(text(ResIds.homeTitle))
    }

    @Test
    fun thePikEntryOpensTheShopOnItsHome() = StartedApp.start(compose) {
        openShop()
        awaitText(text(ResIds.cartsTitle))
        awaitText(text(ResIds.accountTitle))
    }

    @Test
    fun theShopSignsInWithTheHostToken() = StartedApp.start(compose) {
        openShop()
        compose.waitUntil(30_000) { ShopTestSession.session.isLoggedIn }
        assertEquals("fendevik", ShopTestSession.session.tenant)
        assertTrue(ShopTestSession.session.accessToken!!.startsWith("access-"))
    }

    @Test
    fun searchFindsProductsAndStoresByName() = StartedApp.start(compose) {
        openShop()
        compose.onNodeWithText(text(HomeR.string.home_search_placeholder), substring = true).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("bread")
        compose.onNode(hasSetTextAction()).performImeAction()
        awaitText("Brown Bread")
        awaitText("Fresh Market Olaya")
    }
}
