package net.fendevik.jobs

import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.unit.dp
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fendevik.application.StartedApp
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.BannerWebViewDestination
import net.fendevik.destinations.CartItemsScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.MyCouponsScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.OtpLoginScreenRouteDestination
import net.fendevik.destinations.PreAuthRouteDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.destinations.SearchResultsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.VerifyPhoneNumberDestination
import net.fendevik.destinations.RegisterScreenRouteDestination
import net.fendevik.destinations.PasswordLoginScreenRouteDestination
import net.fendevik.destinations.ForgotPasswordScreenRouteDestination
import net.fendevik.feature.auth.AuthStrings
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.stubs.AuthRoutes
import net.fendevik.stubs.BackendStub
import net.fendevik.stubs.BrowseRoutes
import net.fendevik.stubs.FeatureRoutes
import net.fendevik.stubs.HomeRoutes
import net.fendevik.stubs.ReelsRoutes
import net.fendevik.stubs.MenuRoutes
import net.fendevik.stubs.PayRoutes
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Jobs of the browse area on the app's default path (jobs-browse.md L2, L3, L4, L10, L11, L13, F12, F13, F16-F19), each
 * from the app's start: two restaurants near the user, both in the cuisine group "Grills", open on a shift. The
 * location fix and the device id are set as BrowseJobsTest sets them; remote flags as BrowseV2JobsTest sets them (at
 * the flag client, before the start). The v2 sign-in (remote flag 68) is reached as a guest reaches it: Checkout in the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class BrowseMenuJobsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private var restore: () -> Unit = {}
    private var open: Map<String, Any?> = emptyMap()

    /** Maps' camera factory, which Google Play services set up on a device (as OrdersJobsTest stands in for it). */
    private val cameraFactory = CameraUpdateFactory::class.java.declaredFields
        .single { it.type == ICameraUpdateFactoryDelegate::class.java }.apply { isAccessible = true }

    @Before
    fun nearTwoRestaurants() {
        cameraFactory.set(null, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, _, args ->
            ObjectWrapper.wrap(args?.toList().orEmpty())
        })
        BackendStub.start()
        BackendStub.reset()
        HomeRoutes.groups.add(HomeRoutes.Group(7, 1, "Grills"))
        // Open now, on a shift titled "alpha_utc": the item sheets take orders only then (isComingSoon is false).
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val shift = mapOf("title" to "alpha_utc", "startTime" to "${now.minusSeconds(3600)}", "endTime" to "${now.plusSeconds(3600)}")
        open = mapOf("available" to true, "nowWorking" to true, "shifts" to listOf(shift))
        HomeRoutes.addRestaurant(HomeRoutes.Place(1, "Burger Hut", 10, 24.70, 46.60, setOf(7), setOf(5, 6), cuisines = listOf("Burgers"), extra = open))
        HomeRoutes.addRestaurant(HomeRoutes.Place(2, "Pizza Land", 20, 24.71, 46.60, setOf(7), setOf(5), cuisines = listOf("Pizza"), extra = open))
        BrowseRoutes.menus[1] = BrowseRoutes.Menu("10", items = mutableListOf(mapOf("itemType" to "item", "itemId" to "1-1",
            "itemName" to "Classic Burger", "price" to 21.5, "categoryId" to "c0", "categoryName" to "Mains", "currency" to "SAR")))
        LocationServiceImpl.updateCurrentLocation(BaseLatLng(24.70, 46.60))
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun forgetLocation() {
        restore()
        cameraFactory.set(null, null)
        FeatureFlags.isNewMenuPageEnabled = false
        listOf("locationReadyState" to false, "_currentLocation" to null).forEach { (name, value) ->
            val field = LocationServiceImpl::class.java.getDeclaredField(name).apply { isAccessible = true }
            @Suppress("UNCHECKED_CAST")
            (field.get(null) as MutableState<Any?>).value = value
        }
    }

    private fun texts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private fun shows(text: String) = runCatching {
        compose.waitUntil(20_000) {
            // The main looper is run too: waitUntil alone leaves the task that applies a backend's answer queued there.
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }.getOrElse { throw AssertionError("\"$text\" not shown; shown: ${texts()}", it) }

    /** Runs frames by hand until [done]: a sheet's loading shimmer animates for ever. */
    private fun pumpUntil(what: String, done: () -> Boolean) {
        compose.mainClock.autoAdvance = false
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$what not reached; shown: ${texts()}" }
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun pumpUntilShown(text: String) = pumpUntil("\"$text\" shown") {
        compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun StartedApp.openMenu() {
        shows("Burger Hut")
        compose.onNodeWithText("Burger Hut", substring = true).performClick()
        awaitRoute(MenuScreenDestination.route)
    }

    /** The cart button of the menu shows [count] items: its badge, beside the button's cart icon. */
    private fun cartHolds(count: String) = pumpUntil("a cart of $count") {
        compose.onAllNodes(hasText(count) and hasAnySibling(hasContentDescription("Cart"))).fetchSemanticsNodes().isNotEmpty()
    }

    /** The home banner (an image with no text) is tapped. */
    private fun tapBanner() {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasContentDescription("")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasContentDescription("")).onFirst().performTouchInput { click(center) }
    }

    /** The burger, in its one size, from the legacy menu to the cart (L10). */
    private fun StartedApp.addTheBurger() {
        BrowseRoutes.itemDetails["1-1"] = mapOf("restaurantId" to 1, "fendevik" to listOf(mapOf("variantTypeId" to 1,
            "variantTypeDesc" to "Size", "basePrice" to 21.5, "sizes" to listOf(mapOf("sizeId" to 1, "sizeDesc" to "Large")))))
        openMenu()
        shows("Classic Burger")
        compose.onNodeWithText("Classic Burger").performClick()
        shows("Large")
        compose.onNodeWithText("Large").performClick()
        tapAddToCart()
        cartHolds("1")
        compose.mainClock.autoAdvance = true
    }

    /** Taps the "Add to cart" of the sheet on screen: the menu's other sheets, composed below it, have one too. */
    private fun StartedApp.tapAddToCart() {
        val buttons = compose.onAllNodesWithText("Add to cart")
        (0 until buttons.fetchSemanticsNodes().size).map { buttons[it] }.first { it.isDisplayed() }.performClick()
    }

    @Test
    fun anItemWithASizeGoesFromTheLegacyMenuToTheCart() = StartedApp.start(compose) {
        addTheBurger()
        check(BackendStub.requests.any { it.path.endsWith("/getMenusDetails") && it.query["itemId"] == "1-1" })
    }

    /** jobs-core 33 (local storage): the cart is kept on the device, so a second start of the app finds it. */
    @Test
    fun theCartIsStillThereWhenTheAppStartsAgain() {
        StartedApp.start(compose) { addTheBurger() }
        StartedApp.start(compose) {
            openMenu()
            cartHolds("1")
        }
    }

    @Test
    fun anItemOfAnotherRestaurantAsksToReplaceTheCart() {
        BrowseRoutes.menus[2] = BrowseRoutes.Menu("20", items = mutableListOf(mapOf("itemType" to "item", "itemId" to "2-1",
            "itemName" to "Margherita", "price" to 30.0, "categoryId" to "c0", "categoryName" to "Mains", "currency" to "SAR")))
        BrowseRoutes.itemDetails["2-1"] = mapOf("restaurantId" to 2, "fendevik" to listOf(mapOf("variantTypeId" to 1,
            "variantTypeDesc" to "Size", "basePrice" to 30.0, "sizes" to listOf(mapOf("sizeId" to 1, "sizeDesc" to "Medium")))))
        StartedApp.start(compose) { addTheBurger() }
        StartedApp.start(compose) {
            shows("Pizza Land")
            compose.onNodeWithText("Pizza Land", substring = true).performClick()
            awaitRoute(MenuScreenDestination.route)
            shows("Margherita")
            compose.onNodeWithText("Margherita").performClick()
            shows("Medium")
            compose.onNodeWithText("Medium").performClick()
            tapAddToCart()
            // The dialog says what its confirm does: the cart of the other restaurant is replaced.
            pumpUntilShown("Cart dialog message")
        }
    }

    @Test
    fun aComboGoesFromTheLegacyMenuToTheCart() {
        BrowseRoutes.menus[1]!!.items.add(mapOf("itemType" to "combo", "itemId" to "cb1", "itemName" to "Family Box",
            "price" to 49.0, "categoryId" to "c1", "categoryName" to "Combos", "currency" to "SAR"))
        BrowseRoutes.menus[1]!!.combos.add(mapOf("comboId" to "cb1", "comboName" to "Family Box", "nameEn" to "Family Box",
            "price" to 49.0, "currency" to "SAR", "minimumQty" to 1, "maximumQty" to 2, "restaurantId" to 1))
        BrowseRoutes.comboItems["cb1"] = listOf(mapOf("itemId" to 11, "itemName" to "Cheese Burger", "minimumQty" to 0, "maximumQty" to 2),
            mapOf("itemId" to 12, "itemName" to "Fries", "minimumQty" to 0, "maximumQty" to 2))
        StartedApp.start(compose) {
            openMenu()
            shows("Family Box")
            compose.onNodeWithText("Family Box").performClick()
            pumpUntilShown("Cheese Burger")
            pumpUntilShown("Fries")
            // The items can come before the sheet has slid up (its animation runs on the test's clock): a tap
            // before then lands below it. The clock is run past the slide.
            compose.mainClock.advanceTimeBy(2_000)
            // One cheese burger: the first counter's plus (each counter is plus, count, minus).
            compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("0")), useUnmergedTree = true)[0].performClick()
            compose.mainClock.advanceTimeBy(100)
            tapAddToCart()
            cartHolds("1")
        }
    }

    /** The new menu page (its flag on) answers the burger's restaurant (MenuRoutes). */
    private fun newMenuPageOn() {
        FeatureFlags.isNewMenuPageEnabled = true
        val burger = mapOf("itemId" to "1-1", "itemName" to "Classic Burger", "price" to 21.5)
        MenuRoutes.branches.add(MenuRoutes.Branch(1, "Burger Hut", 10, 24.70, 46.60, extra = open))
        MenuRoutes.menus["1/10"] = MenuRoutes.Menu("SAR", categories = mutableListOf(
            mapOf("categoryId" to "c0", "categoryName" to "Mains", "products" to listOf(burger))))
    }

    private fun StartedApp.openNewMenuPage() {
        shows("Burger Hut")
        compose.onNodeWithText("Burger Hut", substring = true).performClick()
        awaitRoute(NewMenuPageDestination.route)
        shows("Classic Burger")
    }

    @Test
    fun anItemOfTheNewMenuPageGoesToTheCatalogCart() {
        newMenuPageOn()
        StartedApp.start(compose) {
            openNewMenuPage()
            compose.onNodeWithText("Classic Burger").performClick()
            pumpUntilShown("Add to cart")
            compose.mainClock.advanceTimeBy(2_000) // past the sheet's slide, as in the combo test
            tapAddToCart()
            cartHolds("1")
        }
    }

    @Test
    fun theCartDialogsConfirmLeavesTheCatalogCartWithTheItemAlone() {
        newMenuPageOn()
        MenuRoutes.menus["1/10"]!!.categories[0] = mapOf("categoryId" to "c0", "categoryName" to "Mains", "products" to listOf(
            mapOf("itemId" to "1-1", "itemName" to "Classic Burger", "price" to 21.5),
            mapOf("itemId" to "1-2", "itemName" to "Fries", "price" to 8.0)))
        fun StartedApp.add(item: String) {
            openNewMenuPage()
            compose.onNodeWithText(item).performClick()
            pumpUntilShown("Add to cart")
            compose.mainClock.advanceTimeBy(2_000) // past the sheet's slide, as in the combo test
            tapAddToCart()
        }
        StartedApp.start(compose) { add("Fries"); cartHolds("1"); compose.mainClock.autoAdvance = true }
        StartedApp.start(compose) {
            add("Classic Burger")
            cartHolds("2")
            compose.onNodeWithText("Cart dialog confirm").performClick()
            cartHolds("1")
        }
    }

    @Test
    fun aCuisineListsItsRestaurants() = StartedApp.start(compose) {
        // A cuisine shows as its picture, named by its description.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasContentDescription("Grills")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasContentDescription("Grills")).performClick()
        awaitRoute(SearchResultsScreenDestination.route)
        shows("Pizza Land")
        shows("Burger Hut")
        check(BackendStub.requests.any { it.path.endsWith("searchNearestRestaurantsByAttributeGroup") && it.query["attributeGroupId"] == "7" })
    }

    @Test
    fun aCuisineThatFindsNoRestaurantsSaysSo() = StartedApp.start(compose) {
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasContentDescription("Grills")).fetchSemanticsNodes().isNotEmpty() }
        // The cuisine's restaurants are gone by the time it is opened: its search finds none.
        HomeRoutes.restaurants.clear()
        compose.onNode(hasContentDescription("Grills")).performClick()
        awaitRoute(SearchResultsScreenDestination.route)
        pumpUntilShown(app.getString(net.fendevik.R.string.search_empty_message))
        compose.mainClock.autoAdvance = true
    }

    /** An icon of the menu bar (an image with no label): the bar's tap targets on the title's row, [fromRight] from its end. */
    private fun tapBarIcon(fromRight: Int) {
        val title = compose.onAllNodesWithText("Burger Hut").fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        val icon = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in title.top..title.bottom }.sortedByDescending { it.boundsInRoot.right }[fromRight]
        compose.onNode(SemanticsMatcher("the bar's icon") { it.id == icon.id }).performClick()
    }

    /** The menu bar's favourite icon: the bar's right-most tap target. */
    private fun tapFavouriteIcon() = tapBarIcon(0)

    /** The new menu page's share icon (beside the favourite icon) slides its share sheet up. */
    @Test
    fun theNewMenuPagesShareIconOpensItsShareSheet() {
        newMenuPageOn()
        StartedApp.start(compose) {
            openNewMenuPage()
            tapBarIcon(1)
            // The sheet is composed hidden, below the screen, from the start.
            pumpUntil("the share sheet shown") {
                runCatching { compose.onNodeWithText("Share restaurant title").assertIsDisplayed() }.isSuccess
            }
        }
    }

    /** The new menu page's Start group order (remote flag 70) asks for the contacts, which its group members are read from. */
    @Test
    fun theNewMenuPagesStartGroupOrderAsksForTheContactsPermission() {
        newMenuPageOn()
        restore = remoteFlagsOn("isFeature70Enabled")
        StartedApp.start(compose) {
            openNewMenuPage()
            pumpUntilShown("Start group order")
            compose.onNodeWithText("Start group order").performClick()
            pumpUntil("a permission asked for") { shadowOf(activity).lastRequestedPermission != null }
            assertEquals(listOf(android.Manifest.permission.READ_CONTACTS),
                shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        }
    }

    /** The new menu page's reels spot (its logo, ringed once the restaurant has reels) opens the restaurant's reels. */
    @Test
    fun theNewMenuPagesReelsSpotOpensItsRestaurantsReels() {
        newMenuPageOn()
        restore = remoteFlagsOn("isMenuBitesStoryEnabled")
        ReelsRoutes.reels += listOf(mapOf("id" to "r1", "url" to "https://cdn.example/r1.mp4", "title" to "Pizza night",
            "categoryData" to mapOf("restId" to "2")),
            mapOf("id" to "r2", "url" to "https://cdn.example/r2.mp4", "title" to "Burger week", "categoryData" to mapOf("restId" to "1")))
        StartedApp.start(compose) {
            openNewMenuPage()
            // The logo (a tap target in the restaurant's row) is the spot.
            val logo = hasClickAction() and hasParent(hasText("Burger Hut", substring = true))
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(logo).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(logo).performClick()
            awaitRoute(ReelsScreenDestination.route)
            shows("Burger week")
            check(texts().none { it.contains("Pizza night") })
        }
    }

    /** jobs-orders 35: a signed-in user favourites the restaurant from its menu, then unfavourites it. */
    @Test
    fun theMenuFavouritesItsRestaurantAndUnfavouritesIt() = StartedApp.start(compose) {
        signIn()
        openMenu()
        fun favouriteCalls(method: String) = BackendStub.requests.count { it.method == method && it.path == "/restaurant/api/restaurant/favorite" && it.query["restaurantId"] == "1" }
        compose.waitUntil(10_000) { BackendStub.requests.any { it.path.endsWith("/favorite/is-favorite") } }
        tapFavouriteIcon()
        pumpUntil("the restaurant favourited") { favouriteCalls("POST") == 1 }
        // Until the answer has turned the heart on, a tap favourites again; once on, it unfavourites.
        pumpUntil("the restaurant unfavourited") {
            favouriteCalls("DELETE") >= 1 || run { tapFavouriteIcon(); Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle(); favouriteCalls("DELETE") >= 1 }
        }
    }

    @Test
    fun aBannerOfOneRestaurantOpensItsMenu() {
        HomeRoutes.banners.add(HomeRoutes.Banner(6, "RESTAURANT", "", "Burger week"))
        StartedApp.start(compose) {
            tapBanner()
            awaitRoute(MenuScreenDestination.route)
            shows("Classic Burger")
        }
    }

    @Test
    fun aBannerOfTwoRestaurantsListsThem() {
        HomeRoutes.banners.add(HomeRoutes.Banner(5, "RESTAURANT", "", "Pizza week"))
        StartedApp.start(compose) {
            tapBanner()
            awaitRoute(SearchResultsScreenDestination.route)
            shows("Pizza Land")
            shows("Burger Hut")
        }
    }

    /** The next banner, seen beside the first through the pager's side padding, opens itself when tapped there. */
    @Test
    fun theNextBannerTappedBesideTheFirstOpensItself() {
        HomeRoutes.banners.add(HomeRoutes.Banner(6, "RESTAURANT", "", "Burger week"))
        HomeRoutes.banners.add(HomeRoutes.Banner(5, "RESTAURANT", "", "Pizza week"))
        StartedApp.start(compose) {
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasContentDescription("")).fetchSemanticsNodes().size > 1 }
            compose.onAllNodes(hasContentDescription(""))[1].performTouchInput { click(centerLeft.copy(x = 5.dp.toPx())) }
            awaitRoute(SearchResultsScreenDestination.route)
            shows("Pizza Land")
        }
    }

    @Test
    fun aLinkBannerIsNotOpenedForAGuest() {
        HomeRoutes.banners.add(HomeRoutes.Banner(8, "LINK", "https://offers.example/eoy", "Offers"))
        StartedApp.start(compose) {
            // The page is opened with the user's token: a guest has none, and is told so.
            tapBanner()
            compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Missing token message" }
            check(route() != BannerWebViewDestination.route)
        }
    }

    /** The password sign-in gets the user's JWT, so a LINK banner opens its page with it. */
    @Test
    fun aLinkBannerOpensItsPageWithTheSignedInUsersJwt() {
        HomeRoutes.banners.add(HomeRoutes.Banner(8, "LINK", "https://offers.example/eoy", "Offers"))
        StartedApp.start(compose) {
            val user = signIn()
            tapBanner()
            awaitRoute(BannerWebViewDestination.route)
            val url = BannerWebViewDestination.argsFrom(activity.navController.currentBackStackEntry!!.arguments).url
            assertEquals(user, AuthRoutes.jwtUser(url.removePrefix("https://offers.example/eoy?token=")))
        }
    }

    /**
     * The JWT of a Prime member 3 days from expiry carries the expiry, so home alerts them once signed in.
     * Renewed (30 days from expiry), the member opens the side menu, whose user load gets a JWT with the new expiry;
     * back on home, the alert goes: home's check, run again on its return, finds none due.
     */
    @Test
    fun homeAlertsAPrimeMemberThreeDaysFromExpiryButNotThirty() {
        PayRoutes.primeSubscriptions["prime-1"] = 1 // Monthly: 30 days
        PayRoutes.primeStarted["prime-1"] = LocalDateTime.now().minusDays(27)
        PayRoutes.markPaid("prime-1")
        StartedApp.start(compose) {
            signIn()
            val home = route()
            shows("Prime expiration message")
            val alerted = SessionV2().getUserToken()
            PayRoutes.primeSubscriptions["prime-2"] = 1
            PayRoutes.primeStarted["prime-2"] = LocalDateTime.now()
            PayRoutes.markPaid("prime-2")
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); SessionV2().getUserToken().let { it != null && it != alerted } }
            compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            awaitRoute(home)
            // Home keeps its view model (and so the alert) until the check says otherwise.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); texts().none { it.contains("Prime expiration message") } }
        }
    }

    private fun jwt() = runBlocking { GlobalContext.get().get<UserSource>().observeJwtToken().first()?.jwtToken }

    @Test
    fun theSideMenuListsTheUsersCouponsWhenTheirFlagIsOn() {
        restore = remoteFlagsOn("isMyCouponsEnabled")
        StartedApp.start(compose) {
            signIn()
            compose.onNodeWithText("More").performClick()
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("My coupons").performScrollTo().performClick()
            awaitRoute(MyCouponsScreenDestination.route)
            // The coupons request carries the user's JWT, which the password sign-in cached. The stand-in keys the
            // user's coupons by that token.
            compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); jwt() != null }
            FeatureRoutes.coupons[jwt()!!] = mutableListOf(FeatureRoutes.Coupon("SAVE10", "Save ten", "2099-03-01T10:00:00Z"),
                FeatureRoutes.Coupon("FREE5", "Free delivery", "2099-05-01T10:00:00Z"),
                FeatureRoutes.Coupon("OLD5", "Old five", "2020-01-05T10:00:00Z"))
            compose.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
            awaitRoute(SideMenuScreenDestination.route)
            compose.onNodeWithText("My coupons").performScrollTo().performClick()
            awaitRoute(MyCouponsScreenDestination.route)
            shows("Save ten")
            shows("Free delivery")
            check(texts().none { it.contains("Old five") })
        }
    }

    @Test
    fun theBitesButtonOfHomeOpensTheReelsWhereOneIsLikedWhenTheirFlagsAreOn() {
        // The reels' like button has its own remote flag.
        restore = remoteFlagsOn("isFeature36Enabled", "isBitesLikeButtonEnabled")
        ReelsRoutes.reels += listOf(mapOf("id" to "r1", "url" to "https://cdn.example/r1.mp4", "title" to "Burger week", "likeCount" to 10),
            mapOf("id" to "r2", "url" to "https://cdn.example/r2.mp4", "title" to "Pizza night", "likeCount" to 3))
        StartedApp.start(compose) {
            shows("Burger Hut")
            // The button's title is the app's return-exchange text.
            compose.onNodeWithText("Return exchange").performSemanticsAction(SemanticsActions.OnClick)
            awaitRoute(ReelsScreenDestination.route)
            shows("Burger week")
            // The like button is the heart beside the reel's count of likes (the one such button with nothing inside).
            compose.onNode(hasClickAction() and hasAnySibling(hasText("10")) and !hasAnyChild(SemanticsMatcher("any") { true }),
                useUnmergedTree = true).performClick()
            shows("11")
            compose.waitUntil(10_000) { ReelsRoutes.events.any { it["videoId"] == "r1" && it["videoEventType"] == 4.0 } }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun tap(label: Int) = compose.onNode(hasText(app.getString(label)) and hasClickAction()).performClick()

    /** A guest with the burger in the cart taps Checkout: with remote flag 68 on, the v2 sign-in's pre-auth opens. */
    private fun StartedApp.checkOutAsAGuest() {
        addTheBurger()
        compose.onNode(hasContentDescription("Cart")).performClick()
        awaitRoute(CartItemsScreenDestination.route)
        compose.onNodeWithText("Checkout").performClick()
        awaitRoute(PreAuthRouteDestination.route)
    }

    /** Signed in, the user is back at the cart. */
    private fun StartedApp.backAtTheCart() = runCatching { awaitRoute(CartItemsScreenDestination.route) }
        .getOrElse { throw AssertionError("not back at the cart but at ${route()}", it) }

    private fun preAuthOn() {
        restore = remoteFlagsOn("isFeature68Enabled")
    }

    @Test
    fun aGuestAtCheckoutSignsInByOtpOnTheV2ScreensWhenTheirFlagIsOn() {
        preAuthOn()
        StartedApp.start(compose) {
            checkOutAsAGuest()
            compose.onNode(hasSetTextAction()).performTextInput("599999999")
            tap(AuthStrings.signupTitle)
            awaitRoute(OtpLoginScreenRouteDestination.route)
            compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms.getValue("+966599999999"))
            tap(net.fendevik.feature.auth.R.string.continueButton)
            backAtTheCart()
            check(jwt() != null)
        }
    }

    @Test
    fun aGuestRegistersAndVerifiesThePhoneOnTheV2Screens() {
        preAuthOn()
        StartedApp.start(compose) {
            checkOutAsAGuest()
            tap(AuthStrings.emailLabel)
            awaitRoute(RegisterScreenRouteDestination.route)
            val fields = compose.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("500000002")
            fields[1].performTextInput("pass123")
            fields[2].performTextInput("Laila")
            compose.onNode(isToggleable()).performClick()
            tap(net.fendevik.feature.auth.R.string.register)
            awaitRoute(VerifyPhoneNumberDestination.route)
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); AuthRoutes.sms["+966500000002"] != null }
            compose.onNode(hasSetTextAction()).performTextInput(AuthRoutes.sms.getValue("+966500000002"))
            tap(AuthStrings.resendButton)
            backAtTheCart()
            check(AuthRoutes.users.getValue("+966500000002").active)
        }
    }

    @Test
    fun aUserWhoForgotThePasswordResetsItBySmsOnTheV2Screens() {
        preAuthOn()
        AuthRoutes.addUser("+966577777777", "oldpass")
        StartedApp.start(compose) {
            checkOutAsAGuest()
            compose.onNode(hasSetTextAction()).performTextInput("577777777")
            tap(AuthStrings.signupTitle)
            awaitRoute(PasswordLoginScreenRouteDestination.route)
            tap(AuthStrings.privacyText)
            awaitRoute(ForgotPasswordScreenRouteDestination.route)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput(AuthRoutes.sms.getValue("+966577777777"))
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("newpass")
            tap(AuthStrings.resetPasswordTitle)
            compose.waitUntil(10_000) { AuthRoutes.users.getValue("+966577777777").password == "newpass" }
            // Back on the password step, the new password signs in.
            awaitRoute(PasswordLoginScreenRouteDestination.route)
            compose.onNode(hasSetTextAction()).performTextInput("newpass")
            tap(AuthStrings.resetPasswordTitle)
            backAtTheCart()
        }
    }
}
