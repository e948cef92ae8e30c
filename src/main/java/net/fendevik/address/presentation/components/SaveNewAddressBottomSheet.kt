/*
 * Shows a modal bottom sheet that saves a new address through a view model, reports the result
 * with toasts, and on resume may overlay a national day game card that leads to a gift card popup.
 * A save goes from the sheet content's callback to viewModel.saveAddress. The outcome comes back
 * through the view model's address state, which an effect keyed on the saved address id and a
 * composition-time error check both read. The game card path calls verifyCard on the activity,
 * then setSelectedCard, whose callback flips two flags to swap the card icon for the popup. The
 * description state is shared between the save callback and the success effect.
 */
package net.fendevik.address.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.address.data.remote.model.response.Address
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.address.presentation.viewmodel.SaveNewAddressViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

/**
 * When lng is null, no save request is sent and the success effect skips its callback and toast.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SaveNewAddressBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    lng: BaseLatLng?,
    address: AddressState,
    onSaveLocationClick: (Address) -> Unit,
    onCancel: () -> Unit,
    viewModel: SaveNewAddressViewModel = hiltViewModel(),
) {
    // The cast throws at runtime if the provided local is not a HomeActivity, which verifyCard and
    // showMotionToast need.
    val activity = LocalHomeActivity.current as HomeActivity
    // The view model's state object is captured once, and later reads of value track its changes.
    val newAddressState = remember { viewModel.addressStateReadOnly }
    // Holds the text typed at save time so that the success effect, which runs later, can use it
    // as the address name and in the toast.
    val description = remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()

    // Keys the effect below, so the eligibility check runs again whenever this value changes.
    val lifecycleState = rememberLifecycleEvent()
    var showNationalDayGame by remember { mutableStateOf(false) }
    var isPresentGiftCard by remember { mutableStateOf(false) }
    // Delegated read of the selected card, which fills the popup's image, title and description.
    val nationalDayUserCard: UserCard by remember { viewModel.selectedCardStateReadOnly }

    LaunchedEffect(key1 = lifecycleState) {
        // Only a resume with an eligible card sets the flag, and nothing here clears it. Only the
        // redeem callback sets it back to false.
        if (lifecycleState == Lifecycle.Event.ON_RESUME && viewModel.hasEligibleCard())
            showNationalDayGame = true
    }

    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        sheetContent = {
            Box {
                // Positional arguments are the address, the loading flag, the sheet's visibility,
                // the save callback and the cancel callback.
                SaveNewAddressBottomSheetContent(
                    address,
                    newAddressState.value.isLoading,
                    modalBottomSheetState.isVisible,
                    { newDescription ->
                        if (lng != null) {
                            // The save's own callback is empty. The result is picked up through
                            // the saved address id in the effect below.
                            viewModel.saveAddress(lng, address.fullAddressDetails, newDescription) {}
                            description.value = newDescription
                        }
                    },
                    { onCancel() },
                )
                if (showNationalDayGame) {
                    // If there is no default card, nothing is drawn even though the flag is true.
                    val userCard = viewModel.getDefaultCard()
                    if (userCard != null) {
                        // Unbounded wrapping plus a 30dp offset lets the tilted card stick out
                        // past the sheet's end edge.
                        Box(
                            modifier = Modifier
                                .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                                .offset(x = 30.dp)
                                .align(Alignment.CenterEnd)
                        ) {
                            GameCard(
                                modifier = Modifier
                                    .size(70.dp)
                                    .rotate(25f),
                                itemData = userCard,
                                onItemClick = {
                                    coroutineScope.launch {

                                        // Passes the card id and key, and the trailing lambda runs
                                        // as the continuation.
                                        activity.verifyCard(
                                            userCard.cardId,
                                            userCard.key
                                        ) {
                                            // Reads the default card again at redeem time rather
                                            // than reusing the userCard captured when this icon
                                            // was composed.
                                            viewModel.setSelectedCard(viewModel.getDefaultCard()) {
                                                // Both flags change in the same callback, so the
                                                // popup replaces the card icon.
                                                isPresentGiftCard = true
                                                showNationalDayGame = false
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
                if (isPresentGiftCard) {
                    // isCompleted is true only when the count is exactly 6 or 12. For example, a
                    // count of 7 gives false.
                    RedeemGiftCardPopup(
                        imageUrl = nationalDayUserCard.imageURL,
                        title = nationalDayUserCard.title,
                        desc = nationalDayUserCard.description,
                        progress = viewModel.getCardsCount(),
                        isCompleted = viewModel.getCardsCount() == 6 || viewModel.getCardsCount() == 12,
                        onDismiss = {
                            isPresentGiftCard = false
                        }
                    )
                }
            }
        },
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp)
    ) {
        // A non-empty saved address id means the save succeeded: hand the address back and confirm it
        LaunchedEffect(key1 = newAddressState.value.addressId) {
            if (newAddressState.value.addressId.isNotEmpty()) {
                if (lng != null) {
                    // Latitude and longitude go in as strings, so 24.7 becomes "24.7".
                    onSaveLocationClick(
                        Address(
                            addressId = newAddressState.value.addressId,
                            name = description.value,
                            address = address.fullAddressDetails,
                            latitude = lng.latitude.toString(),
                            longitude = lng.longitude.toString(),
                        )
                    )
                    // Resetting likely empties the address id, which re-keys this effect. The
                    // isNotEmpty check then makes that rerun a no-op.
                    viewModel.resetAddressState()
                    val title = activity.resources.getString(R.string.address_saved)
                    val message = activity.resources.getString(R.string.address_saved_message, description.value)
                    activity.showMotionToast(
                        title = title,
                        message = message,
                        isSuccess = true
                    )
                }
            }
        }
        // This check runs during composition, not in an effect, so it fires on every recomposition
        // while the error is non-empty. resetAddressState is called right after the toast.
        if (newAddressState.value.error.isNotEmpty()) {
            // Shows the error text as a failure toast before the state is reset.
            activity.showMotionToast(
                message = newAddressState.value.error,
                isSuccess = false
            )
            viewModel.resetAddressState()
        }
    }
}
