/*
 * Shows the cart for one restaurant from the catalog-cart view model and sends the user on to
 * delivery info, checkout, login or back to a menu. On entry, one-time effects build a warning
 * string from the restaurant's open status and, in favourite-order mode, clear the cart and
 * navigate forward at once. A further effect reloads the cart state and order id. The body picks
 * one of three branches: the full cart when catalog items exist and some are selected, a
 * full-screen loader while loading, or otherwise an empty-cart screen. Local Compose state mirrors
 * the item count and the formatted total, and every quantity callback calls the view model first
 * and then re-reads both.
 */
package net.fendevik.catalogcart.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.addtocart.presentation.components.FullScreenImagePopup
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.catalogcart.presentation.components.CartItemsList
import net.fendevik.catalogcart.presentation.components.ItemsCounter
import net.fendevik.cart.v2.presentation.components.MinimumOfferSection
import net.fendevik.catalogcart.presentation.components.WarningMessage
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.backgroundColor
import net.fendevik.core.theme.ThemeColors.surfaceLight
import net.fendevik.core.theme.ThemeColors.textPrimary
import net.fendevik.core.util.navigateToLogin
import net.fendevik.core.util.rootRoute
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.DeliveryInfoScreenDestination
import net.fendevik.destinations.MenuScreenDestination
import net.fendevik.destinations.NewMenuPageDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * The restaurant supplies the open status, schedule, minimum order, delivery offer and the charity
 * and isLeap flags that choose the next destination. The view model defaults to one resolved by
 * hiltViewModel(), and every cart read and change below goes through it.
 */
