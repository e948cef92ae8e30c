/*
 * Drives the app from its start under Robolectric and Compose to check the V2 browse path: the
 * home, the banner and category lists, search, explore, the menu and cart, and the shop entry
 * points. Each test fills the stub routes (HomeRoutes, MenuRoutes, SearchRoutes, BrowseRoutes)
 * before the app starts, because the screens ask for that data as they open. The inherited helpers
 * shows, until and awaitOn then wait for a text or a route while frames are stepped by hand. The
 * shop tests add remote flags on top of the ones that startOnHomeV2 sets.
 */
package net.fendevik.jobs

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zenrara.ShopTestSession
import net.fendevik.application.StartedApp
import net.fendevik.destinations.BannersRestaurantsListScreenDestination
import net.fendevik.destinations.CategoryRestaurantsListScreenDestination
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.HomeScreenV2Destination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.NewCartScreenDestination
import net.fendevik.destinations.PikScreenDestination
import net.fendevik.destinations.SearchScreenV2Destination
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import net.fendevik.stubs.HomeRoutes
import net.fendevik.stubs.MenuRoutes
import net.fendevik.stubs.SearchRoutes
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs of the browse area on the V2 path (jobs-browse.md F1-F7), each from the app's start ([BrowseV2Jobs]). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class BrowseV2JobsTest : BrowseV2Jobs() {

    @Test
    fun theSplashLeadsToTheV2HomeWithItsTabsAndNearestPartners() {
        HomeRoutes.tabs += listOf(HomeRoutes.Tab(1, "Restaurants"), HomeRoutes.Tab(2, "Groceries"))
        // Far Grill sits at 24.90, 46.90, farther from the saved place (24.70, 46.60) than Near
        // Cafe at 24.71, 46.61. The waits below only check that both are shown, not their order.
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Far Grill", 11, 24.90, 46.90))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near Cafe", 21, 24.71, 46.61))
        startOnHomeV2 {
            shows("Groceries")
            shows("Near Cafe")
            shows("Far Grill")
            check(route() == HomeScreenV2Destination.route)
            // The home's tabs, banners, groups and partners are asked for at the user's place.
            val places = BackendStub.requests.filter { it.query["lat"] != null }.map { it.query["lat"] to it.query["lon"] }
            // The query values are compared as strings, so the saved 24.70 must go out as "24.7".
            // isNotEmpty keeps the check from passing when no request carries a lat, since all()
            // on an empty list is true.
            check(places.isNotEmpty() && places.all { it == ("24.7" to "46.6") }) { "asked at $places" }
        }
    }

    @Test
    fun aBannerListsItsRestaurants() {
        HomeRoutes.tabs += HomeRoutes.Tab(1, "Restaurants")
        // banners = setOf(7) ties both offer places to banner 7, the id that the route below
        // opens. Plain Diner has no banner, so it should not be on the list.
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Offer Grill", 11, 24.90, 46.90, banners = setOf(7)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Offer Cafe", 21, 24.71, 46.61, banners = setOf(7)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(3, "Plain Diner", 31, 24.70, 46.60))
        startOnHomeV2 {
            shows("Plain Diner")
            // The list is opened through the nav controller with a built route rather than by
            // tapping a banner on the home.
            activity.navController.navigate(BannersRestaurantsListScreenDestination.createRoute(7, "OFFER").route)
            awaitOn(BannersRestaurantsListScreenDestination.route)
            // The home (which shows the offers too) leaves the screen with the transition, on the test's clock.
            until("Plain Diner gone") { compose.onAllNodesWithText("Plain Diner").fetchSemanticsNodes().isEmpty() }
            // Only after the wait above can these waits be sure that they find the names on the
            // banner list and not on the outgoing home.
            shows("Offer Cafe")
            shows("Offer Grill")
        }
    }

    @Test
    fun aCategoryChipListsItsRestaurants() {
        HomeRoutes.tabs += HomeRoutes.Tab(1, "Restaurants")
        // Group id 5 is the one that attributeGroups = setOf(5) names on the two burger places.
        HomeRoutes.groups += HomeRoutes.Group(5, 1, "Burgers")
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Burger Hut", 11, 24.90, 46.90, attributeGroups = setOf(5)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Burger Barn", 21, 24.71, 46.61, attributeGroups = setOf(5)))
        HomeRoutes.addRestaurant(HomeRoutes.Place(3, "Pizza Land", 31, 24.70, 46.60))
        startOnHomeV2 {
            shows("Burgers")
            // Tapping the chip with the group's name is what moves the app to the category list.
            compose.onNodeWithText("Burgers").performClick()
            awaitOn(CategoryRestaurantsListScreenDestination.route)
            // The home (which shows the burgers too) leaves the screen with the transition, on the test's clock.
            until("Pizza Land gone") { compose.onAllNodesWithText("Pizza Land").fetchSemanticsNodes().isEmpty() }
            shows("Burger Hut")
            shows("Burger Barn")
        }
    }

    @Test
    fun theHomeSearchFindsRestaurantsByKeyword() {
        HomeRoutes.tabs += HomeRoutes.Tab(1, "Restaurants")
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Pizza Land", 11, 24.71, 46.61))
        // Builds one store as the search stub returns it. The branch id is ten times the store id,
        // so store(2, "Burger House") gets branch 20.
        fun store(id: Int, name: String) = mapOf("restaurantId" to id, "restaurantName" to name, "branchId" to id * 10,
            "partnerTypeId" to 1, "nowWorking" to true, "cuisines" to listOf("Fast food"), "currency" to "SAR", "menuItems" to emptyList<Any>())
        SearchRoutes.stores += listOf(store(2, "Burger House"), store(3, "Burger Barn"), store(4, "Sushi Bar"))
        startOnHomeV2 {
            shows("Pizza Land")
            // The home's search bar is a disabled field that opens the search screen.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()
            awaitOn(SearchScreenV2Destination.route)
            // The search screen's field appears only after the navigation, so the wait comes
            // before any typing.
            until("a search field") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextInput("burger")
            shows("Burger House")
            shows("Burger Barn")
            // This check runs once, right after both burger stores are shown, so it proves only
            // that Sushi Bar is absent at that moment.
            check(compose.onAllNodesWithText("Sushi Bar").fetchSemanticsNodes().isEmpty())
        }
    }

    @Test
    fun anExploreRestaurantOpensTheStoreMenuV2WithItsItems() = StartedApp.start(compose) {
        fun restaurant(id: Int, name: String) = mapOf("restaurantId" to id, "restaurantName" to name, "branchId" to id * 10,
            "branchName" to name, "cuisines" to listOf("Burgers"), "lat" to 24.7, "lon" to 46.6, "logo" to "", "distance" to 1.2)
        // The section's content is a JSON string of restaurants, written with the stub's own gson,
        // not a nested list.
        BrowseRoutes.exploreSections.add(mapOf("id" to 3, "name" to "Near you", "sectionsType" to 2,
            "content" to BackendStub.gson.toJson(listOf(restaurant(1, "Burger Hut"), restaurant(2, "Pizza Land")))))
        MenuRoutes.branches.add(MenuRoutes.Branch(2, "Pizza Land", 20, 24.71, 46.60))
        // The key "2/20" joins restaurant id 2 and branch id 20, the branch that restaurant(2,
        // ...) gets as 2 * 10.
        MenuRoutes.menus["2/20"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c0", "categoryName" to "Pizzas", "products" to listOf(
                mapOf("itemId" to "2-1", "itemName" to "Margherita", "price" to 30.0),
                mapOf("itemId" to "2-2", "itemName" to "Pepperoni", "price" to 35.0)))))
        open(ExploreScreenDestination, ExploreScreenDestination.route)
        shows("Pizza Land")
        // With substring = true, the match is any node whose text contains the name.
        compose.onNodeWithText("Pizza Land", substring = true).performClick()
        // Automatic clock advance stays on until after the tap and is switched off here. From then
        // on, until steps the frames.
        compose.mainClock.autoAdvance = false
        awaitOn(MenuScreenV2Destination.route)
        shows("Margherita")
        shows("Pepperoni")
    }

    @Test
    fun aPartnerOfTheV2HomeOpensItsMenuAndAnItemGoesToTheCart() {
        HomeRoutes.tabs += HomeRoutes.Tab(1, "Restaurants")
        // The currency goes into the place's extra fields.
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Pizza Land", 20, 24.71, 46.60, extra = mapOf("currency" to "SAR")))
        MenuRoutes.branches.add(MenuRoutes.Branch(2, "Pizza Land", 20, 24.71, 46.60))
        MenuRoutes.menus["2/20"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c0", "categoryName" to "Pizzas", "products" to listOf(
                mapOf("itemId" to "2-1", "itemName" to "Margherita", "price" to 30.0),
                mapOf("itemId" to "2-2", "itemName" to "Pepperoni", "price" to 35.0)))))
        // A required crust, whose one option comes chosen.
        MenuRoutes.itemDetails["2-1"] = mapOf("modifiers" to listOf(mapOf("id" to "m1", "name" to "Crust",
            "maximumOptions" to 1, "minimumOptions" to 1,
            "modifierOptions" to listOf(mapOf("id" to "o1", "name" to "Cheese crust", "price" to 5.0)))))
        startOnHomeV2 {
            shows("Pizza Land")
            compose.onNodeWithText("Pizza Land").performClick()
            awaitOn(MenuScreenV2Destination.route)
            shows("Margherita")
            shows("Pepperoni")
            compose.onNodeWithText("Margherita").performClick()
            // 35.00 is the Margherita's 30.0 plus the 5.0 of the crust option that comes chosen.
            shows("Add to cart 35.00")
            compose.mainClock.advanceTimeBy(2_000) // past the item sheet's slide (on the test's clock)
            compose.onNodeWithContentDescription("Increase Button").performClick()
            // One tap on the increase button makes the count two, so 2 × 35.00 = 70.00.
            shows("Add to cart 70.00")
            compose.onNodeWithText("Add to cart", substring = true).performClick()
            // The cart entry has to appear before it can be tapped.
            shows("Cart")
            compose.onNodeWithText("Cart").performClick()
            awaitOn(NewCartScreenDestination.route)
            // The menu leaves the screen with the transition, which runs on the test's clock.
            until("Pepperoni gone") { compose.onAllNodesWithText("Pepperoni").fetchSemanticsNodes().isEmpty() }
            // The item is checked on the cart screen only after the wait above has seen the menu
            // leave.
            shows("Margherita")
            // The line costs what the item sheet said: two pizzas with their crust.
            shows("70.00")
        }
    }

    /** The V2 home's tabs with the shops' tab, and a banner that links to the shop (type pik). */
    private fun shopEntries() {
        // Three tabs, the third being Shops. Whether the Shops tab is drawn depends on the flags
        // of each test.
        HomeRoutes.tabs += listOf(HomeRoutes.Tab(1, "Restaurants"), HomeRoutes.Tab(2, "Groceries"), HomeRoutes.Tab(3, "Shops"))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Near Cafe", 21, 24.71, 46.61))
        // Banner 9 is of type GENERAL_LINK, and its link's query names type pik. The flags decide
        // whether a tap on it leads anywhere.
        HomeRoutes.banners += HomeRoutes.Banner(9, "GENERAL_LINK", "https://links.example/banner?type=pik", "Shop now")
        ShopTestSession.startApp()
    }

    /** Taps the banner: the image (no text) that the banners' carousel scrolls sideways. */
    private fun tapTheBanner() {
        val banner = hasClickAction() and !SemanticsMatcher.keyIsDefined(SemanticsProperties.Text) and
            hasAnyAncestor(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange))
        // The banner is drawn only once the home has loaded, so the tap waits for it.
        until("the banner") { compose.onAllNodes(banner).fetchSemanticsNodes().isNotEmpty() }
        // onFirst takes the first match when more than one node fits the matcher.
        compose.onAllNodes(banner).onFirst().performClick()
    }

    @Test
    fun theShopsTabOfTheV2HomeOpensTheShopWhenTheShopsFlagsAreOn() {
        shopEntries()
        // These flags are set before startOnHomeV2, which then sets flags 09 and 10 itself.
        val flags = remoteFlagsOn("isPikVerticalTabEnabled", "isFeature29Enabled")
        try {
            startOnHomeV2 {
                shows("Shops")
                compose.onNodeWithText("Shops").performClick()
                awaitOn(PikScreenDestination.route)
            }
        } finally {
            // Sits in finally, so the shop flags are switched back even when the start or a wait
            // throws.
            flags()
        }
    }

    @Test
    fun aPikBannerOfTheV2HomeOpensTheShopWithFlag29On() = withRemoteFlags(29) {
        shopEntries()
        startOnHomeV2 {
            shows("Near Cafe")
            tapTheBanner()
            awaitOn(PikScreenDestination.route)
        }
    }

    @Test
    fun withTheShopsFlagsOffTheV2HomeShowsNoShopsTabAndAPikBannerOpensNothing() {
        // No shop flags are set here, so only 09 and 10 from startOnHomeV2 are on.
        shopEntries()
        startOnHomeV2 {
            shows("Groceries")
            // The check runs once Groceries shows, so the tabs are already drawn when Shops is
            // found missing.
            check(compose.onAllNodesWithText("Shops").fetchSemanticsNodes().isEmpty())
            tapTheBanner()
            // The tap navigates at once when it navigates at all.
            check(route() == HomeScreenV2Destination.route)
        }
    }
}
