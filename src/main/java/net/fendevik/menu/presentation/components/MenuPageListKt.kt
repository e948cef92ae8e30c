package net.fendevik.menu.presentation.components

import android.view.MotionEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.basecomponents.SearchBar
import net.fendevik.core.basecomponents.WarningMessage
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.presentation.components.CouponList
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.presentation.states.MenuState
import net.fendevik.menu.presentation.viewmodels.MenuViewModel
import net.fendevik.sharegroup.presentation.components.StartGroupOrderBox
import net.fendevik.StringResourceIds
import net.fendevik.DrawableIds

/**
 * Builds the menu page as an optional search bar above a LazyColumn. The search text is filtered
 * into sectionList, and sectionList feeds the list content built by buildMenuPageContent.
 * cancelSearchStateVisibility picks the search mode. When it is false, the active search bar is
 * drawn above the list. When it is true, search is collapsed: a passive search bar, the restaurant
 * header and the coupons show inside the list.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuPageList(
    searchText: MutableState<String>,
    viewModel: MenuViewModel,
    state: LazyListState,
    restaurant: MenuRestaurant,
    cancelSearchStateVisibility: MutableState<Boolean>,
    menuDetailsBottomSheetState: ModalBottomSheetState,
    comboDetailsBottomSheetState: ModalBottomSheetState,
    menuDetailsViewModel: MenuDetailsViewModel,
    comboDetailsViewModel: ComboDetailsViewModel,
    showHeader: Boolean,
    showFooter: Boolean,
    onShareGroupInstructionsClicked: () -> Unit,
    onCouponClick: (Coupon) -> Unit = {},
) {
    // May be null; it is passed down so that tapping a menu item can hide the keyboard.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The warning effect below runs outside composition, so it reads strings through this context
    // instead of stringResource.
    val context = LocalContext.current

    // Reset search text when cancellation requested
    if (cancelSearchStateVisibility.value) {
        // Runs on every recomposition while search is collapsed. For example, tapping an item sets
        // the flag to true, and the next composition empties the text. That restarts the filter
        // effect with an empty query.
        searchText.value = ""
    }

    // Collect entire UI state
    val uiState by viewModel.menuUiState.collectAsState()

    // Full menu item list of the current UI state
    val menuItems by remember {
        // derivedStateOf tracks the reads of uiState, so the value updates when the flow emits a
        // new list, even though remember has no keys.
        derivedStateOf { uiState.unifiedMenuList.menuList }
    }

    // Seeded once from the menu items at first composition. After that it is only replaced by the
    // search effect below, so it is recomputed when the search text or the menu items change (the
    // items may arrive after the first composition, when the loading state was never seen).
    var sectionList by remember {
        // Starts as the unfiltered list, so the first frame has items before the filter effect has
        // run.
        mutableStateOf(menuItems)
    }

    // Re-filter the menu items whenever the search text or the menu items change
    LaunchedEffect(searchText.value, menuItems) {
        // Changing either key cancels the running effect and starts a new one. The result replaces
        // sectionList, which drives both the emitted items and the list's vertical arrangement.
        sectionList = viewModel.filterMenuItems(searchText.value, menuItems)
    }

    // Tied to this composable, so the scroll and bottom-sheet coroutines launched from it are
    // cancelled when the page leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Set only in the not-working branch below; in every other case it stays empty. The warning
    // box shows this text after restaurantOpenWarningMessage, joined by a space.
    var restaurantOffWorkWarningMessage by remember { mutableStateOf("") }
    var restaurantOpenWarningMessage by remember { mutableStateOf("") }

    // Compute restaurant open/closed warnings
    LaunchedEffect(Unit) {
        // The Unit key makes this run once per entry into composition, so later changes to
        // restaurant or nowWorkingObservable are not picked up. The branch order sets the
        // priority: BUSY first, then not working, then the observable, then unavailable.
        val warningMessage = if (restaurant.branchOpenStatus == "BUSY") {
            context.resources.getString(StringResourceIds.branch_busy_warning)
        } else if (!restaurant.nowWorking) {
            // Example: not working with scheduleEnabled set gives the schedule text here, and the
            // closed-until message with nextAvailableTime in the other field.
            restaurantOffWorkWarningMessage = if (restaurant.scheduleEnabled) {
                context.resources.getString(StringResourceIds.schedule_order_enabled_message)
            } else {
                ""
            }
            context.resources.getString(StringResourceIds.restaurant_closed_until) + " " + restaurant.nextAvailableTime
        } else if (viewModel.nowWorkingObservable.value) {
            context.resources.getString(StringResourceIds.restaurant_now_working_warning)
        } else if (restaurant.isAvailable.not()) {
            context.resources.getString(StringResourceIds.restaurant_unavailable_warning)
        } else {
            ""
        }
        // Empty when no branch matched.
        restaurantOpenWarningMessage = warningMessage
    }

    // Search bar
    if (cancelSearchStateVisibility.value.not()) {
        SearchBar(
            modifier = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                Modifier.background(ThemeColors.primaryBrush, RectangleShape)
            } else {
                when {
                    // The first true flag in this when decides the background.
                    FeatureFlags.isRemoteFeature51 -> Modifier.background(
                        ThemeColors.surfaceLight
                    )

                    FeatureFlags.isRemoteFeature14 -> {
                        Modifier.background(ThemeColors.surfaceDark)
                    }

                    else -> Modifier.background(
                        ThemeColors.outline
                    )
                }
            },
            query = stringResource(StringResourceIds.search_menu_hint),
            enabled = true,
            active = true,
            onQueryChange = { newText ->
                searchText.value = newText
                viewModel.logMenuSearchPerformed(
                    newText,
                    viewModel.filterMenuItems(newText, uiState.unifiedMenuList.menuList).size,
                    restaurant.restaurantId,
                    restaurant.branchId,
                )
            },
            onClose = {
                cancelSearchStateVisibility.value = !cancelSearchStateVisibility.value
                if (searchText.value.isNotEmpty()) {
                    searchText.value = ""
                    coroutineScope.launch { state.scrollToItem(0) }
                } else {
                    coroutineScope.launch { state.scrollToItem(0) }
                }
            },
            trailingEnabled = true,
            focusable = true,
            shape = PaddingValues(bottom = 12.dp),
            leadingIcon = { searchText.value = "" },
        )
    }

    // Menu page content
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter {
                // The handler always returns false, so touch events still reach the list's own
                // scrolling.
                it.handleMouseScroll(state)
            }
            .background(ThemeColors.backgroundColor),
        state = state,
        verticalArrangement = if (sectionList.isNotEmpty()) Arrangement.Top else Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Receives the state values read in this composable, so any change to them rebuilds the
        // item slots. While sectionList is empty, the list centres its remaining content
        // vertically.
        buildMenuPageContent(
            viewModel = viewModel,
            showHeader = showHeader,
            cancelSearchStateVisibility = cancelSearchStateVisibility,
            restaurant = restaurant,
            restaurantOpenWarningMessage = restaurantOpenWarningMessage,
            restaurantOffWorkWarningMessage = restaurantOffWorkWarningMessage,
            showFooter = showFooter,
            onShareGroupInstructionsClicked = onShareGroupInstructionsClicked,
            onCouponClick = onCouponClick,
            sectionList = sectionList,
            keyboardController = keyboardController,
            focusManager = focusManager,
            coroutineScope = coroutineScope,
            comboDetailsBottomSheetState = comboDetailsBottomSheetState,
            comboDetailsViewModel = comboDetailsViewModel,
            menuDetailsBottomSheetState = menuDetailsBottomSheetState,
            menuDetailsViewModel = menuDetailsViewModel,
            uiState = uiState,
        )
    }
}

// Scrolls the list by mouse wheel events; never consumes the event
private fun MotionEvent.handleMouseScroll(state: LazyListState): Boolean {
    // ACTION_SCROLL arrives for mouse-wheel motion. All other actions pass through untouched.
    if (this.action == MotionEvent.ACTION_SCROLL) {
        val scrollDelta = this.getAxisValue(MotionEvent.AXIS_VSCROLL)
        // The sign is flipped because AXIS_VSCROLL is positive for wheel-up, while a positive raw
        // delta moves toward the end of the list. For example, a reading of 1.0 dispatches -4
        // pixels, which scrolls toward the top.
        state.dispatchRawDelta(scrollDelta * -4)
    }
    // False tells the interop filter the event was not consumed.
    return false
}

/**
 * Joins the position and the id, so the same itemId listed twice still gets distinct keys. Index 3
 * with id 42 gives "3.42". An index past the end falls back to the index itself, for example
 * "5.5". Because the index is part of the key, an item whose position changes under a new filter
 * gets a new key.
 */
