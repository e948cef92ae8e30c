/*
 * Renders the cart for one restaurant and routes the user toward checkout. Cart contents, totals
 * and login state come from the injected view model. Three effects run on entry: one builds the
 * restaurant status text, one loads and refreshes the cart, and one resumes checkout routing after
 * a login-state change. The item count and subtotal are held as local copies, re-read from the
 * view model after each cart change so the counter and footer redraw. Checkout routing goes to
 * checkout directly for pickup-only or delivery-disabled restaurants, to delivery info first
 * otherwise, and to the login screen when the user is logged out.
 */
package net.fendevik.calalogcart.presentation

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

import net.fendevik.destinations.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import net.fendevik.R
import net.fendevik.addtocart.presentation.components.FullScreenImagePopup
import net.fendevik.calalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.calalogcart.presentation.components.CartItemsList
import net.fendevik.calalogcart.presentation.components.ItemsCounter
import net.fendevik.calalogcart.presentation.components.MinimumOfferSection
import net.fendevik.calalogcart.presentation.components.WarningMessage
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.DeliveryInfoScreenDestination
import net.fendevik.destinations.LoginScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * The restaurant supplies the status, opening time, minimum order, currency and offer data used
 * below. The view model defaults to the Hilt instance for this navigation entry, so it keeps cart
 * state while the screen is recomposed.
 */
