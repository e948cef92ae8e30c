/*
 * Renders the saved-addresses bottom sheet body: a dismiss handle, a current-location row, a
 * scrollable list of saved addresses and, at times, a tilted game card that leads to a gift-redeem
 * popup. The addresses arrive as locationsList, while the current position and the chosen card are
 * read as state from BaseMapsViewModel. Effects keyed on the lifecycle event, the sheet's
 * visibility and the list decide when the card shows, clear the opened flag and set the scroll
 * position. Tapping the card runs verifyCard on the HomeActivity and then selectCard, whose
 * callback hides the card and shows the popup.
 */
package net.fendevik.address.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors
import net.fendevik.googlemaps.presentation.BaseMapsViewModel
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

/**
 * Selection callbacks receive the tapped Address, and scrollToTop picks between scrolling to the
 * first row and scrolling to the address that matches the current location.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SavedAddressesBottomSheetContent(
    bottomSheetState: ModalBottomSheetState,
    onDismiss: () -> Unit = {},
    onCurrentLocationClicked: () -> Unit,
    onSelectedLocationClicked: (Address) -> Unit,
    locationsList: List<Address>,
    scrollToTop: Boolean,
    mapsViewModel: BaseMapsViewModel = hiltViewModel(),
    onAddressAction: (Address) -> Unit = {},
) {
    val coroutineScope = rememberCoroutineScope()
    // The HomeActivity type is needed for verifyCard below, and any other value in
    // LocalHomeActivity makes this cast throw ClassCastException.
    val context = LocalHomeActivity.current as HomeActivity
    // Kept with rememberSaveable so it survives recreation, unlike the plain remember flags below,
    // which reset to false.
    val isSheetOpened = rememberSaveable { mutableStateOf(false) }
    val addressListState = rememberLazyListState()
    // Read through a delegate, so each read in this function or its list items ties recomposition
    // to changes of the view model's address state.
    val addressState by remember { mapsViewModel.addressState }
    val lifecycleEvent = rememberLifecycleEvent()
    var isBottomSheetVisible by remember { mutableStateOf(false) }
    var isRedeemGiftPopupVisible by remember { mutableStateOf(false) }
    val selectedCard by remember { mapsViewModel.selectedCard }

    // Runs again on each new lifecycle event, but only ON_RESUME with an unlinked default card
    // turns the card on, and nothing here turns it off.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && mapsViewModel.hasUnlinkedDefaultCard()) {
            isBottomSheetVisible = true
        }
    }

    // Keyed on isVisible, so it runs each time the sheet shows or hides and clears the flag only
    // on hiding.
    LaunchedEffect(bottomSheetState.isVisible) {
        if (bottomSheetState.isVisible.not() && isSheetOpened.value) {
            isSheetOpened.value = false
        }
    }

    // Scroll to the top, or to the saved address whose longitude matches the current location
    LaunchedEffect(locationsList) {
        // scrollToTop is not a key, so a change to it alone does not rerun this effect; only a new
        // list does.
        if (scrollToTop) {
            addressListState.animateScrollToItem(0)
        } else {
            // Uses exact double equality: a stored longitude of 46.7 matches a current 46.7 but
            // not 46.70001, and latitude is never compared.
            val closestAddress = locationsList.find {
                it.longitude != null && addressState.latLng != null &&
                        it.longitude!!.toDouble() == addressState.latLng!!.longitude
            }
            // When find returns null, indexOf returns -1 and the scroll below is skipped.
            val index = locationsList.indexOf(closestAddress)
            if (index >= 0) {
                // Jumps without animation, unlike the scroll to the top.
                addressListState.scrollToItem(index)
            }
        }
    }

    // heightIn caps the whole sheet body at 480dp whatever the list length.
    Column(
        modifier = Modifier.padding(6.dp, 8.dp).heightIn(0.dp, 480.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            Image(
                painter = painterResource(id = DrawableIds.openLine),
                contentDescription = "open line",
                modifier = Modifier.padding(top = 16.dp, bottom = 20.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false, radius = 25.dp),
                ) {
                    // The handle is the only control here that calls onDismiss.
                    onDismiss()
                },
                alignment = Alignment.Center,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.Start).padding(horizontal = 20.dp).clickable {
                onCurrentLocationClicked()
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = DrawableIds.currentLocation,
                ),
                contentDescription = stringResource(StringResourceIds.currentLocationDescription),
                colorFilter = ColorFilter.tint(ThemeColors.textPrimary),
            )

            Text(
                text = stringResource(StringResourceIds.currentLocation),
                color = ThemeColors.textPrimary,
                fontFamily = AppFonts.fontFamily,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(start = 8.dp),
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // With an empty list no LazyColumn is built, but the spacer above still shows.
        if (locationsList.isNotEmpty()) {
            // One or two addresses wrap their own height, while three or more fill 65% of the
            // allowed height; animateContentSize smooths the switch between the two.
            LazyColumn(
                modifier = (if (locationsList.size <= 2) Modifier.wrapContentHeight() else Modifier.fillMaxHeight(0.65f))
                    .padding(top = 4.dp)
                    .animateContentSize(tween()),
                state = addressListState,
            ) {
                itemsIndexed(
                    items = locationsList,
                    key = { index, item -> addressKey(index, item) }
                ) { _, address ->
                    // An address counts as the current location when it lies within 10 meters of it
                    val withinRadius = addressState.latLng?.let { latLng ->
                        if (address.latitude != null && address.longitude != null) {
                            // Computed per item on each composition; for example 7.5 meters gives
                            // true and 12 meters gives false, and a missing coordinate or no
                            // current position gives false.
                            val distanceMeters = mapsViewModel.distanceBetween(
                                address.latitude!!.toDouble(),
                                address.longitude!!.toDouble(),
                                latLng.latitude,
                                latLng.longitude
                            )
                            distanceMeters <= 10f
                        } else {
                            false
                        }
                    } ?: false

                    AddressItem(
                        address,
                        scrollToTop,
                        withinRadius,
                        {
                            // The view model's address state is set before the caller is told, so
                            // addressState already holds the chosen address when
                            // onSelectedLocationClicked runs.
                            mapsViewModel.setAddressStateFromAddress(address)
                            onSelectedLocationClicked(it)
                        },
                        {
                            onAddressAction(it)
                        }
                    )
                }
            }
        }

        // The flag alone is not enough, because a null from getDefaultCard draws nothing.
        if (isBottomSheetVisible) {
            mapsViewModel.getDefaultCard()?.let { card ->
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentSize(Alignment.CenterStart, unbounded = true)
                        .offset(x = (-30).dp),
                ) {
                    // unbounded wrapContentSize and the -30dp offset let the 70dp card rotated by
                    // -25 degrees spill past the sheet's left edge.
                    GameCard(Modifier.size(70.dp).rotate(-25f), card) {
                        // The coroutine belongs to this composition's scope, so it is cancelled if
                        // the sheet leaves composition.
                        coroutineScope.launch {
                            context.verifyCard(card.cardId, card.key) {
                                // The default card is looked up again when verification calls
                                // back, not taken from the card that was tapped.
                                mapsViewModel.selectCard(mapsViewModel.getDefaultCard()) {
                                    // The popup is switched on before the card is hidden, in the
                                    // same callback.
                                    isRedeemGiftPopupVisible = true
                                    isBottomSheetVisible = false
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isRedeemGiftPopupVisible) {
            // The fifth argument is true only when the card count is exactly 6 or 12; for example
            // 6 gives true and 7 gives false.
            RedeemGiftCardPopup(
                selectedCard.imageURL,
                selectedCard.title,
                selectedCard.description,
                mapsViewModel.getCardCount(),
                mapsViewModel.getCardCount() == 6 || mapsViewModel.getCardCount() == 12,
            ) {
                // Closing the popup only clears its flag, and the card stays hidden until a later
                // resume sets it again.
                isRedeemGiftPopupVisible = false
            }
        }
    }
}

/**
 * The key joins the address id, or 0 when it is null, with the position. For example, id 42 at
 * index 3 gives "42 + 3". Two addresses that share an id, or both lack one, still get distinct
 * keys, but an address's key changes when it moves to another position.
 */
private fun addressKey(index: Int, item: Address): String {
    val id = item.addressId ?: 0
    return "$id + $index"
}
