/*
 * Hosts the home screen: it loads saved locations, seeds the selection from the cached location,
 * writes each non-null address state back to that cache, and turns each HomeNavigationAction from
 * HomeScreen into a navigation call or a settings intent. Coordinates from the address picker, the
 * permission effect and the permission dialog all pass through onLocation to
 * LocationsViewModel.onLocationSelected. The permissionFlag state connects handleAction to the
 * composable: the location-settings action can set it, which shows GeneralRequestPermissions until
 * it is dismissed. The private helpers below keep no state of their own and get everything they
 * use as arguments.
 */
package net.fendevik.v2.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.LocationsViewModel
import net.fendevik.application.utils.HmsGmsUtils
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.GeneralRequestPermissions
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.util.LocationPermissionEffect
import net.fendevik.core.util.handleBannerLink
import net.fendevik.core.util.navigateIfEnabled
import net.fendevik.core.util.services.LocationServiceImpl
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.destinations.BannerWebViewDestination
import net.fendevik.destinations.BannersRestaurantsListScreenDestination
import net.fendevik.destinations.CategoryRestaurantsListScreenDestination
import net.fendevik.destinations.GroceryStoreScreenDestination
import net.fendevik.destinations.MenuScreenV2Destination
import net.fendevik.destinations.PrimeScreenDestination
import net.fendevik.destinations.SearchScreenV2Destination
import net.fendevik.extensions.navigateUp
import net.fendevik.feature.home.presentation.data.HomeNavigationAction
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.CategoryNavigationType
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory
import net.fendevik.feature.home.presentation.ui.home.HomeScreen
import net.fendevik.huaweimaps.data.BaseLatLng
import timber.log.Timber

@Composable
fun HomeScreenV2(
    navigator: DestinationsNavigator,
    model: LocationsViewModel = hiltViewModel(),
    resultRecipient: ResultRecipient<AddressScreenDestination, BaseLatLng>
) {
    // The cast throws ClassCastException if the provided activity is not a HomeActivity. The
    // activity itself is needed because requestLocation and ensureLocationEnabled start work
    // through it.
    val activity = LocalHomeActivity.current as HomeActivity
    val context = LocalContext.current
    // Controls whether the permission dialog is composed. remember keeps it across recompositions
    // but not across a configuration change.
    var permissionFlag by remember { mutableStateOf(false) }
    val onLocation: (BaseLatLng) -> Unit = {
        updateLocation(model, it)
    }
    val requestLocation = {
        requestLocation(activity, onLocation)
    }
    val onPermissionGranted: (Boolean) -> Unit = {
        invokeIfGranted(requestLocation, it)
    }
    // Keyed on Unit, so this runs once each time the screen enters composition. Saved locations
    // are requested before the cache is read. If the cache is empty, or its entry has a title or
    // details, nothing is selected here.
    LaunchedEffect(Unit) {
        model.loadLocations()
        // Use the cached coordinates only when the cached entry carries no address text
        val currentLocation = LocationServiceImpl.getCachedLocationOnce()
        if (currentLocation != null
            && currentLocation.addressTitle.isNullOrEmpty()
            && currentLocation.addressDetails.isNullOrEmpty()
        ) {
            model.onLocationSelected(
                BaseLatLng(
                    currentLocation.latitude,
                    currentLocation.longitude
                )
            )

        }
    }
    // The effect below uses this value as its key, so it restarts each time a different
    // AddressState arrives.
    val addressStateFlow = model.addressStateFlowReadOnly.collectAsStateWithLifecycle()
    val addressState = getAddressState(addressStateFlow)
    LaunchedEffect(key1 = addressState) {
        // Reads the current value again instead of relying on the captured key. A null state is
        // skipped, so a cleared state never overwrites the cached location.
        val currentAddressState = getAddressState(addressStateFlow)
        if (currentAddressState != null) {
            LocationServiceImpl.saveUserLocation(
                currentAddressState.latLng,
                currentAddressState.title,
                currentAddressState.fullAddressDetails
            )
        }
    }
    // Receives the result of AddressScreenDestination. A picked coordinate becomes the selected
    // location, and a cancel changes nothing.
    resultRecipient.onNavResult {
        handleResult(onLocation, it)
    }
    // Only a granted result starts a location request. A denial is ignored here.
    LocationPermissionEffect(onPermissionGranted = onPermissionGranted)
    if (permissionFlag) {
        // Shown only while permissionFlag is true. Dismissing it clears the flag. Granting
        // requests a location but leaves the flag as it is.
        GeneralRequestPermissions(
            onDismiss = {
                clearPermissionFlag {
                    permissionFlag = false
                }
            },
            onPermissionGranted = { requestLocation() }
        )
    }
    HomeScreen(
        navigationAction = {
            handleAction(
                navigator,
                activity,
                context,
                {
                    permissionFlag = true
                },
                it
            )
        }
    )

}

