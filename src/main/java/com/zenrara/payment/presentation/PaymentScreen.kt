/*
 * Shows the user's saved payment cards and lets them add one through a separate activity. The
 * stateful PaymentScreen collects the view model's card state and sends LoadCards when it first
 * composes. When the state holds an addCard value, it starts AddCardActivity with that value's
 * three URLs and reports the activity result back as OnAddCardFinished or OnAddCardCancelled. The
 * stateless overload draws the state: a crossfade between a loader and the content, then either an
 * empty view or the card list, plus an error banner. Back presses, auth errors and card deletions
 * leave through callbacks that the first overload wires to the navigator.
 */
package com.zenrara.payment.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.animation.PikCrossfade
import com.zenrara.core.designSystem.components.PikEmptyView
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.components.pikCenterAlignedAppBar
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.payment.PaymentMethodListener
import com.zenrara.payment.R
import com.zenrara.payment.presentation.components.PaymentListItem
import com.zenrara.payment.presentation.data.CardsListState
import com.zenrara.payment.presentation.data.CardsEvent

@Composable
fun PaymentScreen(
    navigator: PaymentMethodListener,
    viewModel: PaymentViewModel,
) {
    // A default CardsListState is shown until the flow emits its first value.
    val state by viewModel.cardsStateFlow.collectAsState(CardsListState())

    // The launcher is registered during composition so it can be launched later from the addCard
    // effect. Any result code other than RESULT_OK, including the user backing out, is reported as
    // a cancellation.
    val addCardLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
        ) {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.onEvent(CardsEvent.OnAddCardFinished)
            } else {
                viewModel.onEvent(CardsEvent.OnAddCardCancelled)
            }
        }

    val context = LocalContext.current

    // Keyed on Unit, so this does not repeat on recomposition. It runs again only if this
    // composable leaves and re-enters composition, for example when the activity is recreated.
    LaunchedEffect(Unit) {
        viewModel.onEvent(CardsEvent.LoadCards)
    }

    val addCard = state.addCard
    // Keyed on the addCard value, so the activity starts once per distinct value rather than on
    // every recomposition. An equal value arriving again does not relaunch it unless the key first
    // changes, for example to null.
    LaunchedEffect(addCard) {
        if (addCard != null) {
            val intent = Intent(context, AddCardActivity::class.java)
            intent.putExtra("paymentUrl", addCard.redirectUrl)
            intent.putExtra("successUrl", addCard.successUrl)
            intent.putExtra("failUrl", addCard.failUrl)

            addCardLauncher.launch(intent)
        }
    }

    // Delegates the UI to the stateless overload. onAuthException is a composable lambda so it can
    // host its own LaunchedEffect.
    PaymentScreen(
        viewState = state,
        handleEvent = { event -> viewModel.onEvent(event) },
        onBackPressed = {
            navigator.onCancel()
        },
        onAuthException = {
            val authException = state.authException
            LaunchedEffect(authException) {
                // Keyed on the exception, so the navigator is told once per distinct exception
                // even though the lambda runs on every recomposition where authException is set.
                navigator.onAuthenticationError(authException)
            }
        },
        onDeleteCard = {
            navigator.onError(it)
        }
    )
}

@Composable
fun PaymentScreen(
    viewState: CardsListState,
    handleEvent: (CardsEvent) -> Unit,
    onBackPressed: () -> Unit,
    onAuthException: @Composable () -> Unit,
    onDeleteCard: (String) -> Unit,
) {
    var shouldShowCenterLoadingIndicator by rememberSaveable { mutableStateOf(true) }
    val cardsListState = viewState

    LaunchedEffect(cardsListState.isLoading) {
        if (!cardsListState.isLoading) {
            shouldShowCenterLoadingIndicator = false
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
    ) {
        pikCenterAlignedAppBar(
            showBackButton = true,
            title = stringResource(R.string.payment_method),
            onBackClick = { onBackPressed() },
        )
        // Crossfades between the loading indicator and the content each time isLoading flips.
        PikCrossfade(
            targetState = cardsListState.isLoading,
        ) { isLoading ->
            if (isLoading) {
                ShowLoadingIndicator(MaterialTheme.colorScheme.background)
            } else {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Order matters here. The empty-list check comes before the non-null check, so
                    // an empty list shows the empty view. Null data matches neither branch and
                    // leaves this column blank.
                    when {
                        cardsListState.data?.isEmpty() == true -> {
                            PikEmptyView(
                                title = stringResource(R.string.not_yet_payment_cards_added),
                                icon = stringResource(R.string.you_can_add_card_to_shorten_checkout),
                                action = stringResource(R.string.add_card),
                                onClick = { handleEvent(CardsEvent.OnAddCardClicked(null)) },
                            )
                        }

                        cardsListState.data != null -> {
                            Spacer(modifier = Modifier.height(56.dp))

                            Text(
                                modifier = Modifier.padding(start = MaterialTheme.spacing.screenPadding),
                                text = stringResource(R.string.my_saved_cards),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.titleMedium,
                            )

                            Spacer(modifier = Modifier.height(12.dp))

                            // Only the list scrolls, inside its own column. navigationBarsPadding
                            // keeps the last card clear of the system navigation bar.
                            Column(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .verticalScroll(rememberScrollState())
                                        .navigationBarsPadding(),
                                verticalArrangement = Arrangement.spacedBy(4.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // data can be used without a null check because the when branch
                                // above already established it is non-null. Each row's delete
                                // action passes that card's id to onDeleteCard.
                                cardsListState.data.forEach { item ->
                                    PaymentListItem(
                                        item = item,
                                        onDelete = {
                                            onDeleteCard(item.id)
                                        },
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(24.dp))
                            // Centered below the list, this is a second entry point to the same
                            // add-card event the empty view sends.
                            PikTextButton(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                text = stringResource(id = R.string.add_card),
                                textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                                onClick = {
                                    handleEvent(CardsEvent.OnAddCardClicked(null))
                                }
                            )
                        }
                    }
                }
            }
        }

        // Called during composition on every recomposition while an auth exception is present. Any
        // deduplication has to happen inside the callback, as the first overload does with its
        // keyed effect.
        if (cardsListState.authException != null) {
            onAuthException()
        }

        // The banner is drawn below the main content whenever an error is set. It receives the
        // message, the retry action and the dismiss action positionally, in that order.
        if(cardsListState.error != null) {
            val message = cardsListState.error?.message
            val action = cardsListState.error?.onRetry
            val details = cardsListState.error?.onDismiss

            ErrorBanner(
                message,
                action,
                details
            )
        }
    }
}
