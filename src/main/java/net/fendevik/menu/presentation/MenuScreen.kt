/*
 * Shows one restaurant's menu: it asks MenuViewModel for the restaurant, either from the passed
 * object or by numeric id. Once the first restaurant in that state is known, it loads the menu,
 * the favourite status and the cart count, then lays out the app bar, category tabs, item list and
 * a cart or group-order button. Item taps, coupons, sharing and group ordering open modal bottom
 * sheets whose states all live here, so back actions can hide them one at a time before returning
 * isFavouriteChanged to the caller. Group ordering asks for the contacts permission, loads
 * contacts on the IO dispatcher and shares a Branch short link.
 */
package net.fendevik.menu.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import io.branch.referral.BranchError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.addtocart.presentation.MenuDetailsBottomSheetContent
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.comboaddtocart.presentation.ComboDetailsBottomSheetContent
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.util.ContactsHelper
import net.fendevik.core.util.DeepLinkData
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.presentation.components.CouponBottomSheet
import net.fendevik.destinations.CartItemsScreenDestination
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.presentation.components.CartButton
import net.fendevik.menu.presentation.components.CategoriesShimmer
import net.fendevik.menu.presentation.components.CategoryTabs
import net.fendevik.menu.presentation.components.MenuItemShimmer
import net.fendevik.menu.presentation.components.MenuPageList
import net.fendevik.menu.presentation.components.MenuTopAppBar
import net.fendevik.menu.presentation.components.NoResultsFoundScreen
import net.fendevik.menu.presentation.components.ShareRestaurantBottomSheet
import net.fendevik.menu.presentation.viewmodels.CartButtonViewModel
import net.fendevik.menu.presentation.viewmodels.MenuViewModel
import net.fendevik.sharegroup.presentation.components.GroupMembersBottomSheet
import net.fendevik.sharegroup.presentation.components.GroupOrderInstructionsBottomSheet

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MenuScreen(
    navigator: DestinationsNavigator,
    restaurant: MenuRestaurant? = null,
    restaurantId: String? = null,
    menuItemId: String? = null,
    menuViewModel: MenuViewModel = hiltViewModel(),
    detailsViewModel: MenuDetailsViewModel = hiltViewModel(),
    comboDetailsViewModel: ComboDetailsViewModel = hiltViewModel(),
    cartViewModel: CartButtonViewModel = hiltViewModel<CartButtonViewModel>(),
    resultNavigator: ResultBackNavigator<Boolean>
) {

    // The context serves the contacts permission check, the contacts load, the share intent and
    // the error toast.
    val context = LocalContext.current

    // Load restaurant data once, either from the passed restaurant or by its id
    val isInitialized = remember {
        // A passed restaurant wins over restaurantId. With neither, nothing is requested,
        // isInitialized is still true, and the screen renders whatever state the view model
        // already holds.
        if (restaurant != null) {
            menuViewModel.showRestaurant(restaurant)
        } else if (restaurantId != null) {
            // toInt throws NumberFormatException for a non-numeric id: "12" loads restaurant 12,
            // but "12a" fails during composition.
            menuViewModel.loadNearestRestaurant(restaurantId.toInt())
        }
        true
    }

    val restaurantState by menuViewModel.nearestRestaurantUiState.collectAsState()
    val restaurantsUiState by remember { derivedStateOf { restaurantState } }
    val scope = rememberCoroutineScope()
    val menuState by menuViewModel.menuUiState.collectAsState()
    val menuUiState by remember { derivedStateOf { menuState } }
    // Shared between CategoryTabs and MenuPageList, starting empty, so both read and write the
    // same selected category.
    val categoryType = remember { mutableStateOf("") }
    // The same list state goes to CategoryTabs and MenuPageList, and it also drives
    // showButtonToTop.
    val lazyListState = rememberLazyListState()
    // Controls the tabs' AnimatedVisibility and forces showMenuList on while true. Both back paths
    // set it false before leaving, and MenuPageList receives the state object itself.
    val isExpanded = remember { mutableStateOf(true) }
    // Saveable, so the flag survives configuration changes, unlike the plain remember states
    // around it.
    var showMenuList by rememberSaveable { mutableStateOf(true) }
    // Set true on any favourite click, even two clicks that cancel out, and returned as the
    // navigation result.
    var isFavouriteChanged by remember { mutableStateOf(false) }

    // Derived states
    val showButtonToTop by remember { derivedStateOf { lazyListState.firstVisibleItemIndex <= 0 } }

    // The share and coupon sheets may stop half expanded. The details, combo, group members and
    // group order sheets skip that step and open fully.
    val shareSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val menuDetailsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val comboDetailsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val couponSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val groupMembersSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Holds the view model's State object itself, so the cart effect below reads its current value
    // at the moment it runs.
    val isMenuItemAdded =
        remember(detailsViewModel.itemAddedState.value) { detailsViewModel.itemAddedState }
    val isComboItemAdded =
        remember(comboDetailsViewModel.itemAddedState.value) { comboDetailsViewModel.itemAddedState }
    // Recomputed when the count value changes; cartItemsCount tracks the cart's item count.
    val cartItemsCount by remember(cartViewModel.getCartItemsNumState().value) { cartViewModel.getCartItemsNumState() }
    // Becomes true once the group order is shared, which switches the floating button to the group
    // button when the cart button is not shown.
    var isGroupOrderShared by remember { mutableStateOf(false) }
    // An unkeyed remember keeps the first State returned, and the delegate reads its current value
    // on every recomposition.
    val isContactsPermissionGranted by remember { cartViewModel.getContactsPermission() }
    val groupMembersState by remember { cartViewModel.getShareGroupState() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val groupOrderSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val isSearchMode by remember { mutableStateOf(false) }
    // Set by MenuPageList's coupon callback before the coupon sheet is shown; while it is null, no
    // CouponBottomSheet is composed.
    val selectedCoupon = remember { mutableStateOf<Coupon?>(null) }

    // The launcher must be registered during composition. Its result goes into the view model,
    // which feeds isContactsPermissionGranted and so the contacts effect below.
    val contactsPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            cartViewModel.setContactsPermissionGranted(isGranted)
        }

    // Read the device contacts once the permission is granted
    LaunchedEffect(isContactsPermissionGranted) {
        // The effect is keyed on the permission, so it runs on entry if access is already granted
        // and again when a request flips it to true.
        if (isContactsPermissionGranted) {
            // The load runs in the screen's scope, not the effect's, so a key change does not
            // cancel it; leaving composition does.
            scope.launch(Dispatchers.IO) {
                cartViewModel.addGroupMembers(with(ContactsHelper) { context.loadContacts() })
            }
        }
    }

    // The remember block above has already issued the load request by the time this gate is read.
    if (isInitialized) {
        // There are three outcomes: still loading shows a full-screen spinner, a non-empty list
        // shows the menu, and an empty list with count 0 shows no results. An empty list with a
        // non-zero count renders nothing here.
        if (!restaurantsUiState.isLoading) {
            if (restaurantsUiState.restaurantsList.isNotEmpty()) {
                // Only the first restaurant of the list is used by the rest of the screen.
                val menuRestaurant = restaurantsUiState.restaurantsList[0]

                // Lifecycle events
                val lifecycleEvent = rememberLifecycleEvent()

                // Restaurant data loaded
                LaunchedEffect(menuRestaurant) {
                    // Keyed on menuRestaurant, so a different first restaurant reloads its menu.
                    // The request carries the id, branch id, menu classes and the view model's
                    // locale.
                    menuViewModel.loadMenuItems(
                        MenuItemRequest(
                            menuRestaurant.restaurantId,
                            menuRestaurant.getBranchId(),
                            menuRestaurant.getMenuClasses(),
                            menuViewModel.locale
                        )
                    )
                    menuViewModel.updateBranchOpenState(menuRestaurant.nowWorking, menuRestaurant.shifts)
                }

                LaunchedEffect(lifecycleEvent) {
                    // Refreshes the cart count on every resume, for example when the user comes
                    // back from the cart screen, so the floating button shows the current count.
                    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                        cartViewModel.getCartItemsNum()
                    }
                }

                LaunchedEffect(Unit) {
                    // The Unit key runs this once each time this branch enters composition.
                    // Logged-out users skip the check and also get no favourite action.
                    if (menuViewModel.isLoggedIn) {
                        menuViewModel.checkIsFavouriteRestaurant(menuRestaurant.restaurantId)
                    }
                }

                // Open the item passed in, once the menu list is available
                val menuItems = menuUiState.unifiedMenuList.menuList
                // Saveable, so a configuration change does not open the same item a second time.
                var isDeepLinkItemShown by rememberSaveable { mutableStateOf(false) }
                // Re-runs whenever menuItemId or the menu list changes, so the passed item opens
                // as soon as the list arrives, and only once. An id with no match in the list is
                // silently ignored.
                LaunchedEffect(menuItemId, menuItems) {
                    if (menuItemId != null && !isDeepLinkItemShown && menuUiState.unifiedMenuList.menuList.isNotEmpty()) {
                        val menuItem = menuUiState.unifiedMenuList.menuList
                            .firstOrNull { it.itemId == menuItemId } ?: return@LaunchedEffect
                        // Set before the sheet coroutines start, so a later change of the list
                        // keeps the effect from opening the item again.
                        isDeepLinkItemShown = true
                        // Only the exact type "combo" goes to the combo sheet; every other type
                        // opens the regular details sheet. Each sheet's view model is reset before
                        // it loads the item.
                        if (menuItem.itemType == "combo") {
                            // The order reset, load, show gives the sheet fresh state; show runs
                            // after loadComboDetails returns inside the same coroutine.
                            scope.launch {
                                comboDetailsViewModel.resetState()
                                comboDetailsViewModel.loadComboDetails(
                                    menuItem.itemId,
                                    menuRestaurant.menuClass,
                                    menuRestaurant.restaurantId,
                                    menuRestaurant.restaurantName
                                )
                                comboDetailsSheetState.show()
                            }
                        } else {
                            scope.launch {
                                detailsViewModel.resetState()
                                detailsViewModel.getItemDetails(
                                    menuRestaurant.getBranchId(),
                                    menuRestaurant.restaurantId,
                                    menuRestaurant.restaurantName,
                                    menuItem.itemId,
                                    menuRestaurant.getMenuClasses(),
                                    menuItem.currency
                                )
                                menuDetailsSheetState.show()
                            }
                        }
                        // Runs at once for both item types, outside the launched coroutines, so
                        // the click is logged even before the sheet opens.
                        menuViewModel.logMenuItemClicked(
                            menuItem,
                            menuRestaurant.restaurantId,
                            menuRestaurant.branchId,
                            menuItemId != null
                        )
                    }
                }

                // Each back press hides at most one sheet, in this order: menu details, combo,
                // share, coupon, group members, group order instructions. Only when none of these
                // is visible does the screen leave.
                BackHandler {
                    // Registered only while a restaurant is loaded; before that, back presses fall
                    // through to the default handling.
                    scope.launch {
                        when {
                            menuDetailsSheetState.isVisible -> menuDetailsSheetState.hide()
                            comboDetailsSheetState.isVisible -> comboDetailsSheetState.hide()
                            shareSheetState.isVisible -> shareSheetState.hide()
                            couponSheetState.isVisible -> couponSheetState.hide()
                            groupMembersSheetState.isVisible -> groupMembersSheetState.hide()
                            groupOrderSheetState.isVisible -> groupOrderSheetState.hide()
                            else -> {
                                // Collapsing first hides the category tabs through
                                // AnimatedVisibility while the screen leaves.
                                isExpanded.value = false
                                resultNavigator.navigateBack(result = isFavouriteChanged)
                            }
                        }
                    }
                }

                // Close the details sheets once their item reached the cart
                LaunchedEffect(cartViewModel.getCartMenuItems().value) {
                    // Keyed on the cart contents, so each change checks both flags. For example,
                    // adding a menu item changes the cart, isMenuItemAdded is true, and the
                    // details sheet hides. If both flags are true, both sheets hide.
                    scope.launch {
                        if (isMenuItemAdded.value) {
                            menuDetailsSheetState.hide()
                        }
                        if (isComboItemAdded.value) {
                            comboDetailsSheetState.hide()
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ThemeColors.screenBackground)
                ) {
                    Scaffold(
                        scaffoldState = rememberScaffoldState(),
                        bottomBar = {
                            if (menuUiState.isLoading) {
                                // Placeholder tabs are shown until the menu has loaded.
                                BaseShimmer { CategoriesShimmer(it) }
                            } else {
                                // Writes the branch status into menuRestaurant during composition,
                                // so the category tabs read the status from the loaded menu data.
                                menuRestaurant.branchOpenStatus = menuUiState.unifiedMenuList.branchOpenStatus
                                AnimatedVisibility(visible = isExpanded.value) {
                                    CategoryTabs(menuViewModel, lazyListState, menuRestaurant.restaurantId, menuRestaurant.branchId, categoryType)
                                }
                            }
                        },
                        floatingActionButton = {
                            if (cartItemsCount > 0 &&
                                cartViewModel.getCartMenuItems().value.restaurantId == menuRestaurant.restaurantId
                            ) {
                                // Shown only when the cart has items and belongs to this
                                // restaurant. A cart from restaurant 7 seen on restaurant 9's
                                // screen falls through to the group button check. The count is
                                // formatted by locale through the combo view model.
                                CartButton(
                                    cartNumber = comboDetailsViewModel.formatNumberByLocale(cartItemsCount),
                                    logCartOpenedEvent = { cartViewModel.logCartOpened(menuRestaurant.restaurantId) },
                                    onClick = {
                                        navigator.navigate(
                                            CartItemsScreenDestination.createRoute(menuRestaurant.toCartRestaurant())
                                        )
                                    }
                                )
                            } else if (isGroupOrderShared && !menuRestaurant.isCharityRestaurant()) {
                                // Positional arguments: group icon, background and content
                                // colours, an empty label, the open-log callback, then the click
                                // action that loads members and shows their sheet.
                                CartButton(
                                    R.drawable.ic_group_order,
                                    ThemeColors.groupButtonBackground,
                                    ThemeColors.groupButtonContent,
                                    "",
                                    { cartViewModel.logCartOpened(menuRestaurant.restaurantId) },
                                    {
                                        scope.launch {
                                            cartViewModel.getGroupMembers(cartViewModel.getGroupMembers())
                                            groupMembersSheetState.show()
                                        }
                                    }
                                )
                            }
                        },
                        backgroundColor = MaterialTheme.colors.background
                    ) { paddingValue ->
                        Column(
                            modifier = Modifier
                                .padding(paddingValue.calculateTopPadding())
                                .fillMaxWidth()
                                .background(ThemeColors.screenBackground)
                        ) {
                            // A null action is passed for logged-out users, so the app bar gets no
                            // favourite handler.
                            val onFavouriteClick: (() -> Unit)? = if (menuViewModel.isLoggedIn) {
                                {
                                    isFavouriteChanged = true
                                    // Reads the current favourite state at click time: not a
                                    // favourite means add, otherwise delete.
                                    if (!menuViewModel.isFavourite.value.isFav) {
                                        menuViewModel.addRestaurantToFavourite(menuRestaurant.restaurantId)
                                    } else {
                                        menuViewModel.deleteRestaurants(menuRestaurant.restaurantId)
                                    }
                                }
                            } else {
                                null
                            }
                            // Read here so that the app bar recomposes when the favourite state
                            // changes.
                            val isFavourite = menuViewModel.isFavourite.value.isFav
                            MenuTopAppBar(
                                menuRestaurant.restaurantName,
                                navigator,
                                shareSheetState,
                                scope,
                                {
                                    // The app bar's back action hides the keyboard, then checks
                                    // only the details, share, combo and coupon sheets, in that
                                    // order. With none of those visible, it collapses and
                                    // navigates back with the favourite result.
                                    scope.launch {
                                        keyboardController?.hide()
                                        when {
                                            menuDetailsSheetState.isVisible -> menuDetailsSheetState.hide()
                                            shareSheetState.isVisible -> shareSheetState.hide()
                                            comboDetailsSheetState.isVisible -> comboDetailsSheetState.hide()
                                            couponSheetState.isVisible -> couponSheetState.hide()
                                            else -> {
                                                isExpanded.value = false
                                                resultNavigator.navigateBack(result = isFavouriteChanged)
                                            }
                                        }
                                    }
                                },
                                onFavouriteClick,
                                isFavourite
                            )

                            if (menuUiState.isLoading) {
                                // Eight shimmer rows stand in for menu items while the menu loads.
                                repeat(8) {
                                    BaseShimmer { MenuItemShimmer(it) }
                                }
                            } else {
                                // While isExpanded is true, this forces the list on; when it is
                                // false, the saved value stays as it was.
                                showMenuList = if (isExpanded.value) true else showMenuList
                                if (showMenuList) {
                                    MenuPageList(
                                        categoryType,
                                        menuViewModel,
                                        lazyListState,
                                        menuRestaurant,
                                        isExpanded,
                                        menuDetailsSheetState,
                                        comboDetailsSheetState,
                                        detailsViewModel,
                                        comboDetailsViewModel,
                                        showButtonToTop,
                                        isSearchMode,
                                        {
                                            scope.launch {
                                                // If the permission is already granted, the
                                                // instructions sheet opens. Otherwise the permission
                                                // is requested, and a grant leads to the contacts
                                                // load in the effect above.
                                                if (cartViewModel.checkContactsPermission(context)) {
                                                    groupOrderSheetState.show()
                                                } else {
                                                    contactsPermissionLauncher.launch(
                                                        Manifest.permission.READ_CONTACTS
                                                    )
                                                }
                                            }
                                        },
                                        { coupon ->
                                            selectedCoupon.value = coupon
                                            // The coupon is stored before show, so the sheet
                                            // composes with this coupon's content.
                                            scope.launch {
                                                couponSheetState.show()
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                // Always composed in this branch; its visibility depends only on shareSheetState,
                // which is also handed to MenuTopAppBar.
                ShareRestaurantBottomSheet(
                    restaurant = menuRestaurant,
                    modalBottomSheetState = shareSheetState,
                    viewModel = menuViewModel
                )

                val coupon = selectedCoupon.value
                if (coupon != null) {
                    CouponBottomSheet(couponSheetState, coupon) { price ->
                        menuViewModel.formatPrice(price, menuRestaurant.currency)
                    }
                }

                // The busy flag is true only for the exact status "BUSY". The last lambda
                // refreshes the cart count after an add, which feeds the floating button.
                MenuDetailsBottomSheetContent(
                    menuDetailsSheetState,
                    menuRestaurant.nowWorking,
                    menuRestaurant.scheduleEnabled,
                    detailsViewModel,
                    menuUiState.unifiedMenuList.branchOpenStatus == "BUSY",
                    menuRestaurant.isComingSoon(),
                    menuRestaurant.isAvailable,
                    menuRestaurant.branchId,
                    {
                        scope.launch {
                            cartViewModel.getCartItemsNum()
                        }
                    }
                )

                // Takes the same flags as the details sheet but no branch id, and also refreshes
                // the cart count through its callback.
                ComboDetailsBottomSheetContent(
                    comboDetailsSheetState,
                    menuRestaurant.nowWorking,
                    menuRestaurant.scheduleEnabled,
                    comboDetailsViewModel,
                    menuUiState.unifiedMenuList.branchOpenStatus == "BUSY",
                    menuRestaurant.isComingSoon(),
                    menuRestaurant.isAvailable,
                    {
                        scope.launch {
                            cartViewModel.getCartItemsNum()
                        }
                    }
                )

                // The empty content makes this layout host only the sheet overlay, listing the
                // members from groupMembersState.
                ModalBottomSheetLayout(
                    sheetContent = {
                        GroupMembersBottomSheet(groupMembersState.members)
                    },
                    sheetState = groupMembersSheetState,
                    sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                    sheetBackgroundColor = Color.Transparent,
                    content = {}
                )
            } else if (restaurantsUiState.count == 0) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center
                ) {
                    NoResultsFoundScreen()
                }
            }
        } else {
            // Shown while the restaurant state reports loading, whether from the passed restaurant
            // or the id lookup.
            FullScreenLoading()
        }
    }

    // Composed outside the loaded branch, so it also exists during loading. onShareClick shares
    // only when a restaurant is present, but it sets isGroupOrderShared either way.
    ModalBottomSheetLayout(
        sheetContent = {
            GroupOrderInstructionsBottomSheet(
                onShareClick = {
                    if (restaurantsUiState.restaurantsList.isNotEmpty()) {
                        shareGroupCart(
                            context,
                            restaurantsUiState.restaurantsList[0],
                            menuViewModel.userId
                        )
                    }
                    isGroupOrderShared = true
                }
            )
        },
        sheetState = groupOrderSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.Transparent,
        content = {}
    )
}

/**
 * Sends plain text through the system chooser with no title. FLAG_ACTIVITY_NEW_TASK lets
 * startActivity work from a context that is not an Activity.
 */
private fun shareText(text: String, context: Context) {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.putExtra(Intent.EXTRA_TEXT, text)
    intent.type = "text/plain"
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

// Builds a group cart deep link for the restaurant and opens the share chooser with it
private fun shareGroupCart(context: Context, restaurant: MenuRestaurant, userId: String) {
    // The Branch universal object and link properties are both built from this DeepLinkData.
    val deepLinkData = DeepLinkData("shareCart/", "Share Group Order", "Share Cart", "", "")
    val branchUniversalObject = deepLinkData.buildUniversalObject()
    // Numeric ids are converted with toString, while the logo, name and user id go into the map
    // unchanged before buildLinkProperties.
    val params = HashMap<String, String>()
    params["type"] = "Share Cart"
    params["restaurant_id"] = restaurant.restaurantId.toString()
    params["branch_Id"] = restaurant.branchId.toString()
    params["restaurant_image"] = restaurant.logo
    params["restaurant_name"] = restaurant.restaurantName
    params["user_id"] = userId
    // The link is generated asynchronously. On success the short URL opens the share chooser; on
    // any BranchError a short toast appears and nothing is shared.
    branchUniversalObject.generateShortUrl(
        context,
        deepLinkData.buildLinkProperties(params)
    ) { url, error: BranchError? ->
        if (error == null) {
            shareText(url, context)
        } else {
            Toast.makeText(context, R.string.share_link_error, Toast.LENGTH_SHORT).show()
        }
    }
}
