/*
 * Shows the loyalty program screen. It asks the view model for offers once, optionally for a set
 * of cart items. It then draws a top bar, a points banner with a header, and an offer grid, with
 * shimmer placeholders while loading and an empty-state view when no offers are present. When cart
 * arguments are present, picking an offer returns it to the previous destination through the
 * result navigator. Otherwise the offer is stored in local selection state and a modal bottom
 * sheet opens. The sheet content reads that selection: with an offer it shows the cost and
 * redeemability, and without one it shows general loyalty information.
 */
package net.fendevik.loyalityprogram.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.loyalityprogram.domain.model.CartItemsArgs
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.loyalityprogram.domain.model.OfferBottomSheetArgs
import net.fendevik.loyalityprogram.presentation.components.LoyaltyBanner
import net.fendevik.loyalityprogram.presentation.components.LoyaltyBannerShimmer
import net.fendevik.loyalityprogram.presentation.components.LoyaltyOfferDetailsSheetContent
import net.fendevik.loyalityprogram.presentation.components.LoyaltyOffersGrid
import net.fendevik.loyalityprogram.presentation.components.LoyaltyOffersGridShimmer
import net.fendevik.loyalityprogram.presentation.components.LoyaltyTopBar
import net.fendevik.loyalityprogram.presentation.components.NoOffersFound

/**
 * Entry composable for the Loyalty Program module.
 * When [args] is set, picking an offer navigates back with it;
 * otherwise the offer details sheet is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LoyaltyProgramScreen(
    navigator: ResultBackNavigator<LoyaltyOffer>,
    args: CartItemsArgs? = null,
    model: LoyaltyProgramViewModel = hiltViewModel()
) {
    // The sheet starts hidden, and skipHalfExpanded makes show() open it fully instead of stopping
    // at the half-expanded position.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // show() is a suspend call, so the click callbacks launch it in this composition-scoped
    // coroutine scope.
    val coroutineScope = rememberCoroutineScope()
    // This is a delegated read of the view model's state holder, so every uiState access below
    // sees the current value and recomposes when it changes.
    val uiState by remember { model.uiState }
    // The selection is kept with remember rather than rememberSaveable, so it is reset whenever
    // this composable leaves composition.
    var selectedOffer by remember { mutableStateOf<LoyaltyOffer?>(null) }

    // Load offers on entry.
    LaunchedEffect(Unit) {
        // The Unit key runs this once per entry into composition, and a null args passes null cart
        // items to the view model.
        model.getOffers(args?.cartItems)
    }

    // Clears the selection so the sheet shows its general content.
    val onBack: () -> Unit = {
        selectedOffer = null
        coroutineScope.launch { sheetState.show() }
    }
    // In the non-cart branch, selectedOffer is set before the sheet is shown, so the sheet
    // composes with the offer's details rather than the general info.
    val onOfferClick: (LoyaltyOffer) -> Unit = { offer ->
        val currentArgs = args
        if (currentArgs != null) {
            navigator.navigateBack(offer)
        } else {
            selectedOffer = offer
            // An offer without an id still opens the sheet, but the view model is not notified.
            offer.offerId?.let { model.onOfferClicked(it) }
            coroutineScope.launch { sheetState.show() }
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            val offer = selectedOffer
            if (offer != null) {
                // Missing points count as zero, so any positive cost reads as not yet redeemable.
                val userPts = uiState.userPoints ?: 0
                val cost = offer.cost
                LoyaltyOfferDetailsSheetContent(
                    offer = OfferBottomSheetArgs(
                        offerTitle = offer.title,
                        offerCost = offer.cost.toString(),
                        imageUrl = offer.imageUrl,
                        contentTitle = stringResource(StringResourceIds.offerSheetTitle),
                        contentDescription = when {
                            // The description is chosen by comparing cost with points. With cost
                            // 500 and 300 points, the remaining-points text receives "200". With
                            // cost 300 and 500 points, the redeemable text is used instead.
                            cost == null -> ""
                            cost <= userPts -> stringResource(StringResourceIds.offerRedeemable)
                            else -> stringResource(
                                StringResourceIds.offerPointsRemaining,
                                (cost - userPts).toString()
                            )
                        },
                        isApplicable = offer.isApplicable
                    )
                )
            } else {
                // With nothing selected, for example after onBack cleared the selection, the sheet
                // shows only the general loyalty title and description.
                LoyaltyOfferDetailsSheetContent(
                    offer = OfferBottomSheetArgs(
                        contentTitle = stringResource(StringResourceIds.loyaltyInfoTitle),
                        contentDescription = stringResource(StringResourceIds.loyaltyInfoDescription)
                    )
                )
            }
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(
            topStart = 25.dp,
            topEnd = 25.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        sheetElevation = 5.dp
    ) {
        // The column stacks the top bar, then the banner and header area, then the offer area,
        // with each part switching between loading, data and empty states.
        Column(modifier = Modifier.fillMaxWidth()) {
            // The title depends on cart mode, and onBack is handed to the top bar as its callback.
            LoyaltyTopBar(
                navigator,
                stringResource(
                    if (args != null) StringResourceIds.cartOffersTitle else StringResourceIds.loyaltyProgramTitle
                ),
                onBack
            )
            val loading = uiState.isLoading
            val userPoints = uiState.userPoints
            val offers = uiState.loyaltyOffers
            // While loading, the banner and header are replaced by placeholders that the shared
            // shimmer brush animates.
            if (loading) {
                BaseShimmer { brush: Brush ->
                    LoyaltyBannerShimmer(brush = brush)
                    if (args != null) {
                        // This uses the same padding as the cart header Text below, so the
                        // half-width placeholder bar sits where that header will appear.
                        Spacer(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                                .height(17.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .fillMaxWidth(0.5f)
                                .drawBehind { drawRect(brush = brush) }
                        )
                    } else {
                        // Outside cart mode there is no placeholder bar, only a fixed 24dp gap.
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
            } else {
                // A null point count is shown as 0, which matches the sheet's treatment of missing
                // points.
                LoyaltyBanner(points = userPoints ?: 0)
                if (args != null) {
                    // In cart mode the header is a bold cart-specific caption.
                    Text(
                        text = stringResource(StringResourceIds.cartOffersHeader),
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 0.dp,
                            bottom = 16.dp
                        ),
                        style = TextStyle(
                            color = surfaceDark,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Start,
                            lineHeight = 19.sp
                        )
                    )
                } else {
                    // Outside cart mode the header repeats the program title in normal weight.
                    Text(
                        text = stringResource(StringResourceIds.loyaltyProgramTitle),
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 0.dp,
                            bottom = 16.dp
                        ),
                        style = TextStyle(
                            color = surfaceDark,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = currentFontFamily,
                            textAlign = TextAlign.Start,
                            lineHeight = 19.sp
                        )
                    )
                }
            }

            // A non-empty list is shown even while loading, so a refresh keeps existing offers
            // visible. The boolean passed to the grid is true only outside cart mode.
            if (!offers.isNullOrEmpty()) {
                LoyaltyOffersGrid(offers, args == null, onOfferClick)
            } else if (loading) {
                // The grid shimmer appears only while loading with no offers yet available.
                BaseShimmer { brush: Brush ->
                    LoyaltyOffersGridShimmer(brush)
                }
            } else if (offers == null || offers.isEmpty()) {
                // This is reached only when loading has finished and the offer list is null or
                // empty.
                NoOffersFound()
            }
        }
    }
}