@Composable
fun CatalogCartItemsScreen(
    navigator: DestinationsNavigator,
    restaurant: CartRestaurant,
    info: FavouriteOrderInfo? = null,
    viewModel: CatalogCartItemsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val haptic = LocalHapticFeedback.current
    // The catalogMenu value is the key for the two remember calls below, so a new value throws
    // away the local count and total and re-reads both from the view model.
    val catalogMenu = viewModel.cartMenuItemsCatalog.value
    // rememberSaveable keeps the count across recreation while catalogMenu is unchanged. For
    // example, a count of 3 survives rotation, but a new catalogMenu re-initialises it from
    // getSelectedItemsCount().
    var itemsCount by rememberSaveable(catalogMenu) { mutableIntStateOf(viewModel.getSelectedItemsCount()) }
    // Holds the total as display text. Nothing derives it automatically; only the quantity and
    // remove callbacks refresh it, and the plain total row shows it.
    val myCatalogMenu : MutableState<String> = remember(catalogMenu) { mutableStateOf(viewModel.getFormattedCartTotal()) }
    // remember with no key returns the same captured userNoteState for the life of this
    // composition, so the effect keyed on cartKey runs on entry and is not restarted by
    // recomposition.
    val cartKey = remember { viewModel.userNoteState }
    val openingTime = remember { mutableStateOf("") }
    // An empty string means no status warning, because the banner below is shown only when this is
    // non-empty.
    val errorMessages  = remember { mutableStateOf("") }
    // showImagePopup, imageUrl and imageName are always set together by onImageClicked and feed
    // FullScreenImagePopup at the bottom.
    val showImagePopup = remember { mutableStateOf(false) }
    val imageUrl = remember { mutableStateOf("") }
    val imageName = remember { mutableStateOf("") }

    // Initialize error message
    LaunchedEffect(Unit) {
        // Only the first matching case is used, so BUSY wins over closed, and closed wins over
        // closing soon. For example, a BUSY branch that is also not working shows only the busy
        // text. Because the effect is keyed on Unit, later changes to closingSoonState do not
        // update the message.
        errorMessages.value = when {
            restaurant.branchOpenStatus == "BUSY" -> context.resources.getString(R.string.restaurant_busy)
            !restaurant.nowWorking -> context.resources.getString(R.string.restaurant_closed_opens_at) + " " + restaurant.nextAvailableTime
            viewModel.closingSoonState.value -> context.resources.getString(R.string.cart_warning_message)
            else -> ""
        }
        // The schedule hint applies only to a closed restaurant that allows scheduling. It is
        // appended after the warning with a space, giving the closed text, the next time and then
        // the hint.
        if (!restaurant.nowWorking && restaurant.scheduleEnabled) {
            openingTime.value = context.resources.getString(R.string.schedule_order_hint)
        }
    }

    LaunchedEffect(cartKey) {
        // Loads the cart state before the order id; both run again only if cartKey changes.
        viewModel.getCartState()
        viewModel.getOrderId()
    }

    // In favourite-order mode, go straight on to delivery info or checkout
    LaunchedEffect(Unit) {
        // The favourite-mode check runs once on entry. It clears the cart before reading
        // catalogCartItems and uses itemsCount as it stood at launch.
        if (viewModel.isFavouriteMode.value) {
            viewModel.toggleWasLoggedIn()
            viewModel.clearCart()
            // When the items are null at this moment, nothing navigates, and with a Unit key this
            // effect does not run again.
            if (viewModel.cartUiStateView.value.catalogCartItems != null) {
                // Charity and isLeap restaurants skip delivery info and go straight to checkout.
                // This is the same split as the checkout button below.
                if (!restaurant.isCharityRestaurant && !restaurant.isLeap) {
                    val orderMenuList = CatalogCartMenuItemsList(
                        viewModel.cartUiStateView.value.catalogCartItems!!,
                        itemsCount
                    )
                    navigator.navigate(
                        DeliveryInfoScreenDestination(
                            restaurant = restaurant,
                            subTotal = viewModel.subtotalState.value,
                            catalogOrdersList = orderMenuList
                        )
                    )
                } else {
                    navigator.navigate(
                        CheckoutScreenDestination(
                            restaurant = restaurant,
                            catalogOrdersList = CatalogCartMenuItemsList(
                                viewModel.cartUiStateView.value.catalogCartItems!!,
                                itemsCount
                            )
                        )
                    )
                }
            }
        }
    }
    // SpaceBetween keeps the top bar at the top and pushes the list and footer apart when they do
    // not fill the height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = surfaceLight),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(id = R.string.cart_title),
            onBackClick = {
                focusManager.clearFocus()
                navigator.navigateBack()
            }
        )

        // Both conditions are needed. A cart whose items exist but have nothing selected falls
        // through to the loading check and then to the empty-cart screen.
        if ((viewModel.cartUiStateView.value.catalogCartItems != null) && viewModel.getSelectedCartMenuItems().isNotEmpty()) {
            // The open-status warning is shown only to logged-in users.
            if(viewModel.isLoggedIn() && errorMessages.value.isNotEmpty()) {
                WarningMessage(
                    title = errorMessages.value + " " + openingTime.value,
                    padding = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 0.dp)
                )
            }
            // Missing items take precedence, so at most one of these two banners appears.
            if(viewModel.hasMissingItems()){
                WarningMessage(title = stringResource(id = R.string.cart_missing_items))
            } else if (viewModel.hasChangedItems()) {
                WarningMessage(title = stringResource(id = R.string.cart_changed_items))
            }

            // Clearing goes through the view model, and the local count is set to 0 directly
            // instead of being re-read.
            ItemsCounter(itemsCount) {
                viewModel.clearCart()
                itemsCount = 0
            }

            // Each change calls the view model and then re-reads the total and count; without
            // those re-reads the counter and total row would stay stale. The list takes weight 3f,
            // and the footer takes at most weight 1f.
            CartItemsList(
                cartOrders = viewModel.cartUiStateView.value.catalogCartItems!!,
                increaseQuantity = {
                    viewModel.increaseItemQuantity(it!!)
                    myCatalogMenu.value = viewModel.getFormattedCartTotal()
                    itemsCount = viewModel.getSelectedItemsCount()
                },
                decreaseQuantity = {
                    viewModel.decreaseItemQuantity(it!!)
                    myCatalogMenu.value = viewModel.getFormattedCartTotal()
                    itemsCount = viewModel.getSelectedItemsCount()
                },
                removeOrderItem = {
                    viewModel.deleteCartItem(it!!)
                    myCatalogMenu.value = viewModel.getFormattedCartTotal()
                    itemsCount = viewModel.getSelectedItemsCount()
                },
                itemTotalPrice = {
                    viewModel.formatItemTotal(it!!)
                },
                addUserNote = { note, shouldSave ->
                    viewModel.onCommentChanged(note, shouldSave)
                    if (shouldSave) {
                        // onCommentChanged sees every edit, but the note is stored with addNote
                        // only when shouldSave is true.
                        viewModel.addNote(note)
                    }
                },
                getUserNote = {
                    viewModel.getUserCartComment()
                },
                modifier = Modifier
                    .weight(3f)
                    .padding(start = 19.dp, top = 20.dp, end = 19.dp),
                optionCounter = { items ->
                    viewModel.countModifiers(
                        items?.itemChoicesList ?: emptyList(),
                        items?.itemOptionsList ?: emptyList(),
                        items?.variantName ?: ""
                    )
                },
                focusManager = focusManager,
                onImageClicked = { url, name ->
                    showImagePopup.value = true
                    imageUrl.value = url
                    imageName.value = name
                },
            )
            // fill = false lets the footer take its measured height up to its share, rather than
            // always filling that share.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .weight(1f, fill = false)
            ) {
                // The flag chooses between the minimum-order section and the plain total row. A
                // missing deliveryOffer gives a minimum of 0.0, an amount of 0.0 and isFixedAmount
                // false, because null == true is false.
                if (FeatureFlags.isMinimumOrderSectionEnabled) {
                    MinimumOfferSection(
                        viewModel.subtotalState.value,
                        restaurant.deliveryOffer?.minimumOrder ?: 0.0,
                        restaurant.minimumOrder,
                        restaurant.currency,
                        restaurant.deliveryOffer?.amount ?: 0.0,
                        restaurant.deliveryOffer?.isFixedAmount == true
                    ) { amount, currency ->
                        viewModel.formatPrice(amount, currency)
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(backgroundColor)
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            stringResource(id = R.string.cart_total)
                        , color = textPrimary
                        , fontSize = 14.sp
                        , fontWeight = FontWeight.Bold
                        , fontFamily = appFontFamily
                        )
                        Text(
                            myCatalogMenu.value
                        , color = textPrimary
                        , fontSize = 14.sp
                        , fontWeight = FontWeight.Bold
                        , fontFamily = appFontFamily
                        )
                    }
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(92.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PrimaryButton(
                        title = stringResource(id = R.string.checkout),
                        enabled = if (FeatureFlags.isMinimumOrderSectionEnabled) {
                            // With the flag on, checkout also requires the subtotal to reach the
                            // restaurant minimum. For example, a subtotal of 45.0 against a
                            // minimum of 50.0 keeps the button disabled even when canCheckout() is
                            // true.
                            viewModel.subtotalState.value >= restaurant.minimumOrder && viewModel.canCheckout()
                        } else {
                            viewModel.canCheckout()
                        },
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            focusManager.clearFocus()
                            if (viewModel.isLoggedIn()) {
                                // Logged-in users go to delivery info or checkout using the same
                                // rule as favourite mode. The catalog list is built from the
                                // current items and itemsCount at click time.
                                viewModel.toggleWasLoggedIn()
                                if (!restaurant.isCharityRestaurant && !restaurant.isLeap) {
                                    val orderMenuList = CatalogCartMenuItemsList(
                                        viewModel.cartUiStateView.value.catalogCartItems!!,
                                        itemsCount
                                    )
                                    navigator.navigate(
                                        DeliveryInfoScreenDestination(
                                            restaurant = restaurant,
                                            subTotal = viewModel.subtotalState.value,
                                            catalogOrdersList = orderMenuList
                                        )
                                    )
                                } else {
                                    navigator.navigate(
                                        CheckoutScreenDestination(
                                            restaurant = restaurant,
                                            catalogOrdersList = CatalogCartMenuItemsList(
                                                viewModel.cartUiStateView.value.catalogCartItems!!,
                                                itemsCount
                                            )
                                        )
                                    )
                                }
                            } else {
                                // Guests are sent to login instead of any order screen.
                                navigator.navigateToLogin()
                            }
                        }
                    )
                }
            }
        } else if (viewModel.cartUiStateView.value.isLoading) {
            FullScreenLoading()
        } else {
            // Both menu flags off leads to the old menu screen, and either flag on leads to the
            // new menu page. In favourite mode the navigation pops back to rootRoute() first;
            // otherwise it just goes back.
            EmptyCartScreen(
                onClick = {
                    if (!FeatureFlags.isNewMenuPageEnabled && !FeatureFlags.isNewMenuDesignEnabled) {
                        if (viewModel.isFavouriteMode.value) {
                            navigator.navigate(
                                MenuScreenDestination.buildRoute(restaurantId = restaurant.restaurantId.toString())
                            ) {
                                popUpTo(rootRoute())
                            }
                        } else {
                            navigator.navigateBack()
                        }
                    } else {
                        if (viewModel.isFavouriteMode.value) {
                            navigator.navigate(
                                NewMenuPageDestination.createRoute(restaurantId = restaurant.restaurantId.toString())
                            ) {
                                popUpTo(rootRoute())
                            }
                        } else {
                            navigator.navigateBack()
                        }
                    }
                }
            )
        }

        // The popup is composed under every branch and its visibility comes from showImagePopup.
        // Dismissing it sets only that flag, so imageUrl and imageName keep their last values.
        FullScreenImagePopup(
            showImagePopup.value,
            { showImagePopup.value = false },
            imageUrl.value,
            imageName.value
        )
    }
}