private fun buildItemKey(sectionList: List<MenuItem>, index: Int): Any {
    val item = sectionList.getOrNull(index)
    val id = item?.itemId ?: index
    return "$index.$id"
}

/**
 * Emits slots in a fixed order: header, share-group box, coupons, menu rows or a placeholder, then
 * a bottom spacer. The header, share-group, coupon and spacer slots are always emitted, even when
 * their content is empty.
 */
private fun LazyListScope.buildMenuPageContent(
    viewModel: MenuViewModel,
    showHeader: Boolean,
    cancelSearchStateVisibility: MutableState<Boolean>,
    restaurant: MenuRestaurant,
    restaurantOpenWarningMessage: String,
    restaurantOffWorkWarningMessage: String,
    showFooter: Boolean,
    onShareGroupInstructionsClicked: () -> Unit,
    onCouponClick: (Coupon) -> Unit,
    sectionList: List<MenuItem>,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    coroutineScope: CoroutineScope,
    comboDetailsBottomSheetState: ModalBottomSheetState,
    comboDetailsViewModel: ComboDetailsViewModel,
    menuDetailsBottomSheetState: ModalBottomSheetState,
    menuDetailsViewModel: MenuDetailsViewModel,
    uiState: MenuState,
) {
    // The slot is always present, but it draws something only when the header is wanted and search
    // is collapsed.
    item {

        // Collapsed search bar, restaurant header and warnings
        if (showHeader && cancelSearchStateVisibility.value) {
            // This bar is passive. onSearch flips the flag to false, which removes this header
            // content and shows the active bar above the list.
            SearchBar(
                modifier = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
                    Modifier.background(ThemeColors.primaryBrush, RectangleShape)
                } else {
                    when {
                        FeatureFlags.isRemoteFeature51 -> Modifier.background(
                            ThemeColors.surfaceLight
                        )

                        FeatureFlags.isRemoteFeature14 -> {
                            Modifier.background(ThemeColors.surfaceDark)
                        }

                        else -> Modifier.background(
                            ThemeColors.outline
                        )
                    }
                },
                query = stringResource(StringResourceIds.search_menu_hint),
                active = false,
                onSearch = { cancelSearchStateVisibility.value = !cancelSearchStateVisibility.value },
                focusable = true,
                shape = PaddingValues(bottom = 12.dp),
            )

            // Price formatting is delegated to the view model through this lambda.
            MenuRestaurantDetails(restaurant) { price, currency ->
                viewModel.formatPrice(price, currency)
            }

            // Warning messages when restaurant closed / scheduled
            if (viewModel.isRestaurantOpen(
                    restaurant.nowWorking,
                    restaurant.branchOpenStatus,
                    restaurant.isComingSoon(),
                    restaurant.isAvailable,
                )
            ) {
                Box(
                    modifier = Modifier.padding(10.dp),
                ) {
                    WarningMessage(
                        "$restaurantOpenWarningMessage $restaurantOffWorkWarningMessage",
                    )
                }
            }
        }
    }
    // The flag is read while the list builds. expandVertically animates the box in over 600 ms.
    item {
        // Share group order box
        AnimatedVisibility(
            visible = FeatureFlags.isShareGroupEnabled,
            enter = expandVertically(animationSpec = tween(600)),
        ) {
            Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                StartGroupOrderBox(
                    Modifier.padding(10.dp).width((if (showFooter) Int.MAX_VALUE else 200).dp),
                    if (showFooter) {
                        stringResource(StringResourceIds.share_group_full_text)
                    } else {
                        stringResource(StringResourceIds.share_group_short_text)
                    },
                    DrawableIds.ic_share_group,
                    isExpanded = showFooter,
                    onClick = { onShareGroupInstructionsClicked() },
                )
            }
        }
    }
    // Shown only when remote feature 68 is on and search is collapsed. The numeric ids are
    // converted to strings for CouponList.
    item {
        // Coupons list
        if (FeatureFlags.isRemoteFeature68 && cancelSearchStateVisibility.value) {
            // Adds 4 dp above the coupons.
            Spacer(modifier = Modifier.height(4.dp).fillMaxWidth())
            CouponList(
                restaurantId = restaurant.restaurantId.toString(),
                branchId = restaurant.branchId.toString(),
                currency = restaurant.currency,
                onCouponSelected = { onCouponClick(it) },
            )
        }
    }

    // Main menu items
    if (sectionList.isNotEmpty()) {
        // Uses buildItemKey so that each row key is unique even when item ids repeat.
        items(
            count = sectionList.size,
            key = { index -> buildItemKey(sectionList, index) },
        ) { index ->
            val menuItem = sectionList[index]
            // A tap first hides the keyboard and clears focus. Then, by itemType, it opens either
            // the combo sheet or the item sheet. Any other type opens no sheet, but it still
            // collapses search and logs the click.
            MenuListItem(
                menuItem,
                {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    if (menuItem.itemType == "combo") {
                        coroutineScope.launch {
                            // If the sheet is already visible, a repeat tap does nothing, so its
                            // content is not reloaded under the user.
                            if (comboDetailsBottomSheetState.isVisible) return@launch

                            // Inside one coroutine, the steps run in order: reset, load, then
                            // show.
                            comboDetailsViewModel.resetState()
                            comboDetailsViewModel.loadComboDetails(
                                menuItem.itemId,
                                restaurant.menuClass,
                                restaurant.restaurantId,
                                restaurant.restaurantName,
                            )
                            // show is a suspend call, so it runs inside the launched coroutine
                            // rather than in the click handler.
                            comboDetailsBottomSheetState.show()
                        }
                    } else if (menuItem.itemType == "item") {
                        coroutineScope.launch {
                            // Same guard as the combo path, applied to the item sheet.
                            if (menuDetailsBottomSheetState.isVisible) return@launch

                            menuDetailsViewModel.resetState()
                            // Unlike the combo path, this one passes getBranchId and
                            // getMenuClasses, plus the item's own currency.
                            menuDetailsViewModel.getItemDetails(
                                restaurant.getBranchId(),
                                restaurant.restaurantId,
                                restaurant.restaurantName,
                                menuItem.itemId,
                                restaurant.getMenuClasses(),
                                menuItem.currency,
                            )
                            menuDetailsBottomSheetState.show()
                        }
                    }

                    // Collapses search. The check in MenuPageList then clears the search text on
                    // the next composition.
                    cancelSearchStateVisibility.value = true
                    viewModel.logMenuItemClicked(menuItem, restaurant.restaurantId, restaurant.branchId)
                },
                viewModel,
            )
        }
    } else if (uiState.unifiedMenuList.menuList.isEmpty() && uiState.isLoading.not() && viewModel.loading.value) {
        item {
            // Has zero size, so it takes no visible space.
            Box(
                modifier = Modifier.fillMaxWidth().size(0.dp),
            )
        }
    }
    // The spacer is 0 dp when the category list is empty and 45 dp otherwise. The height is taken
    // from the category value at the time the items are built.
    item {
        // Leaves room at the end of the list for the category tabs in the bottom bar.
        Spacer(
            modifier = Modifier.height(if (viewModel.menuCategoryList.value.categoryList.isEmpty()) 0.dp else 45.dp),
        )
    }
}
