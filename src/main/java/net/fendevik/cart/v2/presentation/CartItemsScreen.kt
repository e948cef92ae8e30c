/*
 * Renders the cart for one restaurant from the state held by CartItemsViewModel: warnings, the
 * item list, a total or minimum-offer footer and a checkout button that routes to delivery info,
 * checkout or login. On entering composition it builds the status and schedule texts from the
 * restaurant, reloads the cart state and order id, and resumes checkout if the login state changed
 * while the user was away. Each item edit calls the view model and then copies its total text and
 * item count into local state, so the counter and footer recompose. The body picks the first
 * matching branch, in this order: error, non-empty cart, loading, empty.
 */
package net.fendevik.cart.v2.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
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
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.presentation.components.CartItemsList
import net.fendevik.cart.v2.presentation.components.ItemsCounter
import net.fendevik.cart.v2.presentation.components.MinimumOfferSection
import net.fendevik.cart.v2.presentation.components.WarningMessage
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.ErrorScreen
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.backgroundColor
import net.fendevik.core.theme.ThemeColors.surfaceColor
import net.fendevik.core.theme.ThemeColors.textPrimary as textPrimaryColor
import net.fendevik.core.util.navigateToLogin
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.DeliveryInfoScreenDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.extensions.rememberImeState
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * Lays out the cart screen and wires every item, note, image and checkout action to the view
 * model. It reads cartStateFlow.value directly during composition and relies on the view model for
 * all cart arithmetic, including counts, totals, keys and formatting.
 */
