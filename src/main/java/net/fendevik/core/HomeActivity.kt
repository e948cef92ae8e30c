/*
 * Hosts the app's single Compose navigation graph and keeps each screen's chrome (bottom bar, top
 * bar, navigation visibility, status and navigation bar colors) in Compose state that the rendered
 * content reads. onCreate sets up edge-to-edge bars, global service settings and feature flags,
 * then sets content that shows a full-screen loader until the view model's existed state turns
 * true. After that it registers the destination listener and renders HomeActivityOnCreateContent,
 * with this activity supplied through LocalHomeActivity. Every destination change goes through
 * onDestinationChanged, which picks bar styles per route and may refresh home, while Branch
 * deep-link data from onStart and onNewIntent are dispatched by type in handleDeepLinkData.
 */
package net.fendevik.core

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.IntentSenderRequest
import androidx.activity.viewModels
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.onesignal.OneSignal
import com.lannotix.fortpaymentsdk.callbacks.FortCallBackManager
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.utils.destination
import com.ramcosta.composedestinations.utils.isRouteOnBackStack
import dagger.hilt.android.AndroidEntryPoint
import io.branch.referral.Branch
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.application.BackendSetting
import net.fendevik.application.utils.EncryptedPreferencesManager
import net.fendevik.commons.ShakeDetector
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.bottomnavbar.BottomBarDestination
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.shareddomain.model.AppConfig as CoreAppConfig
import net.fendevik.core.theme.FirstThemeVariantColor
import net.fendevik.core.theme.SecondThemeVariantColor
import net.fendevik.core.theme.SecondThemeVariantStatusBarColor
import net.fendevik.core.theme.SpecialThemeColor
import net.fendevik.core.theme.updateFontFamily
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.navigateIfEnabled
import net.fendevik.core.util.homeRoute
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.ExploreScreenDestination
import net.fendevik.destinations.FavouritesScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.HomeScreenDestination
import net.fendevik.destinations.HomeScreenV2Destination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.MyOrdersScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.destinations.SearchScreenDestination
import net.fendevik.destinations.SearchScreenV2Destination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.destinations.SplashScreenDestination
import net.fendevik.extensions.toDestinationsNavigator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.rating.presentation.RatingViewModel
import net.fendevik.restaurants.RestaurantsBase
import net.fendevik.tablereservation.utils.AppConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

/**
 * Hilt fills session, preferences and localeUtil during super.onCreate, so initServices, which
 * reads session and localeUtil, must only run after it.
 */
@AndroidEntryPoint
class HomeActivity : HiltBaseActivity() {
    @Inject
    lateinit var session: SessionV2

    @Inject
    lateinit var preferences: EncryptedPreferencesManager

    /**
     * Created in onCreate and given every activity result that carries data, in onActivityResult.
     */
    lateinit var fortCallBackManager: FortCallBackManager

    /**
     * Stays null unless startLocationWatcher runs; onResume and onPause use safe calls, so a null
     * watcher is skipped.
     */
    private var locationWatcher: ShakeDetector? = null
    /**
     * Assigned during composition in setContent, so getCurrentRoute and
     * navigateToBottomDestination throw if called before the first composition.
     */
    lateinit var navController: NavHostController
    /**
     * A snapshot taken while setContent composes, so it lags behind navigation that happens
     * without recomposition; only the grocery branch of onDestinationChanged reads it.
     */
    private var currentEntry: NavBackStackEntry? = null
    /**
     * Null until the first composition, so a "pik" deep link handled earlier does nothing because
     * of the safe call.
     */
    var navigator: DestinationsNavigator? = null

    @Inject
    lateinit var localeUtil: LocaleUtil

    val homeViewModel by viewModels<HomeActivityViewModel>()

    internal val ratingViewModel by viewModels<RatingViewModel>()

    /**
     * True only while the current route equals HomeScreenDestination's route; onDestinationChanged
     * rewrites it on every change.
     */
    val homeRouteState = mutableStateOf(true)
    /**
     * Written only by applyBarStyle; it starts hidden until the first destination change.
     */
    val isBottomBarVisible = mutableStateOf(false)
    /**
     * Cleared on every destination change in onDestinationChanged.
     */
    val isLoading = mutableStateOf(false)
    /**
     * Set true on the UI thread once awaitReady's game-card fetch succeeds.
     */
    val setupDone = mutableStateOf(false)

    /**
     * These defaults hold until the first destination change; after that, applyBarStyle writes all
     * four on each change.
     */
    var isTopBarVisible by mutableStateOf(false)
    var isNavigationVisible by mutableStateOf(true)
    var statusBarColor by mutableStateOf(Color.White)
    var navigationBarColor by mutableStateOf(Color.Black)