@Destination
@Composable
fun CatalogCartItemsScreen(
    navigator: DestinationsNavigator,
    restaurant: CartRestaurant,
    info: FavouriteOrderInfo? = null,
    viewModel: CatalogCartItemsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    val focusManager = LocalFocusManager.current
    // Keyed on the current UI state object: when a different state value is seen during
    // composition, the count is re-seeded from the view model. Between such changes, the local
    // value is what the callbacks below set. rememberSaveable also restores it after the activity
    // is recreated.
    var itemsCount by rememberSaveable(viewModel.uiStateFlow.value) { mutableIntStateOf(viewModel.cartItemsCount) }
    // Same re-seeding rule as the count, but plain remember, so the subtotal text is rebuilt after
    // recreation rather than restored.
    var subtotal by remember(viewModel.uiStateFlow.value) { mutableStateOf(viewModel.totalPriceText) }

    // Remembered once with no key, so the note effect below keyed on it starts only when the
    // screen enters composition.
    val userNoteState = remember { viewModel.userNoteState }
    // Both messages stay empty until the first effect fills them. The warning row hides while the
    // status message is empty.
    var restaurantStatusMessage by remember { mutableStateOf("") }
    var restaurantScheduleMessage by remember { mutableStateOf("") }

    // Image popup state. An image click sets all three values, and dismissing only resets
    // visibility, so the last URL and name remain.
    var showImagePopup by remember { mutableStateOf(false) }
    var imageUrl by remember { mutableStateOf("") }
    var imageName by remember { mutableStateOf("") }

    // Runs each time the screen enters composition. The branches are checked in order, so busy
    // outranks closed, which outranks closing soon. For example, a BUSY restaurant that is also
    // closed shows only the busy text. The closed text gets a space and the opening time appended.
    LaunchedEffect(Unit) {
        when {
            restaurant.status == "BUSY" -> restaurantStatusMessage =
                context.resources.getString(R.string.msg_restaurant_busy)

            !restaurant.isOpen -> restaurantStatusMessage =
                context.resources.getString(R.string.msg_restaurant_close) + " " + restaurant.openingTime

            viewModel.isClosingSoonState.value -> restaurantStatusMessage =
                context.resources.getString(R.string.msg_restaurant_closing_soon)

            else -> {
                restaurantStatusMessage = ""
            }
        }

        // Set independently of the status branch, so a closed restaurant that takes scheduled
        // orders gets both messages, joined with a space in the warning.
        if (!restaurant.isOpen && restaurant.acceptsScheduledOrders) {
            restaurantScheduleMessage =
                context.resources.getString(R.string.msg_add_only_schedule)
        }
    }

    // Loads the cart first, then refreshes it. The count and subtotal follow only once the UI
    // state value changes.
    LaunchedEffect(userNoteState) {
        viewModel.loadCart()
        viewModel.refreshCart()
    }

    // Runs when the screen re-enters composition, for example after returning from the login
    // screen. If the view model reports a changed login state, two view model calls acknowledge
    // it, and then the same routing as the checkout button is repeated.
    LaunchedEffect(Unit) {
        if (viewModel.hasLoginStateChanged()) {
            viewModel.onLoginStateChanged()
            viewModel.toggleLoginState()
            // Navigates only when cart items are already present. Otherwise nothing happens and
            // the user stays on this screen.
            if (viewModel.uiStateFlow.value.cartMenuItems != null) {
                // Same routing rule as the checkout button: pickup-only or delivery-disabled
                // restaurants skip the delivery-info step.
                if (restaurant.isPickupOnly || restaurant.isDeliveryDisabled) {
                    navigator.navigate(
                        CheckoutScreenDestination.buildRoute(
                            restaurant = restaurant,
                            catalogCartMenuItemsList = CatalogCartMenuItemsList(
                                viewModel.uiStateFlow.value.cartMenuItems!!,
                                itemsCount,
                            ),
                        )
                    )
                } else {
                    // The delivery-info route also carries the raw cart total alongside the items
                    // and local count.
                    navigator.navigate(
                        DeliveryInfoScreenDestination.createRoute(
                            restaurant = restaurant,
                            totalValue = viewModel.totalCartValueState.value,
                            catalogCartMenuItemsList = CatalogCartMenuItemsList(
                                viewModel.uiStateFlow.value.cartMenuItems!!,
                                itemsCount,
                            )
                        )
                    )
                }
            }
        }
    }

    // SpaceBetween keeps the top bar at the top and the footer at the bottom when the content is
    // shorter than the screen.
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground()),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Back clears focus before popping, so a focused note field loses focus before the screen
        // is left.
        BaseTopAppBar(
            navigator = navigator,
            title = stringResource(R.string.lbl_cart),
            onClickBackNavigator = {
                focusManager.clearFocus()
                navigator.popBackStack()
            }
        )

        // Three-way choice: the cart when items exist and the selection is non-empty, the spinner
        // while loading, and the empty-cart screen otherwise, including non-null items with an
        // empty selection.
        if (viewModel.uiStateFlow.value.cartMenuItems != null && viewModel.cartMenuSelectionItems.isNotEmpty()) {
            // The status warning needs both the view model's availability check and a non-empty
            // status message. The schedule text is appended even when it is empty.
            if (viewModel.isRestaurantAvailable() && restaurantStatusMessage.isNotEmpty()) {
                WarningMessage(
                    padding = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 0.dp),
                    message = "$restaurantStatusMessage $restaurantScheduleMessage",
                )
            }

            if (viewModel.isCheckedVariantMissingState) {
                WarningMessage(
                    message = stringResource(
                        R.string.lbl_some_items_unavailable
                    ),
                )
            }

            // Reset clears the cart in the view model and zeroes the local count at once, without
            // waiting for a new UI state value.
            ItemsCounter(
                count = itemsCount,
                onClickReset = {
                    viewModel.clearCart()
                    itemsCount = 0
                }
            )

            // The list and the footer column share the leftover height 3:1. fill=false lets the
            // footer be shorter than its quarter. Each quantity callback changes the cart first,
            // then re-reads the subtotal and count so the footer and counter redraw. Each callback
            // requires a non-null item.
            CartItemsList(
                modifier = Modifier
                    .weight(weight = 3f)
                    .padding(start = 19.dp, top = 20.dp, end = 19.dp),
                catalogCartMenuItemsList = viewModel.uiStateFlow.value.cartMenuItems!!,
                onClickAddQuantity = {
                    viewModel.increaseItemQuantity(it!!)
                    subtotal = viewModel.totalPriceText
                    itemsCount = viewModel.cartItemsCount
                },
                onClickMinusQuantity = {
                    viewModel.decreaseItemQuantity(it!!)
                    subtotal = viewModel.totalPriceText
                    itemsCount = viewModel.cartItemsCount
                },
                onClickRemoveItem = {
                    viewModel.deleteCartItem(it!!)
                    subtotal = viewModel.totalPriceText
                    itemsCount = viewModel.cartItemsCount
                },
                onGetFormattedUnitPriceText = { item ->
                    viewModel.formatItemPrice(item!!)
                },
                onNoteChanged = { newText, isFocused ->
                    viewModel.onNoteChanged(newText, isFocused)
                    if (isFocused) {
                        viewModel.addNote(newText)
                    }
                },
                getUserNoteText = { viewModel.getUserNoteText() },
                onGetSelectedOptions = { item ->
                    viewModel.countSelectedOptions(
                        item?.selectedOptions ?: emptyList(),
                        item?.modifiers ?: emptyList(),
                        item?.variantName
                    )
                },
                focusManager = focusManager,
                onItemImageClick = { url, name ->
                    showImagePopup = true
                    imageUrl = url
                    imageName = name
                }
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .weight(1f, fill = false)
            ) {
                // The flag picks between the minimum-offer section and a plain subtotal row.
                // Without a delivery offer, the offer value and percentage fall back to 0.0 and
                // the offer flag is false.
                if (FeatureFlags.isMinimumOfferSectionEnabled()) {
                    MinimumOfferSection(
                        subtotalValue = viewModel.totalCartValueState.value,
                        offerValue = restaurant.deliveryOffer?.offerValue ?: 0.0,
                        minOrderValue = restaurant.minimumOrder,
                        currency = restaurant.currency,
                        offerPercentage = restaurant.deliveryOffer?.percentage ?: 0.0,
                        isRamadanOffer = restaurant.deliveryOffer?.isActive == true,
                        formatPrice = { amount, currency -> viewModel.formatPrice(amount, currency) }
                    )
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(AppColors.sectionBackground())
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = stringResource(R.string.lbl_sub_total),
                            color = AppColors.primaryText(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily,
                        )

                        // Shows the local subtotal copy, which is updated after each quantity
                        // change or removal.
                        Text(
                            text = subtotal,
                            color = AppColors.primaryText(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFonts.fontFamily,
                        )
                    }
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(92.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With the flag on, visibility compares the raw total to the minimum order.
                    // For example, a total of 40.0 against a minimum of 50.0 hides the button, and
                    // exactly 50.0 shows it. With the flag off, the view model decides.
                    PrimaryButton(
                        text = stringResource(R.string.lbl_go_to_checkout),
                        isVisible = if (FeatureFlags.isMinimumOfferSectionEnabled()) {
                            viewModel.totalCartValueState.value >= restaurant.minimumOrder
                        } else viewModel.isMinimumOrderReached(),
                        onClick = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            focusManager.clearFocus()

                            if (viewModel.isLoggedIn()) {
                                // For a logged-in user, the login-state call comes before routing.
                                // A logged-out user goes to the login screen, and the login-change
                                // effect can resume routing on return.
                                viewModel.onLoginStateChanged()

                                if (restaurant.isPickupOnly || restaurant.isDeliveryDisabled) {
                                    // Packs the current items with the locally held count, so
                                    // checkout receives the count shown on this screen.
                                    val temp = CatalogCartMenuItemsList(
                                        catalogCartMenuItems = viewModel.uiStateFlow.value.cartMenuItems!!,
                                        itemsCount = itemsCount,
                                    )
                                    navigator.navigate(
                                        CheckoutScreenDestination.buildRoute(
                                            restaurant = restaurant,
                                            catalogCartMenuItemsList = temp,
                                        )
                                    )
                                } else {
                                    navigator.navigate(
                                        DeliveryInfoScreenDestination.createRoute(
                                            restaurant = restaurant,
                                            totalValue = viewModel.totalCartValueState.value,
                                            catalogCartMenuItemsList = CatalogCartMenuItemsList(
                                                catalogCartMenuItems = viewModel.uiStateFlow.value.cartMenuItems!!,
                                                itemsCount = itemsCount,
                                            ),
                                        )
                                    )
                                }
                            } else navigator.navigate(
                                LoginScreenDestination
                            )

                        }
                    )
                }
            }
        } else if (viewModel.uiStateFlow.value.isLoading) {
            // Shown only when there are no cart items to display and the UI state reports loading.
            FullScreenLoading()
        } else {
            // Reached when loading has finished but there is nothing to show. Back just pops this
            // screen.
            EmptyCartScreen(
                onClickBack = {
                    navigator.popBackStack()
                },
            )
        }

        // Always composed as the column's last child. Its visibility comes only from the flag that
        // image clicks set and dismissal clears.
        FullScreenImagePopup(
            isVisible = showImagePopup,
            onDismiss = { showImagePopup = false },
            imageUrl = imageUrl,
            name = imageName
        )
    }
}
