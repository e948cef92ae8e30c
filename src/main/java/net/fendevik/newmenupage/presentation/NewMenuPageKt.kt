/*
 * Shows one restaurant's menu page and the sheets that open from it. The restaurant comes from the
 * passed object or is loaded by id, and its menu items are loaded after it. Effects keyed on that
 * restaurant, the lifecycle, the deep-linked item and the branch status then fill the status
 * texts, the cart count and the favourite state. Five modal sheets (share, item details, coupon,
 * group members and group-order instructions) are shown and hidden from one coroutine scope, and
 * back presses close them in turn. The private helpers below build a Branch short link for a group
 * order and hand it to the system share chooser, or show a toast on error.
 */
package net.fendevik.newmenupage.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.BranchError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors.groupButtonContent
import net.fendevik.core.theme.ThemeColors.screenBackground
import net.fendevik.core.theme.ThemeColors.secondary
import net.fendevik.core.util.ContactsHelper
import net.fendevik.core.util.DeepLinkData
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.presentation.components.CouponBottomSheet
import net.fendevik.destinations.CatalogCartItemsScreenDestination
import net.fendevik.destinations.ReelsScreenDestination
import net.fendevik.extensions.navigateSafe
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.presentation.MenuItemDetailsScreen
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel
import net.fendevik.newmenupage.presentation.components.CartButton
import net.fendevik.newmenupage.presentation.components.CategoryTabs
import net.fendevik.newmenupage.presentation.components.MenuPageList
import net.fendevik.newmenupage.presentation.components.MenuTopAppBar
import net.fendevik.newmenupage.presentation.components.NoResultsFoundScreen
import net.fendevik.newmenupage.presentation.components.ShareRestaurantBottomSheet
import net.fendevik.newmenupage.presentation.manipulator.NewMenuPageManipulator
import net.fendevik.newmenupage.presentation.manipulator.NewMenuPageViewModel
import net.fendevik.newmenupage.presentation.viewmodels.CatalogCartButtonViewModel
import net.fendevik.newmenupage.presentation.viewmodels.MenuListViewModel
import net.fendevik.sharegroup.presentation.components.GroupMembersBottomSheet
import net.fendevik.sharegroup.presentation.components.GroupOrderInstructionsBottomSheet

