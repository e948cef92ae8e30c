package net.fendevik.jobs

import android.Manifest
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import net.fendevik.application.StartedApp
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import net.fendevik.stubs.HomeRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Shell jobs met in a restaurant's menu (jobs-core 36), from the app's start: a restaurant near the user (the
 * location fix handed to LocationServiceImpl as BrowseJobsTest does), its menu opened from the home list.
 * The group order box shows with the flag server's share-cart flag on: the test turns it on and puts it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class MenuShellJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var restore = {}

    @Before
    fun nearARestaurant() {
        BackendStub.start()
        BackendStub.reset()
        deviceHasAnId()
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Burger Hut", 10, 24.70, 46.60, cuisines = listOf("Burgers")))
        BrowseRoutes.menus[1] = BrowseRoutes.Menu("10", items = mutableListOf(
            mapOf("itemId" to "1-1", "itemName" to "Burger Hut Classic", "price" to 21.5, "categoryId" to "c0", "categoryName" to "Mains")))
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
        restore = remoteFlagsOn("isShareCartEnabled")
    }

    @After
    fun putBack() {
        restore()
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            @Suppress("UNCHECKED_CAST")
            (LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableState<Any?>).value = value
        }
    }

    @Test
    fun aGroupOrderIsSharedFromTheMenu() = StartedApp.start(compose) {
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        compose.awaitText("Burger Hut")
        compose.onNodeWithText("Burger Hut", substring = true).performClick()
        awaitRoute(MenuScreenDestination.route)
        compose.awaitText("Burger Hut Classic")
        compose.click("Share group")
        compose.click("Group order instructions share button")
        // Branch makes the link on its servers, which a test cannot reach: the app says so.
        compose.await("the link refused") { ShadowToast.getTextOfLatestToast() == "Share link error" }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