    /**
     * Results that carry an error are dropped; otherwise the content metadata is converted to JSON
     * and dispatched by handleDeepLinkData. onStart and onNewIntent both use this same listener.
     */
    private var branchListener = Branch.BranchUniversalReferralInitListener { branchUniversalObject, _, error ->
        if (error == null) {
            branchUniversalObject?.contentMetadata?.convertToJson()?.let { handleDeepLinkData(it) }
        }
    }

    /**
     * Registered in setContent once existedState is true; the destination argument is ignored
     * because onDestinationChanged reads the controller's current destination itself.
     */
    val destinationChangedListener = NavController.OnDestinationChangedListener { controller, _, args ->
        onDestinationChanged(controller, args)
    }


    /**
     * Example: {"type":"Share Restaurant","restaurant_id":"42"} calls setSearchId("42", 0),
     * because optInt gives 0 when partner_type is missing.
     */
    private fun handleDeepLinkData(data: JSONObject) {
        // optString returns an empty string when "type" is missing, and that matches no branch, so
        // unknown or missing types are ignored.
        when (data.optString("type")) {
            "explore" -> homeViewModel.setExisted(true)
            "Share Cart" -> showMotionToast(message = "herer " + data.optString("restaurant_id"), isSuccess = true)
            "Share Menu Item" -> {
                val restaurantId = data.optString("restaurant_id")
                val itemId = data.optString("item_id")
                val flag = data.optInt("partner_type")
                homeViewModel.setSelectedMenuItem(itemId!!, restaurantId!!, flag)
            }

            "Share Restaurant" -> {
                val restaurantId = data.optString("restaurant_id")
                val flag = data.optInt("partner_type")
                homeViewModel.setSearchId(restaurantId!!, flag)
            }

            "privacy_policy" -> homeViewModel.setCartVisible(true)
            "pik" -> {
                val path = data.optString("path")
                navigator?.navigateIfEnabled(path)
            }
        }
    }

