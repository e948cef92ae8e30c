/*
 * Builds the modal bottom sheet that shows one menu item, driven by MenuDetailsViewModel state
 * that is read during composition so that changes recompose the sheet. While details load, a
 * shimmer shows. After that, a header, a Fendevik or UMC detail list and an add-to-cart bar share
 * one list state and one isUmc flag. Lifecycle and visibility effects bring up the national-day
 * game card on resume, and they scroll back to the top and reset the view model when the sheet
 * hides. Tapping the game card verifies it before the gift popup shows, and confirming the
 * replace-cart dialog deletes the cart before adding the item.
 */
package net.fendevik.addtocart.presentation

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.addtocart.presentation.components.AddToCartSection
import net.fendevik.addtocart.presentation.components.FendevikMenuItemDetailsList
import net.fendevik.addtocart.presentation.components.ItemDetailsShimmer
import net.fendevik.addtocart.presentation.components.MenuItemSection
import net.fendevik.addtocart.presentation.components.UmcMenuItemDetailsList
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.ShareLinks
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeColors.outline
import net.fendevik.core.theme.ThemeColors.surfaceLight
import net.fendevik.menu.presentation.components.MenuItemShimmer
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

/**
 * Bottom sheet for one menu item. It shows the item header, then the Fendevik or UMC detail list,
 * then the add-to-cart bar on top. The national-day game card, gift popup and replace-cart dialog
 * are overlays that the view model's state switches on.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun MenuDetailsBottomSheetContent(
    modalBottomSheetState: ModalBottomSheetState,
    showSheet: Boolean,
    notAvailable: Boolean,
    viewModel: MenuDetailsViewModel,
    isSizeDisconnected: Boolean,
    ifCartIsEmpty: Boolean,
    shouldShowFixedBottomSection: Boolean,
    itemsInCartNumber: Int,
    getCartItemsNum: () -> Unit
) {
    // The cast throws ClassCastException when the provided activity is not a HomeActivity; the
    // activity is needed for sharing and card verification.
    val act = LocalHomeActivity.current as HomeActivity
    // Reading these states' values here subscribes this composable, so any change to them
    // recomposes the sheet.
    val viewState = viewModel.menuItemDetailsState.value
    val showAlertDialog = viewModel.showSheetState.value
    val menuItem = viewState.menuItemDetails
    val fendevikItems = menuItem?.fendevik
    val umcItem = menuItem?.umc
    val coroutineScope = rememberCoroutineScope()
    // true when the item has no Fendevik details and only UMC details
    val isUmc = remember { mutableStateOf(false) }
    // Shared by both detail lists and AddToCartSection, and reset to the first item whenever the
    // sheet hides.
    val lazyListState = rememberLazyListState()
    // Holds the latest lifecycle event, used below as an effect key so the resume check reruns on
    // each event.
    val observer = rememberLifecycleEvent()
    val showGameCard = remember { mutableStateOf(false) }
    // Becomes true only after a tapped game card passes verification and is selected; the popup
    // clears it.
    var showCard by remember { mutableStateOf(false) }
    // Delegating to the remembered State means giftCard always reads the view model's current card
    // value.
    val giftCard by remember { viewModel.cardStateView }
    val context = LocalContext.current
    // Kept for the haptic pulse after a confirmed cart replacement.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // The constant key runs this once each time the sheet content enters composition.
    LaunchedEffect(key1 = true) { viewModel.getCartState() }
    // Only ON_RESUME shows the game card; the flag goes back to false only in the card's click
    // callback.
    LaunchedEffect(key1 = observer) {
        if (observer == Lifecycle.Event.ON_RESUME) {
            if (viewModel.hasNationalDayCardWithoutDate()) {
                showGameCard.value = true
            }
        }
    }

    // This also fires on first composition if the sheet starts hidden. On hide, the scroll is
    // launched in the outer scope so the list is back at the top, and the item state resets before
    // the next item opens.
    LaunchedEffect(key1 = modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible.not()) {
            coroutineScope.launch {
                lazyListState.scrollToItem(0)
            }
            viewModel.resetState()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier
                    .background(surfaceLight)
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(surfaceLight)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(top = 14.dp, bottom = 8.dp)
                            .fillMaxWidth()
                    ) {
                        Divider(
                            modifier = Modifier
                                .width(37.dp)
                                .clip(RoundedCornerShape(50))
                                .align(Alignment.CenterHorizontally),
                            color = outline,
                            thickness = 3.dp
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Shimmer replaces the header while loading, but the detail list below
                        // still follows the current data.
                        if (viewState.isLoading) {
                            BaseShimmer {
                                MenuItemShimmer(it)
                                ItemDetailsShimmer(it)
                            }
                        } else {
                            // Set during composition. An empty Fendevik list with a UMC item gives
                            // true. Both null gives false, so the header falls back to the item's
                            // own fields.
                            isUmc.value = fendevikItems.isNullOrEmpty() && umcItem != null
                            // Missing image, name or description becomes an empty string; no
                            // header shows without details.
                            viewState.menuItemDetails?.let { item ->
                                MenuItemSection(
                                    if (isUmc.value) item.umc?.image
                                        ?: "" else item.imageUrl ?: "",
                                    if (isUmc.value) item.umc?.itemName
                                        ?: "" else item.itemName ?: "",
                                    if (isUmc.value) item.umc?.description
                                        ?: "" else item.description ?: "",
                                    viewModel.getCalories(isUmc.value),
                                    viewModel.isRtl.value,
                                    {
                                        // Hiding flips isVisible, which triggers the scroll and
                                        // reset effect above.
                                        coroutineScope.launch {
                                            modalBottomSheetState.hide()
                                        }
                                    },
                                    {
                                        // Sharing always uses the item's top-level fields, even
                                        // for UMC items. A null restaurant name with item name
                                        // Burger gives the text " : Burger".
                                        ShareLinks.shareMenuItem(
                                            act,
                                            item.restaurantId.toString(),
                                            (item.restaurantName
                                                ?: "") + " : " + (item.itemName ?: ""),
                                            item.itemId ?: "",
                                            item.imageUrl ?: ""
                                        )
                                    })
                            }
                        }

                        when {
                            // Fendevik details win whenever present. UMC details show only without
                            // them, and nothing shows when both are absent.
                            fendevikItems.isNullOrEmpty().not() -> {
                                // Fendevik details take priority, so a non-empty Fendevik list
                                // shows here even when UMC details also exist.
                                FendevikMenuItemDetailsList(viewModel, lazyListState)
                            }

                            // With neither kind of detail, the area stays empty.
                            umcItem == null -> {}
                            else -> UmcMenuItemDetailsList(viewModel, lazyListState)
                        }
                    }

                }
                // Drawn after the column inside the Box, so the bar overlays the bottom of the
                // scrolling content. It receives isUmc so it can tell which kind of item to add.
                if (menuItem != null) {
                    AddToCartSection(
                        viewModel,
                        Modifier
                            .fillMaxWidth()
                            .background(ThemeColors.backgroundColor)
                            .align(Alignment.BottomCenter),
                        showSheet,
                        notAvailable,
                        viewModel.isCartStatusTerminated(),
                        isUmc.value,
                        getCartItemsNum,
                        isSizeDisconnected,
                        ifCartIsEmpty,
                        shouldShowFixedBottomSection,
                        lazyListState,
                        itemsInCartNumber
                    )
                }
                // If getNationalDayCard returns null, nothing shows even when the flag is set.
                if (showGameCard.value) {
                    val gameCard = viewModel.getNationalDayCard()
                    gameCard?.let { card ->
                        Box(
                            modifier = Modifier
                                .wrapContentSize(Alignment.CenterStart, unbounded = true)
                                .offset(x = (-30).dp)
                                .align(Alignment.CenterStart)
                        ) {
                            // Unbounded wrapping plus a -30 dp offset pushes the 70 dp card,
                            // tilted 25 degrees, partly past the left edge.
                            GameCard(
                                modifier = Modifier
                                    .size(70.dp)
                                    .rotate(-25f),
                                itemData = card,
                                onItemClick = {
                                    coroutineScope.launch {
                                        // The card is re-fetched after verification before it is
                                        // selected. Only when selection calls back does the game
                                        // card hide and the popup show.
                                        act.verifyCard(card.cardId, card.key) {
                                            viewModel.setSelectedCard(viewModel.getNationalDayCard()) {
                                                showCard = true
                                                showGameCard.value = false
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
                // Shows the card currently held in the view model's card state. The dismiss lambda
                // closes it.
                if (showCard) {
                    val card = giftCard
                    // isCompleted is true only when the national-day count is exactly 6 or 12. Any
                    // other count, including 0, gives false.
                    RedeemGiftCardPopup(
                        imageUrl = card.imageURL,
                        title = card.title,
                        desc = card.description,
                        progress = viewModel.getNationalDayCount(),
                        isCompleted = viewModel.getNationalDayCount() == 6 || viewModel.getNationalDayCount() == 12
                    ) { showCard = false }
                }
            }
            if (showAlertDialog) {
                // Shown while the view model's sheet flag is true. On confirm, the cart is deleted
                // before adding so the new item goes into an emptied cart. The count is refreshed
                // and a short vibration runs, all in one coroutine. Dismiss only clears the flag.
                CustomAlertDialog(
                    onConfirm = {
                        coroutineScope.launch {
                            viewModel.deleteCartItems()
                            viewModel.addToCart(isUmc.value)
                            getCartItemsNum()
                            vibrate(vibrator)
                        }
                    }, onDismiss = {
                        viewModel.setShowSheet(false)
                    },
                    title = stringResource(R.string.cart_dialog_title),
                    text = stringResource(R.string.cart_dialog_message),
                    dismissLabel = stringResource(R.string.cart_dialog_cancel),
                    confirmLabel = stringResource(R.string.cart_dialog_confirm)
                )
            }
        },
        modifier = Modifier.padding(top = 17.dp),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        sheetElevation = 20.dp
    ) { Spacer(modifier = Modifier.height(0.dp)) }
}

/**
 * Gives an 80 ms pulse at default amplitude through VibrationEffect on API 26 and above, and
 * through the older duration overload below that.
 */
private fun vibrate(vibrator: Vibrator) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                80,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    } else {
        vibrator.vibrate(80)
    }
}