/**
 * Takes either a restaurant object or a restaurant id; the object wins when both are given, and
 * nothing is loaded when both are null. menuItemId is optional and opens that item's details sheet
 * once it appears in the menu. resultNavigator is only used to leave the page, and it never sends
 * a result.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NewMenuPage(
    navigator: DestinationsNavigator,
    restaurant: MenuRestaurant? = null,
    restaurantId: String? = null,
    menuItemId: String? = null,
    menuListViewModel: MenuListViewModel = hiltViewModel(),
    menuItemDetailsViewModel: MenuItemDetailsViewModel = hiltViewModel(),
    cartViewModel: CatalogCartButtonViewModel = hiltViewModel(),
    newMenuPageViewModel: NewMenuPageViewModel = hiltViewModel(),
    resultNavigator: ResultBackNavigator<CartMenuItemsCatalog>
) {

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so the load runs once while the page stays in the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        if (restaurant != null) {
            menuListViewModel.showRestaurant(restaurant)
        } else if (restaurantId != null) {
            // restaurantId must be a decimal integer string; toInt throws NumberFormatException
            // otherwise, for example for "12a" or "".
            menuListViewModel.loadNearestRestaurant(restaurantId.toInt())
        }
    }

    val restaurantState by menuListViewModel.restaurantInfoStateFlow.collectAsState()
    val menuState by menuListViewModel.restaurantStateFlow.collectAsState()
    val menuItems by remember { menuListViewModel.menuItemsState }
    // Reads through to menuState's current value wherever it is read, including inside the
    // long-lived scroll collector below.
    val currentMenuState by remember { derivedStateOf { menuState } }
    // Kept as a MutableState so MenuPageList can read and write the query directly; this page
    // never clears it.
    val searchQuery = remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    val headerListState = rememberLazyListState()
    val categoryTabsListState = rememberLazyListState()
    val isHeaderVisible = remember { mutableStateOf(true) }
    // Saveable, so the flag survives configuration changes, unlike the remember-based flags around
    // it.
    var isMenuListShown by rememberSaveable { mutableStateOf(true) }
    var isGroupOrderClicked by remember { mutableStateOf(false) }
    var selectedCategoryIndex by remember { mutableIntStateOf(0) }
    val isSearching by remember { mutableStateOf(false) }
    val scheduleMessage = remember { mutableStateOf("") }
    val statusMessage = remember { mutableStateOf("") }
    val selectedCoupon = remember { mutableStateOf<Coupon?>(null) }
    // Falls back to "SAR" until the catalog response and its branchInfo are present; for example,
    // it is "SAR" while the menu is still loading.
    val currency by rememberUpdatedState(currentMenuState.response?.branchInfo?.currency ?: "SAR")
    // Supplies storyVisited to the list and the restaurantId, branchId and spot used to build the
    // reels route.
    val newMenuPageState = newMenuPageViewModel.state.collectAsStateWithLifecycle()

    // The share and coupon sheets keep the default half-expanded step; the other three use
    // skipHalfExpanded, so show() expands them fully at once.
    val shareSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val menuItemDetailsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val groupMembersSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val groupOrderInstructionsSheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val couponSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // These two read the view models' current values at each composition, so the effects and
    // lambdas below see the latest value.
    val isItemAddedToCart by rememberUpdatedState(menuItemDetailsViewModel.isItemAddedState.value)
    val cartItemsCount by rememberUpdatedState(cartViewModel.cartItemsCount.value)
    var isGroupOrderShared by remember { mutableStateOf(false) }
    // Becomes true through setPermissionGranted, which the permission launcher below calls with
    // the user's answer.
    val shouldSyncCart by remember { cartViewModel.permissionGrantedFlow }
    val groupMembersState by remember { cartViewModel.shareGroupFlow }
    // Holds the latest lifecycle event of the host, and the cart-count refresh below reacts to it.
    val lifecycleEvent = rememberLifecycleEvent()
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            cartViewModel.setPermissionGranted(isGranted)
        }

    // Re-runs each time the contacts permission changes and loads the contacts only when it is
    // granted. They load on the IO dispatcher in the page's scope, so a later change of the flag
    // does not cancel it; each load adds the contacts to the group members again.
    LaunchedEffect(shouldSyncCart) {
        if (shouldSyncCart) {
            coroutineScope.launch(Dispatchers.IO) {
                cartViewModel.addGroupMembers(with(ContactsHelper) { context.loadContacts() })
            }
        }
    }

    // The derived state only changes when the boolean flips, so scrolling within the header list
    // does not recompose readers on every index.
    val isHeaderAtTop by remember { derivedStateOf { headerListState.firstVisibleItemIndex <= 0 } }
    // Runs on every recomposition of this page, not inside an effect, so the permission is checked
    // again each time.
    cartViewModel.hasContactsPermission(context)

    // Three outcomes: a full-screen loader while loading, the page when at least one restaurant is
    // present, and the no-results screen once the fetch has finished with none. Before any fetch,
    // only the instructions sheet layout at the end is composed.
    if (restaurantState.isLoading) {
        FullScreenLoading()
    } else if (restaurantState.restaurants.isNotEmpty()) {
        // Only the first restaurant is shown; any others in the list are ignored here.
        val menuRestaurant = restaurantState.restaurants[0]

        // Keyed on the restaurant, so a different restaurant object loads its items and open
        // status again.
        LaunchedEffect(menuRestaurant) {
            menuListViewModel.getMenuItems(menuRestaurant.restaurantId, menuRestaurant.branchId)
            menuListViewModel.updateOpenStatus(menuRestaurant.nowWorking, menuRestaurant.shifts)
        }

        // Refreshes the cart badge on each resume, for example after coming back from the cart
        // screen.
        LaunchedEffect(lifecycleEvent) {
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                cartViewModel.getCartItemsNum()
            }
        }

        // Runs once per entry into this branch; the favourite state is fetched only for a
        // signed-in user.
        LaunchedEffect(Unit) {
            if (menuListViewModel.isLoggedIn()) {
                menuListViewModel.checkIsFavouriteRestaurant(menuRestaurant.restaurantId)
            }
        }

        // Saveable, so the deep-linked item is not opened a second time after a rotation.
        var isDeepLinkItemShown by rememberSaveable { mutableStateOf(false) }

        // Opens the item passed by a deep link once the menu items are known
        LaunchedEffect(menuItemId, menuItems) {
            // The sheet opens only after the item is found in the current list, and only once, so
            // later changes of the list do not show it again. The click is logged at the same time.
            if (menuItemId != null && !isDeepLinkItemShown) {
                // When the item is not in the list yet, the effect stops here. Because menuItems
                // is a key, it runs again when the list changes.
                val menuItem = menuItems.firstOrNull { it.itemId == menuItemId } ?: return@LaunchedEffect
                isDeepLinkItemShown = true
                // Started in the page scope rather than the effect's own, so a restart of this
                // effect on a new menuItems value does not cancel the fetch or the sheet
                // animation.
                coroutineScope.launch {
                    menuItemDetailsViewModel.resetState()
                    menuItemDetailsViewModel.getMenuItemDetails(
                        menuRestaurant.branchId.toString(), menuRestaurant.restaurantId,
                        menuRestaurant.restaurantName, menuItemId, currency
                    )
                    menuItemDetailsSheetState.show()
                }
                menuListViewModel.logMenuItemClicked(
                    menuItem,
                    menuRestaurant.restaurantId,
                    menuRestaurant.branchId
                )
            }
        }

        // Precedence: busy (restaurant or catalog) first, then closed, then unavailable, else no
        // message. For example, nowWorking false with scheduling
        // enabled gives "opens at" plus nextAvailableTime and a schedule note. scheduleMessage is
        // written only in the closed case and otherwise keeps its last value.
        LaunchedEffect(menuState.response?.branchInfo?.branchStatus) {
            val message: String
            // branchOpenStatus is overwritten with the catalog's branchStatus when the bottom bar
            // composes, so after that both checks read the same source.
            if (menuRestaurant.branchOpenStatus != "BUSY") {
                if (menuState.response?.branchInfo?.branchStatus != "BUSY") {
                    if (!menuRestaurant.nowWorking) {
                        scheduleMessage.value = if (menuRestaurant.scheduleEnabled) {
                            context.resources.getString(R.string.schedule_order_available)
                        } else {
                            ""
                        }
                        message = context.resources.getString(R.string.restaurant_opens_at) + " " +
                            menuRestaurant.nextAvailableTime
                    } else if (!menuRestaurant.isAvailable) {
                        message = context.resources.getString(R.string.restaurant_not_available)
                    } else {
                        message = ""
                    }
                } else {
                    message = context.resources.getString(R.string.restaurant_busy)
                }
            } else {
                message = context.resources.getString(R.string.restaurant_busy)
            }
            statusMessage.value = message
        }

        // Follows the scrolled category in the category tabs
        LaunchedEffect(listState) {
            // The list item index is treated as the category index, matching the tab click, which
            // scrolls the list to the same index. With 5 categories, a first visible index of 3
            // selects tab 3. An index of 5 or more is ignored, and so is an index equal to the
            // current selection.
            snapshotFlow { listState.firstVisibleItemIndex }.collect { firstVisibleIndex ->
                val categoriesCount = currentMenuState.response?.categoryList?.size ?: 0
                if (firstVisibleIndex < categoriesCount && firstVisibleIndex != selectedCategoryIndex) {
                    selectedCategoryIndex = firstVisibleIndex
                    // The tab animation runs in its own coroutine, so the collector keeps taking
                    // new indices while the tabs scroll.
                    coroutineScope.launch {
                        categoryTabsListState.animateScrollToItem(firstVisibleIndex)
                    }
                }
            }
        }

        // Closes the open sheet in a fixed order: details, share, coupon, group members, then group
        // order instructions. Only when none of them is visible does it reset the header and group
        // order flags and leave the page.
        BackHandler {
            // Hiding a sheet suspends, and the back callback is not a suspend function, so the
            // work runs in the page scope.
            coroutineScope.launch {
                when {
                    menuItemDetailsSheetState.isVisible -> menuItemDetailsSheetState.hide()
                    shareSheetState.isVisible -> shareSheetState.hide()
                    couponSheetState.isVisible -> couponSheetState.hide()
                    groupMembersSheetState.isVisible -> groupMembersSheetState.hide()
                    groupOrderInstructionsSheetState.isVisible -> groupOrderInstructionsSheetState.hide()
                    else -> {
                        isHeaderVisible.value = true
                        isGroupOrderClicked = false
                        resultNavigator.navigateBack()
                    }
                }
            }
        }

        // Runs when the cart catalog changes. The details sheet closes only if the details view
        // model reports the item as added, read at the time the effect runs.
        LaunchedEffect(cartViewModel.cartCatalog.value) {
            coroutineScope.launch {
                if (isItemAddedToCart) {
                    menuItemDetailsSheetState.hide()
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(screenBackground)
        ) {
            Scaffold(
                scaffoldState = rememberScaffoldState(),
                bottomBar = {
                    if (currentMenuState.isLoading) {
                        BaseShimmer {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(56.dp)
                            )
                        }
                    } else {
                        // With no response yet, the bottom bar stays empty even though loading has
                        // finished.
                        currentMenuState.response?.let { menuCatalog ->
                            menuRestaurant.branchOpenStatus = menuCatalog.branchInfo.branchStatus
                            // The tabs follow the header's visibility, so they hide together with
                            // it.
                            AnimatedVisibility(visible = isHeaderVisible.value) {
                                CategoryTabs(
                                    categoriesList = menuCatalog.categoryList.map { it.categoryName },
                                    categories = menuCatalog.categoryList,
                                    selectedIndex = selectedCategoryIndex,
                                    onCategorySelected = { index, _ ->
                                        selectedCategoryIndex = index
                                        coroutineScope.launch {
                                            // After this scroll the list's first visible index
                                            // equals the new selection, so the scroll collector
                                            // does not animate the tabs again.
                                            listState.animateScrollToItem(index)
                                        }
                                    }
                                )
                            }
                        }
                    }
                },
                floatingActionButton = {
                    if (cartItemsCount > 0 &&
                        cartViewModel.cartCatalog.value.restaurantId == menuRestaurant.restaurantId
                    ) {
                        // Shown only while the cart holds items from this same restaurant; a cart
                        // from another restaurant falls through to the group-order check.
                        CartButton(
                            cartNumber = menuListViewModel.getLocalizedNumber(cartItemsCount),
                            logCartOpenedEvent = { cartViewModel.logCartOpened(menuRestaurant.restaurantId) },
                            onClick = {
                                navigator.navigate(CatalogCartItemsScreenDestination.buildRoute(menuRestaurant.toCartRestaurant()))
                            }
                        )
                    } else if (isGroupOrderShared && !menuRestaurant.isCharityRestaurant()) {
                        // The group-order button appears once the group order link has been
                        // shared, except for charity restaurants, and opens the members sheet.
                        CartButton(
                            R.drawable.ic_group_order,
                            secondary,
                            groupButtonContent,
                            "",
                            { cartViewModel.logCartOpened(menuRestaurant.restaurantId) },
                            {
                                coroutineScope.launch {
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
                        .fillMaxSize()
                        .background(screenBackground)
                ) {
                    // Null for a guest. Otherwise the click adds the restaurant to the favourites,
                    // or removes it when it is one already.
                    val onGroupOrderClick: (() -> Unit)? = if (menuListViewModel.isLoggedIn()) {
                        {
                            // Set on every click before the favourite call; both back paths reset
                            // it to false.
                            isGroupOrderClicked = true
                            if (!menuListViewModel.favouriteState.value.isFav) {
                                menuListViewModel.addRestaurantToFavourite(menuRestaurant.restaurantId)
                            } else {
                                menuListViewModel.deleteRestaurants(menuRestaurant.restaurantId)
                            }
                        }
                    } else {
                        null
                    }
                    // The back lambda below hides the keyboard first and checks only the details,
                    // share and coupon sheets. With the members or instructions sheet open, it
                    // leaves the page, unlike the system back handler.
                    MenuTopAppBar(
                        menuRestaurant.restaurantName,
                        navigator,
                        shareSheetState,
                        coroutineScope,
                        {
                            coroutineScope.launch {
                                keyboardController?.hide()
                                when {
                                    menuItemDetailsSheetState.isVisible -> menuItemDetailsSheetState.hide()
                                    shareSheetState.isVisible -> shareSheetState.hide()
                                    couponSheetState.isVisible -> couponSheetState.hide()
                                    else -> {
                                        isHeaderVisible.value = true
                                        isGroupOrderClicked = false
                                        resultNavigator.navigateBack()
                                    }
                                }
                            }
                        },
                        onGroupOrderClick,
                        menuListViewModel.favouriteState.value.isFav
                    )
                    // While the menu loads, eight 100 dp shimmer rows stand in for the list.
                    if (currentMenuState.isLoading) {
                        repeat(8) {
                            BaseShimmer {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(100.dp)
                                )
                            }
                        }
                    } else {
                        // Once the header has been shown the list stays shown
                        isMenuListShown = if (isHeaderVisible.value) true else isMenuListShown
                        // The list is composed only while the flag is true; it turns true whenever
                        // the header is visible.
                        if (isMenuListShown) {
                            MenuPageList(
                                searchQuery,
                                listState,
                                menuRestaurant,
                                isHeaderVisible,
                                isHeaderAtTop,
                                isSearching,
                                currency,
                                { price, priceCurrency -> menuListViewModel.formatPrice(price, priceCurrency) },
                                currentMenuState.response?.categoryList.orEmpty(),
                                statusMessage.value,
                                scheduleMessage.value,
                                menuItems,
                                menuState.isLoading,
                                menuListViewModel.canOrderValidation(
                                    menuRestaurant.nowWorking,
                                    menuState.response?.branchInfo?.branchStatus ?: "",
                                    menuRestaurant.isComingSoon(),
                                    menuRestaurant.isAvailable
                                ),
                                newMenuPageState.value.storyVisited,
                                { menuItem, itemRestaurantId, itemBranchId ->
                                    menuListViewModel.logMenuItemClicked(
                                        menuItem,
                                        itemRestaurantId,
                                        itemBranchId,
                                        menuItemId != null
                                    )
                                },
                                { query, menuList -> menuListViewModel.filterMenuItems(query, menuList) },
                                { query, resultsCount ->
                                    menuListViewModel.logSearchPerformed(
                                        query.orEmpty(),
                                        resultsCount,
                                        menuRestaurant.restaurantId,
                                        menuRestaurant.branchId
                                    )
                                },
                                { menuItem ->
                                    coroutineScope.launch {
                                        // The previous item's state is cleared before fetching the
                                        // tapped one; the sheet is shown only after
                                        // getMenuItemDetails returns.
                                        menuItemDetailsViewModel.resetState()
                                        menuItemDetailsViewModel.getMenuItemDetails(
                                            menuRestaurant.branchId.toString(), menuRestaurant.restaurantId,
                                            menuRestaurant.restaurantName, menuItem.itemId, currency
                                        )
                                        menuItemDetailsSheetState.show()
                                    }
                                },
                                {
                                    coroutineScope.launch {
                                        // The contacts permission is asked for only while it is
                                        // missing. The result goes to setPermissionGranted, and the
                                        // instructions sheet opens whatever the answer.
                                        if (ContextCompat.checkSelfPermission(
                                                context,
                                                Manifest.permission.READ_CONTACTS
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                                        }
                                        groupOrderInstructionsSheetState.show()
                                    }
                                },
                                { coupon ->
                                    selectedCoupon.value = coupon
                                    coroutineScope.launch {
                                        couponSheetState.show()
                                    }
                                },
                                {
                                    // The manipulator event is sent first, and the reels route is
                                    // then built from the current state's restaurantId, branchId
                                    // and spot name. The empty lambda is the trailing argument of
                                    // navigateSafe.
                                    newMenuPageViewModel.onEvent(NewMenuPageManipulator.DefaultManipulator)
                                    navigator.navigateSafe(
                                        ReelsScreenDestination.buildRoute(
                                            restaurantId = newMenuPageState.value.restaurantId,
                                            branchId = newMenuPageState.value.branchId,
                                            spot = newMenuPageState.value.spot.name
                                        )
                                    ) {}
                                }
                            )
                        }
                    }
                }
            }
        }

        // The sheets are composed after the page column, so they draw above it.
        ShareRestaurantBottomSheet(menuRestaurant, shareSheetState, menuListViewModel)

        // The trailing lambda refreshes the cart count in the page scope.
        MenuItemDetailsScreen(
            menuItemDetailsSheetState,
            menuRestaurant.nowWorking,
            menuRestaurant.scheduleEnabled,
            menuItemDetailsViewModel,
            currentMenuState.response?.branchInfo?.branchStatus == "BUSY",
            menuRestaurant.isComingSoon(),
            menuRestaurant.isAvailable,
            menuRestaurant.branchId
        ) {
            coroutineScope.launch {
                cartViewModel.getCartItemsNum()
            }
        }

        // The members sheet has no content of its own behind it, so only the sheet itself is drawn
        // over the page.
        ModalBottomSheetLayout(
            sheetContent = {
                GroupMembersBottomSheet(groupMembersState.members)
            },
            sheetState = groupMembersSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetBackgroundColor = Color.White,
            content = {}
        )

        // The coupon sheet is composed only after a coupon has been picked, and then stays
        // composed with the last one picked.
        selectedCoupon.value?.let { coupon ->
            CouponBottomSheet(couponSheetState, coupon) { price ->
                menuListViewModel.formatPrice(price, currency)
            }
        }
    } else if (restaurantState.isFetched) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            NoResultsFoundScreen()
        }
    }

    // Lies outside the state branches, so the instructions sheet exists even while loading or when
    // no restaurant is found.
    ModalBottomSheetLayout(
        sheetContent = {
            GroupOrderInstructionsBottomSheet {
                // The link is shared only when a restaurant is loaded. isGroupOrderShared turns
                // true in every case, which lets the group-order button show.
                if (restaurantState.restaurants.isNotEmpty()) {
                    shareGroupOrderLink(
                        context,
                        restaurantState.restaurants[0],
                        menuListViewModel.getSessionToken()
                    )
                }
                isGroupOrderShared = true
            }
        },
        sheetState = groupOrderInstructionsSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        content = {}
    )
}

/**
 * Wraps the text in a plain-text ACTION_SEND, shown through a chooser with no title.
 */
