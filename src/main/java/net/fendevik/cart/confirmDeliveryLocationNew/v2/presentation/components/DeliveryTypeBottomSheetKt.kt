/*
 * Renders a bottom sheet where the user picks a delivery date and then a time slot from the view
 * model's items, and reports the choice through onSaveClick. The selected date's slots drive the
 * time list, and the chosen time, kept as a Long, is formatted into a label when Save is pressed.
 * When the screen resumes and the view model has a pending default card, a tilted card appears;
 * tapping it verifies the card through the activity, stores it as the selected card and then opens
 * a redeem popup built from that selection.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.Slot
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationViewModel
import net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.components.NoAvailableDateTimeContainer
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

/**
 * With no items the sheet shows only the empty container, whose action saves an empty label with a
 * null epoch. Otherwise Save stays disabled until a non-zero time is chosen, unless the
 * dontShowNoTimes flag is set, in which case it is enabled and saves that same empty result.
 */
@Composable
fun DeliveryTypeBottomSheet(
    model: ConfirmDeliveryLocationViewModel = hiltViewModel(),
    onSaveClick: (date: String, epoch: Long?) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The cast throws ClassCastException if the provided activity is not a HomeActivity.
    val activity = LocalHomeActivity.current as HomeActivity
    val uiState = remember { model.uiState }
    val cardDates = remember { mutableStateOf(emptyList<Slot>()) }
    val dontShowNoTimes = remember { mutableStateOf(false) }
    // Zero means no time is chosen; the Save button's enabled check relies on this value.
    val selectTime = remember { mutableStateOf(0L) }
    val lifecycleEvent = rememberLifecycleEvent()
    val showNationalDay = remember { mutableStateOf(false) }
    val showRedeemGiftCard = remember { mutableStateOf(false) }
    val selectedAddressLabel = remember { model.selectedCardState }

    // The effect restarts each time the lifecycle event changes, so the card can reappear on every
    // resume for as long as hasPendingDefaultCard() returns true.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && model.hasPendingDefaultCard()) {
            showNationalDay.value = true
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        Spacer(modifier = Modifier.padding(10.dp))
        when {
            uiState.value.items.isEmpty() -> NoAvailableDateTimeContainer { onSaveClick("", null) }
            else -> {
                AnimatedVisibility(visible = !dontShowNoTimes.value) {
                    Text(text = stringResource(id = R.string.select_date))
                }

                AnimatedVisibility(visible = !dontShowNoTimes.value) {
                    // A null date selection is ignored. Picking a date resets the time to 0, so a
                    // time chosen under the previous date cannot be saved with the new one.
                    DatesList(uiState.value.items, onItemClick = {
                        it?.let {
                            cardDates.value = it
                            selectTime.value = 0L
                        }
                    })
                }

                AnimatedVisibility(visible = cardDates.value.isNotEmpty() && !dontShowNoTimes.value) {
                    Text(text = stringResource(id = R.string.select_time))
                }

                AnimatedVisibility(visible = cardDates.value.isNotEmpty() && !dontShowNoTimes.value) {
                    TimesList(
                        cardDates.value,
                        onItemClick = {
                            selectTime.value = it
                        })
                }

                if (showNationalDay.value) {
                    // If findDefaultCard() returns null, nothing is drawn even though
                    // showNationalDay is true.
                    model.findDefaultCard()?.let { card ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentSize(Alignment.CenterEnd, unbounded = true)
                                .offset(x = 40.dp)
                        ) {
                            GameCard(
                                Modifier
                                    .size(70.dp)
                                    .rotate(25f),
                                itemData = card,
                                onItemClick = {
                                    coroutineScope.launch {
                                        // The default card is looked up again inside the callback.
                                        // The popup flag is set only after setSelectedCard
                                        // finishes, so the popup reads the newly stored
                                        // selectedCardState.
                                        activity.verifyCard(card.cardId, card.key) {
                                            model.setSelectedCard(model.findDefaultCard()) {
                                                showRedeemGiftCard.value = true
                                                showNationalDay.value = false
                                            }
                                        }
                                    }
                                }
                            )
                        }

                        Spacer(modifier = Modifier.height(10.dp))
                    }
                }

                if (showRedeemGiftCard.value) {
                    // The last flag is true only when getDefaultCardIndex() returns 6 or 12.
                    RedeemGiftCardPopup(
                        selectedAddressLabel.value.imageURL,
                        selectedAddressLabel.value.title,
                        selectedAddressLabel.value.description,
                        model.getDefaultCardIndex(),
                        model.getDefaultCardIndex() == 6 || model.getDefaultCardIndex() == 12,
                        onDismiss = {
                            showRedeemGiftCard.value = false
                        }
                    )
                }

                PrimaryButton(
                    title = stringResource(id = R.string.save),
                    enabled = (!dontShowNoTimes.value && selectTime.value != 0L) || dontShowNoTimes.value,
                    onClick = {
                        when {
                            // Without a chosen time, the save reports an empty label and a null
                            // epoch.
                            dontShowNoTimes.value -> onSaveClick("", null)
                            else -> formatEpochToDate(selectTime.value.toString()).let {
                                // The same Long is sent both as the formatted label and as the raw
                                // epoch.
                                if (it != null) onSaveClick(it, selectTime.value)
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.padding(10.dp))
            }
        }
    }
}

/**
 * The string must parse as a Long, or toLong() throws NumberFormatException. Its value is treated
 * as milliseconds since the epoch and formatted with the default locale and time zone. For
 * example, "0" in a UTC zone gives "Thursday, 01 Jan 12:00 AM". The pattern has no year, so the
 * same day in different years gives the same text.
 */
fun formatEpochToDate(date: String) = SimpleDateFormat("EEEE, dd MMM hh:mm a").format(date.toLong())
