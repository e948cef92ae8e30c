/*
 * Shows one menu item's details in a modal bottom sheet. The header shows a shimmer while loading,
 * or the item header with share and dismiss actions once loaded; scrollable detail sections
 * follow, with an add-to-cart bar layered at the bottom. Item data comes from a view model flow,
 * while locally remembered flags drive a reward card overlay and a redeem popup. On resume, an
 * eligible card turns the overlay on. Tapping the card verifies it through the home activity,
 * stores the selected card, then swaps the overlay for the popup. Hiding the sheet scrolls back to
 * the top and resets the view model.
 */
package net.fendevik.menudetails.presentation

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.getSystemService
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.ShareLinks
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.menudetails.presentation.components.AddToCartSection
import net.fendevik.menudetails.presentation.components.MenuItemDetailsListSections
import net.fendevik.menudetails.presentation.components.MenuItemSection
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

/**
 * Several flags are forwarded to AddToCartSection under different names: isLoading as isAvailable,
 * isEnabled as inCart, isAddEnabled as hasDiscount, isRemoveEnabled as isSelected, isDisabled as
 * isMultiSelect and cartItemsNum as scrollIndex.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MenuItemDetailsScreen(
    modalBottomSheetState: ModalBottomSheetState,
    isLoading: Boolean,
    isEnabled: Boolean,
    menuItemDetailsViewModel: MenuItemDetailsViewModel,
    isAddEnabled: Boolean,
    isRemoveEnabled: Boolean,
    isDisabled: Boolean,
    cartItemsNum: Int,
    getCartItemsNum: () -> Unit
) {

    // The cast throws ClassCastException if the provided value is not a HomeActivity. The activity
    // is needed for sharing and for card verification.
    val homeActivity = LocalHomeActivity.current as HomeActivity

    // collectAsState recomposes this screen on each emission, so the loading flag and item content
    // below always reflect the latest flow value.
    val giftUiState by menuItemDetailsViewModel.menuItemDetailsFlow.collectAsState()

    // Read during composition; while it is true, the cart confirmation dialog at the end of the
    // sheet content is shown.
    val isItemAdded = menuItemDetailsViewModel.isItemAddedState.value
    val scope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()
    val lifecycleEvent = rememberLifecycleEvent()
    // Both flags use plain remember, so they go back to false whenever this composable leaves
    // composition.
    var showProgress by remember { mutableStateOf(false) }
    var showPopup by remember { mutableStateOf(false) }
    // remember keeps the same State object across recompositions; reads through the delegate still
    // see its later values.
    val selectedCard by remember { menuItemDetailsViewModel.selectedCardState }

    // The constant key runs this once each time the composable enters composition, not on
    // recomposition. It keeps following the cart state, which decides whether the order is
    // finished.
    LaunchedEffect(true) {
        menuItemDetailsViewModel.getCartState()
    }
    // The effect restarts on every lifecycle event change but only acts on ON_RESUME. It only ever
    // sets the flag to true; the claim callback clears it.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && menuItemDetailsViewModel.isCardEligible) {
            showProgress = true
        }
    }

    // Keyed on visibility, so this also runs on first composition if the sheet starts hidden.
    // Launching in the remembered scope keeps the scroll from being cancelled when the key changes
    // again. resetState is called right away, without waiting for the scroll.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (!modalBottomSheetState.isVisible) {
            scope.launch {
                scrollState.scrollToItem(0, 0)
            }
            menuItemDetailsViewModel.resetState()
        }

    }

    val context = LocalContext.current
    // getSystemService may return null, so the vibration below is skipped when no vibrator is
    // available.
    val vibrator = context.getSystemService<Vibrator>()


    // The trailing content lambda is empty, so only the sheet itself draws anything here.
    ModalBottomSheetLayout(
        sheetShape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp),
        sheetElevation = 20.dp,
        modifier = Modifier.padding(top = 17.dp),
        sheetState = modalBottomSheetState,
        sheetContent = {
            Box(
                modifier = Modifier
                    .background(ThemeColors.surfaceLight)
                    .fillMaxSize()
            ) {
                // matchParentSize fills the Box, so the cart bar and card overlay drawn later in
                // the Box sit on top of this column.
                Column(
                    modifier = Modifier
                        .matchParentSize()
                        .fillMaxWidth()
                        .background(ThemeColors.surfaceLight)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(bottom = 8.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Only the header switches to the shimmer. The detail sections and cart
                        // bar depend only on content being non-null, so they can stay on screen
                        // while loading.
                        if (giftUiState.isLoading) {
                            BaseShimmer {}
                        } else {
                            // Missing content falls back to empty strings and an empty tag list,
                            // so the header still renders. The rating slot receives
                            // totalCaloriesValue.
                            MenuItemSection(
                                image = giftUiState.menuItemDetails?.content?.image ?: "",
                                itemName = giftUiState.menuItemDetails?.content?.itemName ?: "",
                                description = giftUiState.menuItemDetails?.content?.description ?: "",
                                rating = menuItemDetailsViewModel.totalCaloriesValue,
                                menuTags = giftUiState.menuItemDetails?.content?.tagsList ?: emptyList(),
                                onDismiss = { scope.launch { modalBottomSheetState.hide() } },
                                onShare = {
                                    val menuItem = giftUiState.menuItemDetails?.content
                                    menuItem?.let {
                                        // Sharing does nothing when content is null. For example,
                                        // restaurantName "Cafe" and itemName "Latte" give the
                                        // title "Cafe : Latte"; the restaurant id is passed as a
                                        // string.
                                        ShareLinks.shareMenuItem(
                                            homeActivity,
                                            restaurantId = it.restaurantId.toString(),
                                            title = "${menuItem.restaurantName} : ${menuItem.itemName}",
                                            menuItemId = it.itemId,
                                            menuItemImage = menuItem.image
                                        )
                                    }

                                }
                            )
                        }
                    }
                    // The sections share scrollState with the cart bar, so the scroll back to item
                    // 0 on hide affects the same list.
                    giftUiState.menuItemDetails?.content?.let {
                        MenuItemDetailsListSections(
                            menuItemDetailsViewModel,
                            lazyListState = scrollState,
                            menuItemDetails = it
                        )
                    }
                }
                giftUiState.menuItemDetails?.content?.let {
                    // Aligned to BottomCenter over the column, so it can cover the last part of
                    // the detail list.
                    AddToCartSection(
                        menuItemDetailsViewModel,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(ThemeColors.backgroundColor)
                            .align(Alignment.BottomCenter),
                        isAvailable = isLoading,
                        inCart = isEnabled,
                        countCartItem = getCartItemsNum,
                        hasDiscount = isAddEnabled,
                        isSelected = isRemoveEnabled,
                        isMultiSelect = isDisabled,
                        lazyListState = scrollState,
                        scrollIndex = cartItemsNum
                    )

                }
                // The card overlay needs both the showProgress flag and a default card.
                if (showProgress) {
                    // findDefaultCard runs on every recomposition; when it returns null, no
                    // overlay is drawn even though showProgress is true. The unbounded wrap and
                    // the -30dp offset let the 70dp card, rotated -25 degrees, stick out past the
                    // left edge.
                    menuItemDetailsViewModel.findDefaultCard()?.let { card ->
                        Box(
                            modifier = Modifier
                                .wrapContentSize(Alignment.CenterStart, unbounded = true)
                                .offset(x = (-30).dp)
                                .align(Alignment.CenterStart)
                        ) {
                            GameCard(
                                Modifier
                                    .size(70.dp)
                                    .rotate(-25f),
                                card
                            ) {
                                // The claim chain only goes past verifyCard if verifyCard invokes
                                // its callback with the card's id and key.
                                scope.launch {
                                    homeActivity.verifyCard(card.cardId, card.key) {
                                        // The card passed to setSelectedCard is re-read from the view
                                        // model when the click handler runs, not the `card`
                                        // captured when the overlay was composed. The popup opens
                                        // and the overlay hides only once the claim callback runs.
                                        menuItemDetailsViewModel.setSelectedCard(menuItemDetailsViewModel.findDefaultCard()) {
                                            showPopup = true
                                            showProgress = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The popup reads selectedCard, which setSelectedCard is expected to have filled
                // before showPopup became true. isCompleted holds only for exactly 6 or 12: a
                // cardCount of 6 gives true, 7 gives false and 12 gives true.
                if (showPopup) {
                    RedeemGiftCardPopup(
                        imageUrl = selectedCard.imageURL,
                        title = selectedCard.title,
                        desc = selectedCard.description,
                        progress = menuItemDetailsViewModel.cardCount,
                        isCompleted = menuItemDetailsViewModel.cardCount == 6 || menuItemDetailsViewModel.cardCount == 12,
                        onDismiss = { showPopup = false }
                    )
                }
            }
            if (isItemAdded) {
                // Drawn inside the sheet content, but outside the Box, whenever isItemAdded is
                // true. Dismissing only calls setLoading(false).
                CustomAlertDialog(
                    onConfirm = {
                        scope.launch {
                            // The steps run in order in one coroutine: deleteCartItems first, then
                            // addMenuItemToCart, and getCartItemsNum last so the count reflects
                            // both.
                            menuItemDetailsViewModel.deleteCartItems()
                            menuItemDetailsViewModel.addMenuItemToCart()
                            getCartItemsNum()
                            vibrator?.let { vib ->
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // On API 26 and above, vibrates once for 80 ms at the default
                                    // amplitude.
                                    vib.vibrate(
                                        VibrationEffect.createOneShot(
                                            80,
                                            VibrationEffect.DEFAULT_AMPLITUDE
                                        )
                                    )
                                } else {
                                    // Below API 26, only the deprecated vibrate(long) is
                                    // available. It gives the same 80 ms pulse, and the
                                    // suppression silences the deprecation warning.
                                    @Suppress("DEPRECATION")
                                    vib.vibrate(80)
                                }
                            }
                        }

                    },
                    onDismiss = {
                        menuItemDetailsViewModel.setLoading(false)
                    },
                    title = stringResource(R.string.cart_dialog_title),
                    text = stringResource(R.string.cart_dialog_message),
                    confirmLabel = stringResource(R.string.cart_dialog_confirm),
                    dismissLabel = stringResource(R.string.cart_dialog_cancel)
                )
            }
        },
    ) {}
}
