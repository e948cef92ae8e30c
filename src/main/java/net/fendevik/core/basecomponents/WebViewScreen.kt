/*
 * Renders a toolbar over an embedded WebView that loads the given URL, with a full-screen loader
 * on top until PaymentWebViewClient clears the shared loadingState. When the screen resumes on the
 * order history page and the view model reports a card without value, a rotated GameCard appears
 * in the top-end corner. Tapping it runs the activity's card verification, stores the next
 * unselected card as selected, and swaps to RedeemGiftCardPopup, which shows progress until it is
 * dismissed. All popup visibility lives in remembered MutableStates, so each flag change
 * recomposes the overlays.
 */
package net.fendevik.core.basecomponents

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.baseviewmodels.WebViewViewModel
import net.fendevik.extensions.navigateBack
import net.fendevik.nationalday.presentation.GameCard
import net.fendevik.nationalday.presentation.components.RedeemGiftCardPopup

@Composable
fun WebViewScreen(
    navigator: DestinationsNavigator,
    title: String = "",
    url: String?,
    viewModel: WebViewViewModel = hiltViewModel()
) {
    // The cast requires HomeActivity as host; the activity is the WebView context, the source of
    // the title string and the verifier of cards.
    val activity = LocalHomeActivity.current as HomeActivity
    val coroutineScope = rememberCoroutineScope()
    // Starts true so the loader covers the WebView; only the client's onPageStarted sets it, and
    // only to false.
    val loadingState = remember { mutableStateOf(true) }
    val showRedeemGiftCardPopup = remember { mutableStateOf(false) }
    val showRedeemSuccessPopup = remember { mutableStateOf(false) }
    // Holding the view model's state object lets later reads of .value reflect whatever
    // setSelectedCard stored.
    val selectedCard = remember { viewModel.selectedCardState }

    /** Show the gift card when the screen resumes */
    val lifecycleEvent = rememberLifecycleEvent()
    // Keyed on the event, so it reruns on each lifecycle change; the title is compared with the
    // localized order history string, so other pages never show the card.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME && viewModel.hasCardWithoutValue() &&
            title == activity.resources.getString(StringResourceIds.order_history_title)
        ) showRedeemGiftCardPopup.value = true
    }

    /** Set View */
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            /** Set Toolbar*/
            BaseTopAppBar(
                navigator = navigator,
                title = title,
                onBackClick = { navigator.navigateBack() }
            )

            /** Set Web View*/
            AndroidView(factory = {
                WebView(activity).apply {
                    // Passing loadingState here is how page loads reach the Compose overlay.
                    webViewClient = PaymentWebViewClient(loadingState, navigator)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    settings.apply {
                        javaScriptEnabled = true
                        domStorageEnabled = true
                    }
                    // AndroidView runs the factory once, so a later change of url does not reload;
                    // a null url leaves the page blank and logs nothing.
                    url?.let {
                        viewModel.logWebViewOpened(it)
                        loadUrl(it)
                    }
                }
            }, modifier = Modifier
                .fillMaxSize()
                .background(Color.White))
        }
        // Declared after the Column in the Box, so it draws above the WebView.
        if (loadingState.value) {
            FullScreenLoading()
        }
        if (showRedeemGiftCardPopup.value) {
            // If no unselected card is found, nothing is drawn even though the flag stays true.
            viewModel.findUnselectedCard()?.let { card ->
                Box(
                    modifier = Modifier
                        .wrapContentSize(Alignment.TopEnd, unbounded = true)
                        .offset(x = (-40).dp)
                        .align(Alignment.TopEnd)
                ) {
                    GameCard(
                        modifier = Modifier
                            .size(100.dp)
                            .rotate(-25f),
                        card
                    ) {
                        // verification
                        coroutineScope.launch {
                            activity.verifyCard(
                                cardId = card.cardId,
                                card.key
                            ) {
                                // The unselected card is looked up again after verification, and
                                // both flags switch only in setSelectedCard's callback, so the
                                // success popup follows the stored card.
                                viewModel.setSelectedCard(viewModel.findUnselectedCard()) {
                                    showRedeemSuccessPopup.value = true
                                    showRedeemGiftCardPopup.value = false
                                }
                            }
                        }
                    }
                }
            }
        }
        if (showRedeemSuccessPopup.value) {
            // Read at composition, this is the card set just before showRedeemSuccessPopup became
            // true.
            val giftCard = selectedCard.value
            // The popup counts as completed only when the card count is exactly 6 or 12.
            RedeemGiftCardPopup(
                imageUrl = giftCard.imageURL,
                title = giftCard.title,
                desc = giftCard.description,
                progress = viewModel.getNumberOfCards(),
                isCompleted = viewModel.getNumberOfCards() == 6 || viewModel.getNumberOfCards() == 12
            ) {
                // Dismissing only hides this popup; the gift card reappears only after another
                // qualifying resume.
                showRedeemSuccessPopup.value = false
            }
        }
    }
}
