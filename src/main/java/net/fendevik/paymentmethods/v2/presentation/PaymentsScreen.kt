/*
 * Renders the side-menu cards screen: a header, a lazy list of saved cards each with a delete
 * action, an add-card button, a delete confirmation dialog, a loading overlay, and a rotated game
 * card that can lead to a gift redemption popup. Card lists and loading flags come from the two
 * view models, while remembered local flags decide which dialog, overlay or popup is visible.
 * Adding a card either launches an activity whose result goes to PaymentsViewModel.addCard, or
 * asks PaymentViewModel.addCard for a redirect URL that opens PaymentWebViewScreenDestination.
 * That destination's Boolean result shows a toast and, on success, reloads the list. The game card
 * appears on resume when a selectable card exists, and confirming it swaps it for the redeem
 * popup.
 */
package net.fendevik.paymentmethods.v2.presentation

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.presentation.components.brandIconId
import net.fendevik.core.HomeActivity
import net.fendevik.core.basecomponents.BaseTopAppBar
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.rememberLifecycleEvent
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.getPaymentIconRes
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup
import net.fendevik.paymentmethods.domain.CardDetails
import net.fendevik.paymentmethods.v2.presentation.addcard.AddNewCreditCardActivityV2
import net.fendevik.paymentmethods.v2.presentation.components.CardListItem

/**
 * Every section switches on FeatureFlags.isRemoteFeature13. When it is on, cards come from
 * PaymentViewModel and are added through a web view. When it is off, cards come from
 * PaymentsViewModel and are added through AddNewCreditCardActivityV2.
 */
