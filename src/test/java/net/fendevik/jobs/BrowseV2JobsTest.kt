package net.fendevik.jobs

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import net.fendevik.stubs.MenuRoutes
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs of the browse area on the V2 path (jobs-browse.md F2-F13), each from the app's start: remote flag 09 on sends
 * menus to the store menu V2 and grocery. The flags are set as FeatureFlagsTest sets them, through the
 * FeatureFlagSource that FeatureFlags reads; FeatureFlags took that source from Koin once for the JVM, so the test
 * wraps it and puts it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class BrowseV2JobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var restore: () -> Unit

    @Before
    fun flag09On() {
        BackendStub.start()
        BackendStub.reset()
        FeatureFlags.isRemoteFeature01 // FeatureFlags takes its source from the app's Koin
        val lazy = FeatureFlags::class.java.getDeclaredField("remoteFlags\$delegate").apply { isAccessible = true }.get(null)
        val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        val source = value.get(lazy) as FeatureFlagSource
        value.set(lazy, object : FeatureFlagSource by source {
            override fun isFeature09Enabled() = true
        })
        restore = { value.set(lazy, source) }
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun putBack() {
        restore()
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            val field = LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(null) as MutableState<Any?>).value = value
        }
    }

    /** Shimmers animate for ever on these screens: frames are run by hand while waiting. */
    private fun shows(text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < end) { "\"$text\" not shown" }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anExploreRestaurantOpensTheStoreMenuV2WithItsItems() = StartedApp.start(compose) {
        fun restaurant(id: Int, name: String) = mapOf("restaurantId" to id, "restaurantName" to name, "branchId" to id * 10,
            "branchName" to name, "cuisines" to listOf("Burgers"), "lat" to 24.7, "lon" to 46.6, "logo" to "", "distance" to 1.2)
        BrowseRoutes.exploreSections.add(mapOf("id" to 3, "name" to "Near you", "sectionsType" to 2,
            "content" to BackendStub.gson.toJson(listOf(restaurant(1, "Burger Hut"), restaurant(2, "Pizza Land")))))
        MenuRoutes.branches.add(MenuRoutes.Branch(2, "Pizza Land", 20, 24.71, 46.60))
        MenuRoutes.menus["2/20"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c0", "categoryName" to "Pizzas", "products" to listOf(
                mapOf("itemId" to "2-1", "itemName" to "Margherita", "price" to 30.0),
                mapOf("itemId" to "2-2", "itemName" to "Pepperoni", "price" to 35.0)))))
        open(ExploreScreenDestination, ExploreScreenDestination.route)
        shows("Pizza Land")
        compose.onNodeWithText("Pizza Land", substring = true).performClick()
        compose.mainClock.autoAdvance = false
        compose.waitUntil(20_000) { route() == MenuScreenV2Destination.route }
        shows("Margherita")
        shows("Pepperoni")
    }
}