@Composable
fun CartItemsScreen(
    navigator: DestinationsNavigator,
    restaurant: CartRestaurant,
    fromCartNavArgs: FavouriteOrderInfo? = null,
    viewModel: CartItemsViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val hapticFeedback = LocalHapticFeedback.current
    val focusManager = LocalFocusManager.current
    val ime by rememberImeState()
    val scrollState = rememberScrollState()

    // Scroll to the bottom while the keyboard is shown
    LaunchedEffect(ime) {
        if (ime) {
            // maxValue is read once when the effect starts, and the scroll animates over 300 ms to
            // that bottom offset.
            scrollState.animateScrollTo(scrollState.maxValue, tween(300))
        }
    }

    // Keyed on the current cart state object: when the view model publishes a new state, the count
    // resets to cartItemCount. Between state changes, the item callbacks below overwrite it
    // locally, and rememberSaveable keeps it across configuration changes.
    var itemCount by rememberSaveable(viewModel.cartStateFlow.value) {
        mutableStateOf(viewModel.cartItemCount)
    }
    // Holds cartTotalAmountText, which is shown beside the Total label in the footer. Like
    // itemCount, it resets when the cart state object changes and is refreshed by hand after each
    // edit.
    var restaurantTitle by remember(viewModel.cartStateFlow.value) {
        mutableStateOf(viewModel.cartTotalAmountText)
    }
    // Remembered once, so the reload effect keyed on it does not run again on recomposition, only
    // when the screen re-enters composition.
    val refreshState = remember { viewModel.cartNoteFlow }
    var scheduleText by remember { mutableStateOf("") }
    var statusText by remember { mutableStateOf("") }
    // Image popup state, filled by the image callback passed to CartItemsList and cleared by the
    // popup's dismiss lambda.
    var dialogVisible by remember { mutableStateOf(false) }
    var dialogUrl by remember { mutableStateOf("") }
    var dialogName by remember { mutableStateOf("") }

    // Runs once per entry. BUSY takes precedence over closed, and closed takes precedence over
    // closing soon. For example, a status other than BUSY with nowWorking false gives the closed
    // text, a space and nextAvailableTime. isClosingSoon is read only here, so later changes to it
    // do not update the text.
    LaunchedEffect(Unit) {
        statusText = if (restaurant.branchOpenStatus == "BUSY") {
            context.resources.getString(R.string.restaurant_busy)
        } else if (!restaurant.nowWorking) {
            context.resources.getString(R.string.restaurant_closed) + " " + restaurant.nextAvailableTime
        } else if (viewModel.isClosingSoon.value) {
            context.resources.getString(R.string.restaurant_closing_soon)
        } else {
            ""
        }
        // Set only for a closed restaurant that allows scheduling; otherwise it stays empty and
        // the warning text ends in a trailing space.
        if (!restaurant.nowWorking && restaurant.scheduleEnabled) {
            scheduleText = context.resources.getString(R.string.schedule_order_available)
        }
    }

    LaunchedEffect(refreshState) {
        // Cart state is requested before the order id.
        viewModel.getCartState()
        viewModel.getOrderId()
    }

    // Continues to the next checkout step when the user has logged in since the screen opened
    // (checkout sent a logged-out user to login)
    LaunchedEffect(Unit) {
        // The login state is realigned right after the checkout event, so coming back to this
        // screen does not navigate again. It is realigned even when items are still null, and then
        // no navigation happens.
        if (viewModel.hasLoginStateChanged()) {
            viewModel.logCheckoutBeganEvent()
            viewModel.toggleLoginState()
            if (viewModel.cartStateFlow.value.cartItems != null) {
                // Charity and isLeap restaurants skip delivery info and go straight to checkout
                // without the total. The button's onClick uses the same routing.
                if (!restaurant.isCharityRestaurant && !restaurant.isLeap) {
                    navigator.navigate(
                        DeliveryInfoScreenDestination(
                            CartMenuItemsList(viewModel.cartStateFlow.value.cartItems!!, itemCount),
                            restaurant,
                            viewModel.cartTotalFlow.value
                        )
                    )
                } else {
                    navigator.navigate(
                        CheckoutScreenDestination(
                            CartMenuItemsList(viewModel.cartStateFlow.value.cartItems!!, itemCount),
                            restaurant
                        )
                    )
                }
            }
        }
    }

    // SpaceBetween pushes the footer down when the content is shorter than the screen. The weights
    // given to the list and footer below only apply inside this Column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(backgroundColor),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(R.string.cart),
            onBackClick = {
                focusManager.clearFocus()
                navigator.navigateBack()
            }
        )
        // An error hides everything else, even if cart items are present.
        if (!viewModel.cartStateFlow.value.error.isNullOrEmpty()) {
            ErrorScreen(
                showButton = false,
                titleErrorMassage = stringResource(R.string.error_title),
                errorMassage = viewModel.cartStateFlow.value.error ?: ""
            )
        } else if (viewModel.cartStateFlow.value.cartItems != null && (viewModel.cartMenuItems.isNotEmpty() ||
            viewModel.cartComboItems.isNotEmpty() || viewModel.cartUmcMenuItems.isNotEmpty())
        ) {
            // Reached only when cartItems is non-null and at least one of the menu, combo or UMC
            // lists is non-empty. The open-status warning is shown only to logged-in users with a
            // non-empty status.
            if (viewModel.isLoggedIn() && statusText.isNotEmpty()) {
                WarningMessage(
                    statusText + " " + scheduleText,
                    padding = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 0.dp)
                )
            }
            // At most one of these two warnings is shown, and missing items take precedence over
            // changed items.
            if (viewModel.hasMissingItems()) {
                WarningMessage(stringResource(R.string.cart_missing_items_warning))
            } else if (viewModel.hasChangedItems()) {
                WarningMessage(stringResource(R.string.cart_changed_items_warning))
            }
            // Clearing sets the local count to 0 at once. The total text is not touched here and
            // updates only when a new cart state resets it.
            ItemsCounter(itemCount, {
                viewModel.clearCart()
                itemCount = 0
            })
            // The branch condition has already checked that cartItems is non-null. Each item
            // callback passes the first non-null of menu, combo and UMC item to the view model.
            CartItemsList(
                viewModel.cartStateFlow.value.cartItems!!,
                { menuItem, comboItem, umcItem ->
                    viewModel.increaseItemQuantity(menuItem ?: comboItem ?: umcItem)
                    // Copy the new total text and count right after the change, so the footer and
                    // counter show the edited cart before any new state is published.
                    restaurantTitle = viewModel.cartTotalAmountText
                    itemCount = viewModel.cartItemCount
                },
                { menuItem, comboItem, umcItem ->
                    viewModel.decreaseItemQuantity(menuItem ?: comboItem ?: umcItem)
                    restaurantTitle = viewModel.cartTotalAmountText
                    itemCount = viewModel.cartItemCount
                },
                { menuItem, comboItem, umcItem ->
                    viewModel.deleteCartItem(menuItem ?: comboItem ?: umcItem)
                    restaurantTitle = viewModel.cartTotalAmountText
                    itemCount = viewModel.cartItemCount
                },
                { menuItem, comboItem, umcItem ->
                    viewModel.formatItemTotal(menuItem ?: comboItem ?: umcItem)
                },
                { note, isChecked ->
                    viewModel.updateUserNote(note, isChecked)
                    // updateUserNote runs for every edit, but the note is added only while the
                    // checkbox is checked.
                    if (isChecked) {
                        viewModel.addNote(note)
                    }
                },
                { viewModel.userCartComment },
                Modifier
                    .weight(3f)
                    .padding(start = 19.dp, top = 20.dp, end = 19.dp),
                { menuItem, umcItem ->
                    if (menuItem != null) {
                        // The key is built from the names of the selected choices and option
                        // values, the package name and the size description, with null names
                        // mapped to empty strings.
                        val selectedChoices = menuItem.selectedMenuItemChoice
                        val selectedOptions = menuItem.selectedVariantOptionValue
                        // The package counts only when the selected size offers packages. A size
                        // with an empty or null package list gives null, even if selectedPackage
                        // is set.
                        val packageName = if (menuItem.selectedSize?.packages?.isNotEmpty() == true) {
                            menuItem.selectedPackage?.packageName
                        } else {
                            null
                        }
                        viewModel.computeItemKey(
                            selectedChoices.map { it.choiceName.orEmpty() },
                            selectedOptions.map { it.name.orEmpty() },
                            packageName,
                            menuItem.selectedSize?.sizedesc
                        )
                    } else {
                        // Used when menuItem is null. The precondition is that umcItem and its
                        // menuItemDetails.umc are non-null; otherwise the !! throws.
                        viewModel.countUmcOptions(umcItem?.menuItemDetails?.umc!!)
                    }
                },
                focusManager,
                { url, name ->
                    dialogVisible = true
                    dialogUrl = url
                    dialogName = name
                }
            )
            // The list takes weight 3 and this footer weight 1 without fill, so the footer keeps
            // its natural height while the list takes the remaining space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .weight(1f, fill = false)
            ) {
                // The feature flag chooses between the minimum-offer section and a plain total
                // row. A missing deliveryOffer becomes a minimum and amount of 0.0 and a non-fixed
                // amount.
                if (FeatureFlags.isMinimumOfferEnabled) {
                    MinimumOfferSection(
                        viewModel.cartTotalFlow.value,
                        restaurant.deliveryOffer?.minimumOrder ?: 0.0,
                        restaurant.minimumOrder,
                        restaurant.currency,
                        restaurant.deliveryOffer?.amount ?: 0.0,
                        restaurant.deliveryOffer?.isFixedAmount == true,
                        { price, currency -> viewModel.formatPrice(price, currency) }
                    )
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(surfaceColor)
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.total),
                            color = textPrimaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily
                        )
                        Text(
                            text = restaurantTitle,
                            color = textPrimaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = appFontFamily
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
                        title = stringResource(R.string.checkout),
                        enabled = if (FeatureFlags.isMinimumOfferEnabled) {
                            // With the flag on, checkout also needs the cart total to reach the
                            // restaurant minimum. For example, a total of 40.0 against a
                            // minimumOrder of 50.0 disables the button even when canCheckout() is
                            // true.
                            viewModel.canCheckout() && viewModel.cartTotalFlow.value >= restaurant.minimumOrder
                        } else {
                            viewModel.canCheckout()
                        },
                        onClick = {
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            focusManager.clearFocus()
                            if (viewModel.isLoggedIn()) {
                                // A logged-out user goes to login without the checkout event.
                                viewModel.logCheckoutBeganEvent()
                                // Same routing as the login-resume effect: delivery info gets the
                                // cart total, and charity or isLeap restaurants go straight to
                                // checkout.
                                if (!restaurant.isCharityRestaurant && !restaurant.isLeap) {
                                    navigator.navigate(
                                        DeliveryInfoScreenDestination(
                                            CartMenuItemsList(viewModel.cartStateFlow.value.cartItems!!, itemCount),
                                            restaurant,
                                            viewModel.cartTotalFlow.value
                                        )
                                    )
                                } else {
                                    navigator.navigate(
                                        CheckoutScreenDestination(
                                            CartMenuItemsList(viewModel.cartStateFlow.value.cartItems!!, itemCount),
                                            restaurant
                                        )
                                    )
                                }
                            } else {
                                // After login, the login-state effect at the top of this screen
                                // logs the event and continues to the next step.
                                navigator.navigateToLogin()
                            }
                        }
                    )
                }
            }
        } else if (viewModel.cartStateFlow.value.isLoading) {
            // Shown only when there is no error and the cart items are null or all three item
            // lists are empty.
            FullScreenLoading()
        } else {
            // Every other case (not loading, no error, nothing in the cart) shows the empty cart,
            // and its action goes back.
            EmptyCartScreen({ navigator.navigateBack() })
        }
        // Placed outside the branches so it composes in every state, and it is shown only while
        // dialogVisible is true.
        FullScreenImagePopup(dialogVisible, { dialogVisible = false }, dialogUrl, dialogName)
    }
}
