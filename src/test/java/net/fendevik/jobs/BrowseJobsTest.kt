/*
 * Tests the home, search, menu and explore flows from the app's start. Two restaurants are seeded
 * across HomeRoutes, BrowseRoutes and MenuRoutes, so both the legacy and the new menu screens can
 * answer. The @Before seeding must all happen before StartedApp.start reads the backend and
 * location. The @After resets the static flag and LocationServiceImpl's static fix, which would
 * otherwise carry into the next test in the JVM. shows and texts read the composed text, with
 * shows running the main looper while it waits.
 */
package net.fendevik.jobs

import android.provider.Settings
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import net.fendevik.application.StartedApp
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.SearchScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import net.fendevik.stubs.HomeRoutes
import net.fendevik.stubs.MenuRoutes
import net.fendevik.stubs.SearchRoutes
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Jobs of the browse area on the app's default path (jobs-browse.md L1-L13), each from the app's start. The device's
 * location fix is input made for the test: it is handed to LocationServiceImpl as the fused location client does.
 * A tall screen keeps a home list of two restaurants in view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class BrowseJobsTest {

    /**
     * An empty rule; StartedApp.start launches the activity each test drives.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Runs before each test's StartedApp.start, so the first home load already finds both
     * restaurants and the fix.
     */
    @Before
    fun nearTwoRestaurants() {
        BackendStub.start()
        BackendStub.reset()
        // Burger Hut is id 1 with branch 10 at 24.70; Pizza Land is id 2 with branch 20 at 24.71,
        // both at longitude 46.60.
        place(1, "Burger Hut", 24.70, "Burgers")
        place(2, "Pizza Land", 24.71, "Pizza")
        // The user stands on Burger Hut's point, which the home request must send.
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
        // The app's request interceptor sends the device id, as a device always has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    /** LocationServiceImpl keeps the fix and its ready flag for the JVM: they are put back as a fresh start has them. */
    @After
    fun forgetLocation() {
        // theNewMenuPageListsTheMenuWhenItsFlagIsOn turns this static on, so it is turned off
        // after every test.
        FeatureFlags.isNewMenuPageEnabled = false
        // Both fields are static MutableStates, read through get(null). They go back to not ready
        // and no fix.
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            val field = LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(null) as MutableState<Any?>).value = value
        }
    }

    /**
     * The branch id is ten times the restaurant id. For id 1 that is branch 10, with items "1-1"
     * Burger Hut Classic at 21.5 and "1-2" Burger Hut Cola at 5.0.
     */
    private fun place(id: Int, name: String, lat: Double, cuisine: String) {
        HomeRoutes.addRestaurant(HomeRoutes.Place(id, name, id * 10, lat, 46.60, cuisines = listOf(cuisine)))
        val items = listOf(mapOf("itemId" to "$id-1", "itemName" to "$name Classic", "price" to 21.5),
            mapOf("itemId" to "$id-2", "itemName" to "$name Cola", "price" to 5.0))
        // The legacy menu service lists the items with their category; the new one groups them.
        BrowseRoutes.menus[id] = BrowseRoutes.Menu("${id * 10}", items = items.mapIndexed { i, item ->
            item + mapOf("categoryId" to "c$i", "categoryName" to listOf("Mains", "Drinks")[i]) }.toMutableList())
        MenuRoutes.branches.add(MenuRoutes.Branch(id, name, id * 10, lat, 46.60, cuisines = listOf(cuisine)))
        // The new menu is keyed "restaurant/branch", e.g. "1/10"; Mains holds the first item and
        // Drinks the second.
        MenuRoutes.menus["$id/${id * 10}"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c0", "categoryName" to "Mains", "products" to items.take(1)),
            mapOf("categoryId" to "c1", "categoryName" to "Drinks", "products" to items.drop(1))))
    }

    /**
     * Reads the unmerged tree so text inside merged nodes is listed too. The tests use it to check
     * that something is absent.
     */
    private fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /**
     * Matches a substring, so a card's longer text still counts, and waits up to 20 s.
     */
    private fun shows(text: String) = compose.waitUntil(20_000) {
        // The main looper is run too: waitUntil alone leaves the task that applies a backend's answer queued there.
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun homeListsTheRestaurantsNearTheUser() = StartedApp.start(compose) {
        shows("Burger Hut")
        shows("Pizza Land")
        val sent = BackendStub.requests.first { it.path == "/getGeneralRestaurants" }
        // Double's toString drops the trailing zero, so 24.70 is sent as "24.7".
        check(sent.query["lat"] == "24.7" && sent.query["lon"] == "46.6") { sent.query }
    }

    @Test
    fun theHomeTabTappedAgainSearchesRestaurantsByName() = StartedApp.start(compose) {
        // Builds one search result shaped as the search route returns it, with branch id again ten
        // times the id.
        fun store(id: Int, name: String) = mapOf("restaurantId" to id, "restaurantName" to name, "branchId" to id * 10,
            "branchName" to name, "cuisines" to listOf("Fast food"), "lat" to 24.7, "lon" to 46.6, "logo" to "", "distance" to 1.0)
        SearchRoutes.stores.addAll(listOf(store(1, "Burger Hut"), store(3, "Burger Barn"), store(2, "Pizza Land")))
        shows("Burger Hut")
        // A second tap on the selected tab within two seconds opens search.
        compose.onNodeWithText("Home").performClick()
        compose.onNodeWithText("Home").performClick()
        // Search opens only when the second tap lands within two seconds of the first.
        awaitRoute(SearchScreenDestination.route)
        // Two letters are too few to search; the whole word is searched after a one-second pause.
        compose.onNode(hasSetTextAction()).performTextInput("Bu")
        // Idling past one second lets the debounce fire on "Bu", which is too short to send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        compose.onNode(hasSetTextAction()).performTextInput("rger")
        // The field now reads "Burger", and after the pause it is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        shows("Burger Barn")
        shows("Burger Hut")
        // Exactly one search, for "Burger", shows "Bu" was never sent.
        check(BackendStub.requests.filter { it.path.contains("searchNearest") }.map { it.query["searchText"] } == listOf("Burger"))
        check(texts().none { it.contains("Pizza Land") })
    }

    @Test
    fun aRestaurantOpensItsMenuWithItsItems() = StartedApp.start(compose) {
        shows("Burger Hut")
        compose.onNodeWithText("Burger Hut", substring = true).performClick()
        awaitRoute(MenuScreenDestination.route)
        shows("Burger Hut Classic")
        shows("Burger Hut Cola")
        // last is used because the menu request can be sent more than once; the latest must name
        // restaurant 1 and branch 10.
        val sent = BackendStub.requests.last { it.path.endsWith("/getMenuItems") }
        check(sent.query["restaurantId"] == "1" && sent.query["branchId"] == "10") { sent.query }
    }

    @Test
    fun theNewMenuPageListsTheMenuWhenItsFlagIsOn() {
        // Set before the start so the app reads it on its first composition; the @After turns it
        // off.
        FeatureFlags.isNewMenuPageEnabled = true
        StartedApp.start(compose) {
            shows("Pizza Land")
            compose.onNodeWithText("Pizza Land", substring = true).performClick()
            awaitRoute(NewMenuPageDestination.route)
            shows("Pizza Land Classic")
            shows("Pizza Land Cola")
        }
    }

    @Test
    fun exploreShowsItsSectionsAndARestaurantOpensItsMenu() = StartedApp.start(compose) {
        fun restaurant(id: Int, name: String) = mapOf("restaurantId" to id, "restaurantName" to name, "branchId" to id * 10,
            "branchName" to name, "cuisines" to listOf("Burgers"), "lat" to 24.7, "lon" to 46.6, "logo" to "", "distance" to 1.2)
        // A section's content is a JSON string, not a nested list, so the restaurants are
        // serialised with BackendStub's gson.
        BrowseRoutes.exploreSections.add(mapOf("id" to 3, "name" to "Near you", "sectionsType" to 2,
            "content" to BackendStub.gson.toJson(listOf(restaurant(1, "Burger Hut"), restaurant(2, "Pizza Land")))))
        open(ExploreScreenDestination, ExploreScreenDestination.route)
        shows("Near you")
        shows("Pizza Land")
        compose.onNodeWithText("Pizza Land", substring = true).performClick()
        // From explore, the restaurant opens on the new menu page although the flag is off.
        awaitRoute(NewMenuPageDestination.route)
        shows("Pizza Land Classic")
    }
}
