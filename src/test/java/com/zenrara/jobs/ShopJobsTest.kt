package com.zenrara.jobs

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.zenrara.core.navigation.ResIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.ZenraraRoutes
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
}
