/*
 * Renders the payment choices as a scrolling list: a title, the filtered card list, an optional
 * game card, and a link to add a new card. The composable holds two flags, showSheet and
 * showRedeemPopup, and passes them to the LazyListScope extension along with the view model,
 * coroutine scope and activity. That extension builds the items. Cards load once, and only when
 * the view model has none. The game card appears after a resume if the view model reports one.
 * Tapping it verifies the card through the activity and marks it selected, then the card gives way
 * to the redeem popup, which reads the view model's game card state.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.cart.payment.presentation.viewmodels.PaymentCardsViewModel
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.red
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

@Composable
fun PaymentCardsBottomSheet(
    isQitafEnabled: Boolean = false,
    isCharityOrLeap: Boolean = false,
    paymentCardsViewModel: PaymentCardsViewModel = hiltViewModel(),
    onAddNewCard: () -> Unit = {},
    onCardSelected: (MadaCard) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The cast throws ClassCastException if the provided activity is not a HomeActivity.
    val activity = LocalHomeActivity.current as HomeActivity
    val lifecycleEvent = rememberLifecycleEvent()
    val showSheet = remember { mutableStateOf(false) }
    val showRedeemPopup = remember { mutableStateOf(false) }
    // remember keeps the State object read on first composition, and the popup reads its value at
    // draw time, so later writes to that object still appear.
    val redeemedCard = remember { paymentCardsViewModel.gameCardState }

    // Keyed on Unit, so it runs once each time the composable enters composition; the isEmpty
    // check avoids refetching when this view model instance already holds cards.
    LaunchedEffect(Unit) {
        if (paymentCardsViewModel.cardsState.value.allCards.isEmpty()) {
            paymentCardsViewModel.getAllPaymentCards()
        }
    }
    // Re-runs on every change of lifecycleEvent but only ever sets showSheet to true, so coming
    // back to the screen can reveal the game card while nothing here hides it again.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && paymentCardsViewModel.hasAvailableGameCard()) {
            showSheet.value = true
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        populatePaymentCards(
            paymentCardsViewModel = paymentCardsViewModel,
            isQitafEnabled = isQitafEnabled,
            isCharityOrLeap = isCharityOrLeap,
            onCardSelected = onCardSelected,
            showSheet = showSheet,
            scope = scope,
            activity = activity,
            showRedeemPopup = showRedeemPopup,
            redeemedCard = redeemedCard,
            onAddNewCard = onAddNewCard,
        )
    }
}

/**
 * Items are emitted in a fixed order: spacer, title, card list, game card with its popup, add-card
 * link, spacer.
 */
private fun LazyListScope.populatePaymentCards(
    paymentCardsViewModel: PaymentCardsViewModel,
    isQitafEnabled: Boolean,
    isCharityOrLeap: Boolean,
    onCardSelected: (MadaCard) -> Unit,
    showSheet: MutableState<Boolean>,
    scope: CoroutineScope,
    activity: HomeActivity,
    showRedeemPopup: MutableState<Boolean>,
    redeemedCard: State<UserCard?>,
    onAddNewCard: () -> Unit,
) {
    item(content = PaymentCardsBottomSheetSingletons.spacer5Lambda)
    item(content = PaymentCardsBottomSheetSingletons.titleLambda)
    item {
        // Re-filtered on each recomposition of this item: charity and Leap orders drop cash, and
        // Qitaf is listed only where it is enabled.
        val cardsUiItems = paymentCardsViewModel.filterCards(isCharityOrLeap, isQitafEnabled)

        PaymentCardsList(cardsUiItems.orEmpty()) {
            onCardSelected(it)
        }
    }
    item {
        if (showSheet.value) {
            // If findGameCard returns null, nothing is drawn here even though showSheet is true.
            paymentCardsViewModel.findGameCard()?.let { card ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(Alignment.CenterStart, unbounded = true)
                        .offset(x = -30.dp)
                ) {
                    GameCard(
                        modifier = Modifier.size(70.dp).rotate(-25f),
                        itemData = card,
                        onItemClick = {
                            scope.launch {
                                // The selection step runs inside the callback given to verifyCard,
                                // so it happens only when verifyCard invokes that callback.
                                activity.verifyCard(card.cardId, card.key) {
                                    // findGameCard is called again instead of reusing card, so the
                                    // card selected is whatever the view model holds when the
                                    // callback runs.
                                    paymentCardsViewModel.setSelectedGameCard(paymentCardsViewModel.findGameCard()) {
                                        // Setting the popup flag and clearing showSheet in the
                                        // same callback swaps the game card for the popup within
                                        // this one list item.
                                        showRedeemPopup.value = true
                                        showSheet.value = false
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
        // The !! reads require redeemedCard to be non-null whenever this flag is true; the flag is
        // raised only in the setSelectedGameCard callback above.
        if (showRedeemPopup.value) {
            RedeemGiftCardPopup(
                imageUrl = redeemedCard.value!!.imageURL,
                title = redeemedCard.value!!.title,
                desc = redeemedCard.value!!.description,
                progress = paymentCardsViewModel.getGameCardCount(),
                // Fireworks only for 6 or 12 matched pairs
                isCompleted = paymentCardsViewModel.getGameCardCount() == 6 ||
                    paymentCardsViewModel.getGameCardCount() == 12,
                onDismiss = { showRedeemPopup.value = false }
            )
        }
    }
    item {
        // Tapping the text just calls onAddNewCard and changes no local state.
        Text(
            text = stringResource(R.string.addNewCard),
            modifier = Modifier.clickable(onClick = onAddNewCard),
            color = red,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
    item(content = PaymentCardsBottomSheetSingletons.spacer30Lambda)
}