private fun navigateToDetails(
    navigator: DestinationsNavigator,
    action: HomeNavigationAction.NavigateToPartnerCategory
) {
    // The numeric store id is passed as a string, and the category travels as JSON text in the
    // route.
    navigator.navigate(
        GroceryStoreScreenDestination.route(
            storeId = action.restaurantId.toString(),
            groceryCategory = Json.encodeToString(
                UIGroceryCategory.serializer(),
                action.category
            ),
            shouldPopBackStack = true
        )
    )
}

private fun navigateToAttributes(
    navigator: DestinationsNavigator,
    action: HomeNavigationAction.NavigateToCategoryRestaurantsList
) {
    // Only the regular category navigation type builds a route.
    when (action.categoryNavigationType) {
        is CategoryNavigationType.RegularCategoryNavigationAction -> {
            val categories = action.categoriesList

            // Elements of the list may be null. If encoding throws, the error is logged and an
            // empty string is passed in the route instead.
            val categoryJsonString: String? = try {
                Json.encodeToString(
                    ListSerializer(UiCategory.serializer().nullable), categories
                )
            } catch (e: Exception) {
                Timber.e(e)
                null
            }

            (action.categoryNavigationType as? CategoryNavigationType.RegularCategoryNavigationAction)
                ?.categoryId
                ?.let {
                    // When categoryId is null, no route is built and no navigation happens.
                    CategoryRestaurantsListScreenDestination.buildRoute(
                        categoryId = it,
                        categoryJsonString ?: ""
                    )
                }
                ?.let {
                    navigator.navigate(it)
                }
        }
    }
}

// region Helper Functions

private fun invokeIfGranted(onGranted: () -> Unit, granted: Boolean) = if (granted) onGranted() else Unit

/**
 * Delegates to LocationServiceImpl. Each location it reports is passed unchanged to onLocation,
 * and from there to the view model.
 */
private fun requestLocation(
    activity: HomeActivity,
    onLocation: (BaseLatLng) -> Unit
) = LocationServiceImpl.getCurrentLocation(
    activity = activity,
    onLocationSettingsDisabled = { handleIntentSenderResult(it) },
    currentLocation = { invokeWithLocation(onLocation, it) }
)

private fun handleIntentSenderResult(it: IntentSenderRequest) {
}

private fun invokeWithLocation(onLocation: (BaseLatLng) -> Unit, location: BaseLatLng) =
    onLocation(location)

/**
 * The when covers both NavResult cases, so it yields Unit either way.
 */
private fun handleResult(onLocation: (BaseLatLng) -> Unit, result: NavResult<BaseLatLng>) = when (result) {
    is NavResult.Value -> onLocation(result.value)
    is NavResult.Canceled -> Unit
}

private fun updateLocation(model: LocationsViewModel, location: BaseLatLng) = model.onLocationSelected(location)

private fun clearPermissionFlag(permissionFlag: () -> Unit) = permissionFlag()