private fun startShareIntent(text: String, ctx: Context) {
    val share = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, text)
        type = "text/plain"
    }
    val chooser = Intent.createChooser(share, null)
    // NEW_TASK lets the chooser start from a Context that is not an Activity.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    ctx.startActivity(chooser)
}

/**
 * Builds a Branch short link whose data carries the restaurant, branch, logo, name and user.
 * A null userId is sent as an empty value. The key names are sent exactly as written here.
 */
private fun shareGroupOrderLink(context: Context, restaurant: MenuRestaurant, userId: String?) {
    // The universal object and the link properties are both built from this one DeepLinkData.
    val linkGenerator = DeepLinkData("shareCart/", "Share Group Order", "Share Cart", "", "")
    val branchUniversalObject: BranchUniversalObject = linkGenerator.buildUniversalObject()
    // Every value is a String, so the numeric ids are converted with toString.
    val params = HashMap<String, String>()
    params["type"] = "Share Cart"
    params["restaurant_id"] = restaurant.restaurantId.toString()
    params["branch_Id"] = restaurant.branchId.toString()
    params["restaurant_image"] = restaurant.logo
    params["restaurant_name"] = restaurant.restaurantName
    params["user_id"] = userId.orEmpty()
    // Link creation calls back asynchronously, and the result goes to onShareLinkCreated.
    branchUniversalObject.generateShortUrl(context, linkGenerator.buildLinkProperties(params)) { url, error ->
        onShareLinkCreated(context, url, error)
    }
}

/**
 * On success the short URL goes to the share chooser. On a BranchError only a short toast appears,
 * and the url is not used.
 */
private fun onShareLinkCreated(
    ctx: Context,
    url: String,
    error: BranchError?
) {
    if (error == null) {
        startShareIntent(url, ctx)
    } else {
        Toast.makeText(ctx, ctx.getString(R.string.share_link_error), Toast.LENGTH_SHORT)
            .show()
    }
}