    /**
     * Writes global AppConfig fields for the table-reservation module and registers with EventBus.
     * onDestroy unregisters, and EventBus rejects a second registration of the same subscriber, so
     * this must run once per activity instance.
     */
    private fun initServices() {
        AppConfig.isDebug = localeUtil.isArabic()
        AppConfig.isNotificationsEnabled = false
        AppConfig.sessionId = session.getAccessToken()
        // The literal contains "prod", so isProd is true here and analytics end up disabled; the
        // later qa, sandbox/stag and dev checks are reached only when that literal lacks "prod".
        val isProd = "prodGoogle".contains("prod")

        val prodUrl = "https://app.example/api-v2/v2/auth/jwt/token"
        val qaUrl = "https://api.qa.svc.app.example/v2/auth/jwt/token"
        val stgUrl = "https://api.staging.svc.app.example/v2/auth/jwt/token"
        val devUrl = "https://api.dev.svc.app.example/v2/auth/jwt/token"

        AppConfig.isAnalyticsEnabled = !isProd
        // The chosen token URL is passed through BackendSetting.url before it is stored as the
        // base URL.
        AppConfig.apiBaseUrl = BackendSetting.url(if (isProd) prodUrl else if ("prodGoogle".contains("qa")) qaUrl else if ("prodGoogle".contains(
                "sandbox"
            ) || "prodGoogle".contains("stag")
        ) stgUrl else devUrl)

        // Only once OneSignal is initialized (nothing in the app initializes it yet), as LogoutUseCase does.
        if (OneSignal.isInitialized) OneSignal.login(session.getUserId())
        // Registration needs at least one @Subscribe method on this class, which
        // onRestaurantAdClicked provides.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on every back-stack change once the listener is attached; args matter only for
     * MenuScreenV2's showBottomBar flag.
     */
    private fun onDestinationChanged(
        controller: NavController,
        args: Bundle?,
    ) {
        val route = controller.currentDestination?.route
        homeRouteState.value = route == HomeScreenDestination.route

        // Sets all five chrome fields at once, so no value from the previous route carries over;
        // the navigation bar color defaults to white unless a route passes one.
        fun applyBarStyle(
            showBottomBar: Boolean,
            showTopBar: Boolean,
            showNavigation: Boolean,
            statusColor: Color,
            navigationColor: Color = Color.White,
        ) {
            isBottomBarVisible.value = showBottomBar
            isTopBarVisible = showTopBar
            isNavigationVisible = showNavigation
            statusBarColor = statusColor
            navigationBarColor = navigationColor
        }

        // Theme variants take precedence over the given color
        fun themedColor(color: Color): Color = when {
            FeatureFlags.useSecondThemeVariant -> SecondThemeVariantStatusBarColor
            FeatureFlags.useFirstThemeVariant -> FirstThemeVariantColor
            CoreAppConfig.isLoading -> SpecialThemeColor
            else -> color
        }

        // The flags are passed in the order bottom bar, top bar, navigation. For example,
        // SearchScreen shows both bars, hides navigation and uses a transparent status bar.
        when (route) {
            ExploreScreenDestination.route -> applyBarStyle(true, false, true, themedColor(Color(0xFFFF0000)))
            SearchScreenDestination.route -> applyBarStyle(true, true, false, Color.Transparent)
            ReelsScreenDestination.route -> applyBarStyle(false, false, false, Color.Transparent)
            FavouritesScreenDestination.route -> applyBarStyle(true, true, false, Color.Transparent)
            SideMenuScreenDestination.route -> applyBarStyle(true, true, false, Color.Transparent)
            HomeScreenDestination.route -> {
                val color = themedColor(
                    if (FeatureFlags.useAlternateHomeColor) Color(0xFFED2224) else Color(0xFFFF0000)
                )
                // Home uses the same color for both the status bar and the navigation bar.
                applyBarStyle(false, false, true, color, color)
            }

            GroceryStoreScreenDestination.route -> {
                val color = when {
                    // This check order differs from themedColor: the first variant is tested
                    // before the second. Variant colors apply only when currentEntry's destination
                    // is the home route.
                    FeatureFlags.useFirstThemeVariant && currentEntry?.destination() == homeRoute() -> FirstThemeVariantColor
                    FeatureFlags.useSecondThemeVariant && currentEntry?.destination() == homeRoute() -> SecondThemeVariantColor
                    CoreAppConfig.isLoading && currentEntry?.destination() == homeRoute() -> SpecialThemeColor
                    // While loading off the home entry, this fixed color matches the initial
                    // themeColor that onCreate picks when loading.
                    CoreAppConfig.isLoading -> Color(0xFF3729A4)
                    else -> Color(0xFFFF0000)
                }
                applyBarStyle(false, false, true, color)
            }

            SplashScreenDestination.route, NewMenuPageDestination.route ->
                applyBarStyle(false, false, true, themedColor(Color(0xFFFF0000)))

            PrimeScreenDestination.route, MenuScreenDestination.route,
            MyOrdersScreenDestination.route, HomeScreenV2Destination.route ->
                applyBarStyle(true, false, true, Color.White)

            MenuScreenV2Destination.route -> {
                // Bundle.getBoolean returns false for a missing key, so the true default applies
                // only when args itself is null; the same value controls both bars.
                val showBottomBar = args?.getBoolean("showBottomBar") ?: true
                applyBarStyle(showBottomBar, showBottomBar, true, Color.Unspecified, Color.Unspecified)
            }

            SearchScreenV2Destination.route -> applyBarStyle(false, false, true, Color.Transparent)
            else -> applyBarStyle(false, false, true, Color.White)
        }

        // lifecycleScope runs on the main dispatcher and is cancelled on destroy, so the reset
        // never runs off the main thread.
        lifecycleScope.launch {
            isLoading.value = false
        }

        // Refresh when the cart status and the number of cart items no longer agree
        val shouldRefresh =
            (homeViewModel.cartStatus.value == "STATE_NEW_CART" && cartCount > 0) ||
                (homeViewModel.cartStatus.value == "STATE_DELIVERED" && cartCount > 0) ||
                (homeViewModel.cartStatus.value != "STATE_NEW_CART" && cartCount == 0) ||
                cartCount > 1
        // Example: status "STATE_DELIVERED" with 2 items refreshes, while "STATE_NEW_CART" with 0
        // items does not. Either way, a refresh happens only on MyOrders or the home route.
        if (controller.currentDestination.matchesHomeRoute() && shouldRefresh) {
            refreshHome()
        }
    }

    /**
     * A null cart state counts as zero items.
     */
    val cartCount: Int
        get() = homeViewModel.cartState.value ?: 0


    /**
     * A null destination never matches; the home route is resolved through homeRoute() at each
     * call.
     */
    private fun NavDestination?.matchesHomeRoute(): Boolean {
        return this != null && (this.route == MyOrdersScreenDestination.route || this.route == homeRoute().route)
    }

    @Subscribe
    fun onRestaurantAdClicked(event: RestaurantsBase) {
        TODO()
    }

    /**
     * Edge-to-edge is enabled before super.onCreate: status bars are transparent and navigation
     * bars black, and auto picks icon contrast from the system dark mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT,
            ),
            navigationBarStyle = SystemBarStyle.auto(
                android.graphics.Color.BLACK,
                android.graphics.Color.BLACK,
            )
        )
        super.onCreate(savedInstanceState)
        initServices()
        localeUtil.updateFontFamily()
        // Created after initServices and before any content, so it exists before onActivityResult
        // can use it.
        fortCallBackManager = FortCallBackManager.Factory.create()

        // The literal lacks "sandbox", so the watcher is always started.
        if (!"prodGoogle".contains("sandbox")) startLocationWatcher()
        homeViewModel.fetchRemoteFlags()
        homeViewModel.refreshFeatureFlags()


        setContent {
            // rememberNavController returns the same controller on recomposition, so reassigning
            // the field keeps one instance.
            navController = rememberNavController()
            currentEntry = navController.currentBackStackEntry
            navigator = remember(navController) { navController.toDestinationsNavigator() }

            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                skipHalfExpanded = true,
            )
            // confirmValueChange accepts only Expanded, so the state refuses moves to any other
            // value, such as Hidden.
            val ratingSheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
                confirmValueChange = { it == ModalBottomSheetValue.Expanded },
            )
            val lifecycleEvent = rememberLifecycleEvent()
            val scope = rememberCoroutineScope()
            // Computed once at first composition from the flags at that moment. It checks loading,
            // then the first variant, then the second, which differs from themedColor's order.
            val themeColor = remember {
                mutableStateOf(
                    if (CoreAppConfig.isLoading) {
                        Color(0xFF3729A4)
                    } else if (FeatureFlags.useFirstThemeVariant) {
                        FirstThemeVariantColor
                    } else if (FeatureFlags.useSecondThemeVariant) {
                        SecondThemeVariantColor
                    } else {
                        Color(0xFFFF0000)
                    }
                )
            }

            // Until the view model reports existed, only the loader is composed, so the listener
            // and main content stay absent.
            if (homeViewModel.existedState.value) {
                val ratingState = ratingViewModel.orderNotRatedState.value
                LaunchedEffect(Unit) {
                    // NavController calls a newly added listener at once if there is a current
                    // destination, so chrome is applied without waiting for navigation.
                    navController.addOnDestinationChangedListener(destinationChangedListener)
                }
                CompositionLocalProvider(LocalHomeActivity provides this@HomeActivity) {
                    HomeActivityOnCreateContent(
                        this@HomeActivity,
                        themeColor,
                        ratingState,
                        scope,
                        sheetState,
                        ratingSheetState,
                        lifecycleEvent
                    ).renderContent()
                }
            } else {
                FullScreenLoading()
            }
        }

        // The callback is empty, so the only effect once game cards are fetched is setupDone
        // turning true.
        CoroutineScope(Dispatchers.IO).launch {
            awaitReady { }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clears what super saved, so a recreated activity gets an empty bundle, and no view or
        // navigation state comes back through it.
        outState.clear()
    }


    /**
     * Suspends while the view model fetches game cards; onSuccess runs only if that fetch reports
     * success.
     */
    suspend fun awaitReady(onSuccess: () -> Unit) {
        homeViewModel.fetchGameCards(
            onSuccess = {
                // The cards' answer may come back off the main thread; the block navigates, so it
                // runs on the UI thread.
                runOnUiThread {
                    onSuccess()
                    setupDone.value = true
                }
            }
        )
    }


    fun clearSessionData() {
        // Only the search id is reset here.
        homeViewModel.resetSearchId()
    }

    private fun refreshHome() {
        homeViewModel.refreshState()
    }

    private fun startLocationWatcher() {
        locationWatcher = ShakeDetector(this)
        // The listener points to onServiceReady, which returns Unit, so shakes currently have no
        // effect.
        locationWatcher!!.setListener { onServiceReady() }
    }

    private fun onServiceReady() = Unit

    override fun onStart() {
        super.onStart()
        // Refreshes on every start, but only after existedState is true, so the first start before
        // setup skips it.
        if (homeViewModel.existedState.value) refreshHome()
        // Branch starts a session with the current intent's data on each start and reports to
        // branchListener.
        Branch.sessionBuilder(this)
            .withCallback(branchListener).withData(this.intent.data).init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The extra makes Branch start a fresh session for the new link, and replacing intent lets
        // later reads see the new data.
        intent.putExtra("branch_force_new_session", true);
        this.intent = intent
        Branch.sessionBuilder(this).withCallback(branchListener).init()
    }

    override fun onPause() {
        super.onPause()
        locationWatcher?.stop()
    }

    override fun onResume() {
        super.onResume()
        locationWatcher?.start()
        // Each resume launches another observer in lifecycleScope; all of them are cancelled only
        // when the activity is destroyed.
        lifecycleScope.launch {
            homeViewModel.observeNetworkState()
        }
        // The location is requested again only when a stored location exists; that stored value is
        // passed to onLocationUpdated together with the new one.
        LocationServiceImpl.getCurrentLocation()?.let {
            LocationServiceImpl.getCurrentLocation(
                activity = this,
                onLocationSettingsDisabled = ::onIntentSenderResult,
                currentLocation = { location -> onLocationUpdated(it, location) })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without data skip the payment callback; an exception it throws is printed and
        // ends the activity.
        if (data != null) {
            try {
                fortCallBackManager.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                );
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onIntentSenderResult(it: IntentSenderRequest) {}

    /**
     * The first argument is the earlier location. Saving, storing and marking permission as
     * granted happen only when the view model reports a change.
     */
    private fun onLocationUpdated(lng: BaseLatLng, location: BaseLatLng) {
        if (homeViewModel.isLocationChanged(lng, location)) {
            LocationServiceImpl.saveUserLocation(location)
            homeViewModel.storeLocationState(location)
            LocationServiceImpl.setPermissionGranted(true)
        }
    }

    /**
     * A tab already on the back stack is popped back to and kept. Otherwise navigation pops up to
     * the splash route, saving state, with single-top and state restore, so each tab keeps its own
     * stack.
     */
    fun navigateToBottomDestination(destination: BottomBarDestination) {
        if (navController.isRouteOnBackStack(destination.route)) {
            navController.toDestinationsNavigator().popBackStack(destination.route, false)
        } else {
            navController.toDestinationsNavigator().navigate(destination.direction) {
                popUpTo(SplashScreenDestination.route) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }


    /**
     * Returns an empty string when there is no current entry.
     */
    fun getCurrentRoute(): String = navController.currentBackStackEntry?.destination?.route ?: ""

    /**
     * The recreated activity receives the empty bundle left by onSaveInstanceState.
     */
    fun refreshActivity() = recreate()

    /**
     * onSuccess is called from the view model's completion callback after the card update.
     */
    suspend fun verifyCard(cardId: String, key: String, onSuccess: () -> Unit) {
        homeViewModel.updateGameCards(cardId, key) { onSuccess() }
    }

    /**
     * These deprecated flags replace the whole visibility value, so showing again also clears any
     * other flags set on the decor view.
     */
    fun setFullScreenMode(fullScreen: Boolean) {
        if (fullScreen) {
            @Suppress("deprecation")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            actionBar?.hide()
        } else {
            @Suppress("deprecation") window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_VISIBLE
            actionBar?.show()
        }
    }

    /**
     * Delegates to the view model rather than navigating directly, so the view model decides when
     * navigation happens.
     */
    fun selectBottomDestination(destination: BottomBarDestination) =
        homeViewModel.navigateBottomBarTab(destination.direction)

    /**
     * Shares its key with shouldShowPermission, which returns true until this stores false.
     */
    fun disablePermissionPrompt() {
        preferences.putBoolean("CAN_SHOW_PERMISSION_KEY", false)
    }

    fun shouldShowPermission(): Boolean = preferences.getBoolean("CAN_SHOW_PERMISSION_KEY", true)
    /**
     * A failed review request is skipped silently, and the launched flow's result is ignored.
     */
    fun requestAppReview() {
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener {}
            }
        }
    }

    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws when the package is absent, and any exception is treated as
            // not installed.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun showMotionToast(title: String? = "", message: String, isSuccess: Boolean = true) {
        // Shown at the bottom for 5000 ms in the app's toast font; isSuccess picks the success or
        // error style.
        MotionToast.createToast(
            this, title, message, if (isSuccess) MotionToastStyle.SUCCESS else
                MotionToastStyle.ERROR, Gravity.BOTTOM, 5000L,
            ResourcesCompat.getFont(this, R.font.toast_font)
        )
    }

    /**
     * finishAffinity closes this task's activities, and a fresh HomeActivity is then started from
     * this context.
     */
    fun restartApp() {
        val intent = Intent(this, HomeActivity::class.java)
        finishAffinity()
        finish()
        ContextCompat.startActivity(this, intent, null)
    }


}