private fun getAddressState(state: State<AddressState?>): AddressState? =
    state.value

/**
 * An exhaustive when over HomeNavigationAction, with exactly one call per action. Only the
 * location-settings branch uses setPermissionFlag, and only the banner-link branch uses context.
 */
private fun handleAction(
    navigator: DestinationsNavigator,
    activity: HomeActivity,
    context: Context,
    setPermissionFlag: () -> Unit,
    action: HomeNavigationAction
) = when (action) {
    HomeNavigationAction.NavigateBackAction -> navigator.navigateUp()
    HomeNavigationAction.NavigateToPrime -> navigator.navigate(PrimeScreenDestination)
    HomeNavigationAction.NavigateToShops ->
        navigator.navigateIfEnabled()

    is HomeNavigationAction.NavigateToSearch ->
        navigator.navigate(
            SearchScreenV2Destination.buildRoute(
                action.verticalTabId,
                action.isGroceriesAvailable
            )
        )

    HomeNavigationAction.NavigateToUserLocations ->
        navigator.navigate(
            AddressScreenDestination.buildRoute()
        )

    is HomeNavigationAction.NavigateToBannerRestaurantsList ->
        navigator.navigate(
            BannersRestaurantsListScreenDestination.createRoute(
                action.bannerId,
                action.bannerType
            )
        )

    is HomeNavigationAction.NavigateToBannerWebPage ->
        navigator.navigate(
            BannerWebViewDestination.buildRoute(
                action.url
            )
        )

    is HomeNavigationAction.NavigateToCategoryRestaurantsList -> {
        navigateToAttributes(navigator, action)
    }

    is HomeNavigationAction.NavigateToPartnerCategory -> {
        navigateToDetails(navigator, action)
    }

    is HomeNavigationAction.NavigateToRestaurantDetails -> {
        navigateByPartnerType(navigator, action)
    }

    HomeNavigationAction.NavigateToLocationSettings -> {
        // setPermissionFlag is wrapped in a lambda so ensureLocationEnabled can call it as
        // onDenied.
        ensureLocationEnabled(activity, { setPermissionFlag() })
    }

    is HomeNavigationAction.HandleGeneralBannerNavigation -> navigator.handleBannerLink(
        activity,
        context,
        action.url
    )
}

/**
 * Chooses one of three outcomes. If isFetchingLocation is true on a Huawei device, it opens this
 * app's system details page through a package URI. If it is true on any other device, it calls
 * onDenied, which shows the permission dialog. If it is false, it opens the system location
 * settings.
 */
private fun ensureLocationEnabled(activity: Activity, onDenied: () -> Unit) =
    if (LocationServiceImpl.isFetchingLocation()) {
        if (HmsGmsUtils.isHuaweiDevice()) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
            }.also { activity.startActivity(it) }
        } else {
            onDenied()
        }
    } else {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        // Finishes this activity and all activities below it in the same task, so leaving the
        // location settings does not return to this screen.
        activity.finishAffinity()
    }

private fun navigateByPartnerType(
    navigator: DestinationsNavigator,
    action: HomeNavigationAction.NavigateToRestaurantDetails
) {
    val restaurant = action.restaurant
    // The restaurant is encoded before its type is checked. For example, a Grocery partner reuses
    // this JSON as menuStore for GroceryStoreScreenDestination.
    val encoded = Json.encodeToString(restaurant)

    // A null restaurant, or a partner type other than Restaurant or Grocery, gives a null route,
    // and then nothing navigates.
    val route = when (restaurant?.partnerTypeId) {
        PartnerType.Restaurant ->
            MenuScreenV2Destination.buildRoute(
                menuStore = encoded
            )

        PartnerType.Grocery ->
            GroceryStoreScreenDestination.route(
                menuStore = encoded
            )

        else -> null
    }

    route?.let { navigator.navigate(it) }
}
// endregion