@Destination
@Composable
fun PaymentsScreen(
  navigator: DestinationsNavigator,
  resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
  paymentsViewModel: PaymentsViewModel = hiltViewModel(),
  paymentViewModel: PaymentViewModel = hiltViewModel(),
) {

  // The cast requires the host to be a HomeActivity; the toasts, string lookups and card
  // verification below all go through it.
  val activity = LocalHomeActivity.current as HomeActivity
  val cardsState = remember { paymentsViewModel.cardsStateFlow }
  val selectedCardState by remember { paymentsViewModel.selectedCardStateFlow }
  val paymentMethodsState by remember { paymentViewModel.paymentMethodsStateFlow }

  // The delete target is kept per path: selectedDeleteCardId holds the String id from the flag-on
  // list, cardId holds the Int id from the flag-off list, and each is set together with
  // showDeleteCardDialog when a row's trailing action is tapped.
  val showDeleteCardDialog = remember { mutableStateOf(false) }
  val selectedDeleteCardId = remember { mutableStateOf<String?>(null) }
  val cardId = remember { mutableStateOf<Int?>(null) }
  // The effect below is keyed on this value, so its resume check reruns each time the reported
  // event changes.
  val lifecycleEvent = rememberLifecycleEvent()
  // showConfirmationPopup controls the game card and showGiftRedeemSheet the redeem popup; the
  // confirm callback turns the second on and the first off.
  var showConfirmationPopup by remember { mutableStateOf(false) }
  var showGiftRedeemSheet by remember { mutableStateOf(false) }
  val scope = rememberCoroutineScope()

  // Only a RESULT_OK result that carries extras reaches PaymentsViewModel.addCard; any other
  // result leaves the list unchanged.
  val addCardResultLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.StartActivityForResult(),
  ) { result ->
    if (result.resultCode == Activity.RESULT_OK) {
      if (result.data?.extras != null) {
        val cardDetails = result.data?.extras?.get("CARD_DETAILS_KEY") as CardDetails
        paymentsViewModel.addCard(cardDetails)
      }
    }
  }

  // Keyed on Unit, so it runs once when the screen enters composition; with the flag on, it
  // requests methods only when the list is null or empty, so a view model that already holds cards
  // is not asked again.
  LaunchedEffect(Unit) {
    if (FeatureFlags.isRemoteFeature13)
      if (paymentViewModel.paymentMethodsStateFlow.value.paymentMethodsList.isNullOrEmpty()) {
        paymentViewModel.loadPaymentMethods(
          Division.SIDE_MENU
        )
      }
  }

  // On ON_RESUME with a selectable card the game card is shown; this effect never hides it, only
  // the confirm callback does.
  LaunchedEffect(lifecycleEvent) {
    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
      if (paymentsViewModel.hasSelectableCard) {
        showConfirmationPopup = true
      }
    }
  }

  // Open the returned URL once a card was added
  if (paymentViewModel.addCardStateFlow.value.isSuccessful) {
    // When isSuccessful is set but redirectUrl is null, nothing is opened, yet clearAddCardError
    // is still called.
    paymentViewModel.addCardStateFlow.value.redirectUrl?.let { url ->
        navigator.navigate(
            PaymentWebViewScreenDestination(
                title = stringResource(StringResourceIds.cardsTitle),
                url = url
            )
        )
    }
    paymentViewModel.clearAddCardError()
  }

  // A true result shows the success toast and reloads methods for SIDE_MENU so the new card is
  // listed; false shows the not-added toast without reloading; a cancelled navigation does
  // nothing.
  resultRecipient.onNavResult { result ->
    when (result) {
      is NavResult.Canceled -> Unit

      is NavResult.Value -> {
        if (result.value) {
          activity.showMotionToast(
            activity.getString(StringResourceIds.cardsTitle),
            activity.getString(StringResourceIds.cardAddedMessage),
            true
          )
          paymentViewModel.loadPaymentMethods(Division.SIDE_MENU)
        } else {
          activity.showMotionToast(
            activity.getString(StringResourceIds.cardsTitle),
            activity.getString(StringResourceIds.cardNotAddedMessage),
            false
          )
        }
      }
    }
  }

  // Children of this Box stack in order, so the loading overlay and the game card draw over the
  // list column.
  Box(
    modifier = Modifier
      .fillMaxSize()
  ) {
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.TopCenter),
      verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
      BaseTopAppBar(
        navigator,
        title = stringResource(StringResourceIds.screenTitle),
      )

      Text(
        color = surfaceDark,
        text = stringResource(StringResourceIds.cardsHeader),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = currentFontFamily,
        textAlign = TextAlign.Start,
        lineHeight = 27.sp,
        modifier = Modifier
          .padding(start = 20.dp, top = 22.dp, end = 0.dp, bottom = 13.dp)
          .fillMaxWidth()
      )

      LazyColumn(
        modifier = Modifier.fillMaxSize()
      ) {
        /*
          * Cards List or Add Card Button
        */
        if (FeatureFlags.isRemoteFeature13) {
          // Rows are emitted only while no load, delete or add request is in progress, so any of
          // those hides the list.
          if (paymentMethodsState.isLoading.not()
            && !paymentViewModel.deleteCardStateFlow.value.isLoading
            && !paymentViewModel.addCardStateFlow.value.isLoading
          ) {
            if (paymentMethodsState.paymentMethodsList.isNotEmpty()) {
              // Each title is a fixed run of asterisks followed by card.last4, or the asterisks
              // alone when card is null.
              itemsIndexed(
                paymentMethodsState.paymentMethodsList,
                key = { index, item -> "$index." + item.id }
              ) { _, item ->
                CardListItem(
                  title = "*************" + (item.card?.last4 ?: ""),
                  icon = getPaymentIconRes(item.paymentType),
                  subtitle = item.card?.expiry,
                  onTrailingClick = {
                    showDeleteCardDialog.value = true
                    selectedDeleteCardId.value = item.id
                  }
                )
              }
            } else {
              item {
              }
            }
          } else {
            item {
            }
          }

        } else {
          // Entries whose brandName is CASH stay in the keyed list but render nothing, so they
          // produce no visible row.
          if (cardsState.value.allCards.isNotEmpty()) {
            itemsIndexed(
              cardsState.value.allCards,
              key = { index, item -> "$index." + item.id }
            ) { _, item ->
              if (item.brandName != "CASH") {
                CardListItem(
                  title = item.getLastFourDigitsString(),
                  icon = brandIconId(item.brandName),
                  subtitle = item.getExpiryDateString(),
                  onTrailingClick = {
                    cardId.value = item.id
                    showDeleteCardDialog.value = true
                  }
                )
              }
            }
          } else {
            item {
            }
          }
        }
        // This item is added after either branch, so the add button shows under the rows even
        // while loading or with no cards.
        item {
          Spacer(modifier = Modifier.height(30.dp))
          SecondaryButton(
            title = stringResource(StringResourceIds.addNewCard),
            onClick = {
              if (FeatureFlags.isRemoteFeature13) {
                // This only calls the view model; opening the web view happens in the isSuccessful
                // block above once addCardStateFlow reports success.
                paymentViewModel.addCard(Division.SIDE_MENU)
              } else {
                // Launching through addCardResultLauncher routes the activity's result to the
                // callback at the top of this screen.
                val intent = Intent(activity, AddNewCreditCardActivityV2::class.java)
                addCardResultLauncher.launch(intent)
              }
            }
          )
          Spacer(modifier = Modifier.height(40.dp))
        }
      }

      if (showDeleteCardDialog.value) {
        AlertDialog(
          onDismissRequest = { showDeleteCardDialog.value = false },
          modifier = Modifier.clip(RoundedCornerShape(8.dp)),
          title = {
            Text(text = stringResource(StringResourceIds.deleteCardTitle))
          },
          text = {
            Text(text = stringResource(StringResourceIds.deleteCardMessage))
          },
          confirmButton = {
            Button(
              onClick = {
                if (FeatureFlags.isRemoteFeature13) {
                  // With no stored id the delete call is skipped, but the dialog still closes.
                  selectedDeleteCardId.value?.let { id ->
                    paymentViewModel.deleteCard(Division.SIDE_MENU, id)
                  }
                  showDeleteCardDialog.value = false
                } else {
                  paymentsViewModel.deleteCreditCard(cardId.value!!)
                  showDeleteCardDialog.value = false
                }
              }
            ) {
              Text(text = stringResource(StringResourceIds.delete))
            }
          },

          dismissButton = {
            Button(
              onClick = { showDeleteCardDialog.value = false }
            ) {
              Text(text = stringResource(StringResourceIds.cancel))
            }
          }
        )
      }
    } // closes inner Column

    // Only PaymentsViewModel's loading flag covers the screen; flag-on requests instead hide the
    // rows through the check in the list.
    if (cardsState.value.isLoading) {
      FullScreenLoading()
    }

    // Game visibility
    if (showConfirmationPopup) {
      // A null default card hides the game card even while showConfirmationPopup is true.
      paymentsViewModel.getDefaultCard()?.let { gameCard ->
        Box(
          modifier = Modifier
            .wrapContentSize(Alignment.CenterStart, unbounded = true)
            .offset(x = (-40).dp)
            .align(Alignment.CenterStart)
        ) {
          // The unbounded wrap plus the negative 40dp offset lets the 100dp card, rotated -25
          // degrees, extend past the screen's start edge.
          GameCard(
            Modifier
              .size(100.dp)
              .rotate(-25f),
            gameCard
          ) {
            // The swap to the redeem popup happens only inside verifyCard's callback and then
            // setSelectedCard's callback; getDefaultCard is queried again there instead of reusing
            // gameCard.
            scope.launch {
              activity.verifyCard(gameCard.title, gameCard.description) {
                paymentsViewModel.setSelectedCard(paymentsViewModel.getDefaultCard()) {
                  showGiftRedeemSheet = true
                  showConfirmationPopup = false
                }
              }
            }
          }
        }
      }
    }

    if (showGiftRedeemSheet) {
      // isCompleted is true only when getCardLimit returns 6 or 12; dismissing hides the popup,
      // and the game card stays hidden until a later resume sets showConfirmationPopup again.
      RedeemGiftCardPopup(
        selectedCardState.imageURL,
        selectedCardState.title,
        selectedCardState.description,
        paymentsViewModel.getCardLimit(),
        isCompleted = paymentsViewModel.getCardLimit() == 6 || paymentsViewModel.getCardLimit() == 12,
        onDismiss = { showGiftRedeemSheet = false }
      )
    }
  } // closes Box
}
