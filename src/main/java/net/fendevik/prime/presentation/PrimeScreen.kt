/*
 * Builds the Prime subscription screen: a scaffold whose hidden bottom sheet is the success panel,
 * a page of header, plan card, benefits and extra items over a fixed price section, and five modal
 * sheets for payment methods, plan choice, renewal, gift plans and vouchers. The page reads
 * PrimeViewModel's state holders and sends it PlanAction events. Effects react to each state
 * answer by navigating, toasting or opening a sheet, then send a reset action so the answer is not
 * handled twice. A subscribe request goes to the payment page, whose Boolean result comes back
 * through resultRecipient, reloads the status and expands the success sheet.
 */
package net.fendevik.prime.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.core.validation.auth.toErrorMessage
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PrimeGiftScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.prime.presentation.components.ActivePrimePlan
import net.fendevik.prime.presentation.components.AutoScrollingLazyRow
import net.fendevik.prime.presentation.components.AvailablePrimePlan
import net.fendevik.prime.presentation.components.ExtendSubscriptionSheet
import net.fendevik.prime.presentation.components.GiftPlansSheetContent
import net.fendevik.prime.presentation.components.PrimeLargeIcon
import net.fendevik.prime.presentation.components.PrimeOnboardingSheetContent
import net.fendevik.prime.presentation.components.PrimePlanList
import net.fendevik.prime.presentation.components.PrimeVoucherBottomSheet
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.theme.ThemeSizes
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.restaurants.presentation.components.TryAgainScreen
import net.fendevik.StringResourceIds
import androidx.compose.ui.res.stringResource

/**
 * Wires every effect, sheet and list item of the screen to the two view models. Both view models
 * come from Hilt by default, and the same paymentModel instance is shared with
 * PaymentMethodsBottomSheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimeScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    model: PrimeViewModel = hiltViewModel(),
    paymentModel: PaymentViewModel = hiltViewModel()
) {
    // The composition local must hold a HomeActivity, or the cast throws; the screen needs it for
    // showMotionToast, getCurrentRoute and as the context for error text and invoice saving.
    val activity = LocalHomeActivity.current as HomeActivity
    // Sheet animations are suspend calls, so click callbacks launch them here; the scope is
    // cancelled when PrimeScreen leaves the composition.
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The holder is captured once; its value is read later, so a new selection still recomposes.
    val selectedPlan = remember { model.selectedPlanStateHolder }
    // With a peek height of 0, the collapsed success sheet is invisible until something expands
    // it.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )
    // All five modal sheets start hidden, and skipHalfExpanded makes show go straight to full
    // expansion.
    val paymentMethodSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val planListSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val extendSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val giftPlansSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val voucherSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // The FAQ button shows while the plan in view (the active one, else the selected one) has a FAQ
    // page, which getSelectedPlanName returns on click.
    val faqVisible = remember {
        // derivedStateOf recomputes only when the subscription state or the selected plan it reads
        // changes, so other state updates do not touch the FAQ button.
        derivedStateOf {
            val state = model.subscriptionStateHolder.value
            if (state.isSubscribed) {
                !state.activeSubscriptionDetails?.planDetails?.faqUrl.isNullOrEmpty()
            } else {
                !selectedPlan.value?.faqUrl.isNullOrEmpty()
            }
        }
    }

    // Leaving the screen (the payment page included) closes the payment methods sheet and returns
    // both view models to idle, so a new subscribe attempt starts clean.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Hiding is a suspend animation, so it is launched rather than run inside the
                // lifecycle callback.
                scope.launch { hideModalSheet(paymentMethodSheetState) }
                paymentModel.resetPayState()
                model.onEvent(PlanAction.Apply)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The block must return a DisposableEffectResult; it runs when lifecycleOwner changes or
        // the screen leaves composition, and the effect then restarts with the new owner.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // Each collapse of the success sheet clears the voucher state.
    LaunchedEffect(scaffoldState.bottomSheetState) {
        // snapshotFlow emits the starting value once, then each distinct change, so the collector
        // also sees the initial Collapsed value.
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }
            .collect(CollapsedStateCollector(model))
    }

    // Keyed on the whole subscribe state; both branches reset it, so each answer is handled once.
    // The subscription answer is the payment page, whose result comes back through resultRecipient.
    LaunchedEffect(model.subscribeStateHolder.value) {
        // The value is read again inside the effect; it is the same value that keyed this run.
        val state = model.subscribeStateHolder.value
        if (!state.subscriptionId.isNullOrEmpty()) {
            // The subscription id is passed as the web page url. Reset follows at once, so
            // returning to the screen does not navigate again.
            navigator.navigate(PaymentWebViewScreenDestination(url = state.subscriptionId))
            model.onEvent(PlanAction.Apply)
        } else if (state.error != null) {
            // A missing payment method shows no toast; the payment methods sheet path is taken so
            // the user can pick one, and choosing one sends Subscribe again.
            if (state.error == ApiError.PaymentMethodNotSelected) {
                showPaymentSheetIfEmpty(paymentModel, paymentMethodSheetState)
            } else {
                // toErrorMessage can return null, in which case the error is dropped silently but
                // still reset below.
                toErrorMessage(activity, state.error)?.let {
                    activity.showMotionToast(message = it, isSuccess = false)
                }
            }
            model.onEvent(PlanAction.Apply)
        }
    }

    // The invoice is saved and opened once, then the state is reset so a recomposition does not
    // save it again.
    LaunchedEffect(model.invoiceStateHolder.value) {
        val state = model.invoiceStateHolder.value
        if (state.responseBody != null) {
            // The active subscription's invoiceId names the saved file. A null uri skips the
            // viewer, but the state is still reset.
            val uri = InvoiceFileSaver.saveInvoice(
                state.responseBody,
                activity,
                model.subscriptionStateHolder.value.activeSubscriptionDetails?.invoiceId.orEmpty()
            )
            uri?.let { navigator.navigate(InvoicePdfViewerDestination.buildRoute(it.toString())) }
            model.onEvent(PlanAction.Reset)
        } else if (state.error != null) {
            // The invoice error is already text and is shown as is, unlike the ApiError values
            // mapped by toErrorMessage.
            activity.showMotionToast(message = state.error, isSuccess = false)
            model.onEvent(PlanAction.Reset)
        }
    }

    // A redeemed voucher swaps the voucher sheet for the success sheet, titled with its message.
    LaunchedEffect(model.primeVoucherStateHolder.value.isRedeem) {
        // isRedeem is nullable: true opens the success sheet, while false keeps the voucher sheet
        // open so it can show the refusal message.
        if (model.primeVoucherStateHolder.value.isRedeem == true) {
            hideSheetAndExpand(voucherSheetState, scaffoldState)
        }
    }

    // A closed voucher sheet keeps the voucher state only after a redemption.
    LaunchedEffect(voucherSheetState.isVisible) {
        // The sheet starts hidden, so this also sends Confirm once when the screen first composes.
        if (!voucherSheetState.isVisible) model.onEvent(PlanAction.Confirm)
    }

    // The sheet opened on the tap has no height while it waits for the first plans (no spinner yet), so it
    // is opened again when plans arrive; a reload with the same plans opens at the tap.
    LaunchedEffect(model.giftPlansStateHolder.value.giftPlans) {
        if (model.giftPlansStateHolder.value.giftPlans != null) showSheetOnObserve(giftPlansSheetState)
    }

    // A gift plans error shows a toast, clears the error and closes the gift sheet.
    LaunchedEffect(model.giftPlansStateHolder.value.error) {
        val error = model.giftPlansStateHolder.value.error
        if (error != null) {
            toErrorMessage(activity, error)?.let {
                activity.showMotionToast(message = it, isSuccess = false)
            }
            // Clearing the error changes this effect's key to null, so the effect runs again and
            // does nothing.
            model.onEvent(PlanAction.Close)
            hideSheetOnDismiss(giftPlansSheetState)
        }
    }

    // The payment page answers here (a card added from the payment methods sheet is handled by
    // that sheet): a paid subscription reloads the prime status and opens the success sheet.
    resultRecipient.onNavResult { result ->
        if (result is NavResult.Value && result.value &&
            paymentModel.addCardStateFlow.value.redirectUrl == null
        ) {
            // Load brings back the new active subscription. The success sheet is expanded in the
            // screen's scope because onNavResult is not a coroutine.
            model.onEvent(PlanAction.Load)
            scope.launch { expandBottomSheet(scaffoldState) }
        }
    }

    // The scaffold holds the page; its sheet is the success panel that opens after a paid
    // subscription or a redeemed voucher.
    BottomSheetScaffold(
        sheetContent = {
            val voucherState = model.primeVoucherStateHolder.value
            if (voucherState.isRedeem == true) {
                // Collapsing from either variant is seen by the collector started above, which
                // clears the voucher state.
                PrimeOnboardingSheetContent(title = voucherState.redeemMsg) {
                    scope.launch { scaffoldState.bottomSheetState.collapse() }
                }
            } else {
                PrimeOnboardingSheetContent {
                    scope.launch { scaffoldState.bottomSheetState.collapse() }
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
        sheetElevation = 5.dp,
        sheetBackgroundColor = Color.White,
        sheetPeekHeight = 0.dp
    ) {
        // The Box stacks the loading overlay over the page.
        Box(modifier = Modifier.fillMaxSize()) {
            // A failed status load replaces the whole page, price section included; Refresh asks
            // for the status again.
            if (model.subscriptionStateHolder.value.error != null) {
                TryAgainScreen { model.onEvent(PlanAction.Refresh) }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The Column's scope is captured here because inside the LazyColumn the
                    // receiver is the lazy item scope; PrimeScreenAnimatedItem receives the
                    // Column's scope instead.
                    val columnScope = this
                    // weight(1f) gives the list all the height the price section leaves, so the
                    // price section stays pinned under it.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        item { PrimeHeader(model) }
                        item {
                            PrimePlanCard(
                                model,
                                onRenewClick = { scope.launch { showExtendSheet(extendSheetState) } },
                                onSelectPlanClick = { scope.launch { showPlanListSheet(planListSheetState) } }
                            )
                        }
                        item(content = PrimeScreenComposables.spacerItemSlot)
                        // While benefits load, a single header placeholder stands in for them;
                        // once loaded, there is one row per benefit, and none for an empty list.
                        if (model.benefitsStateHolder.value.isLoading) {
                            item(content = PrimeScreenComposables.headerSlot)
                        } else {
                            val benefits = model.benefitsStateHolder.value.benefits
                            // One content object serves every benefit row and looks each one up by
                            // index.
                            val benefitContent = PrimeScreenItemsIndexedItemContent(benefits, model)
                            items(benefits.size) { index ->
                                with(benefitContent) { ItemContent(index) }
                            }
                        }
                        item {
                            with(PrimeScreenSubscriptionItem(model)) { ItemContent() }
                        }
                        item {
                            with(PrimeScreenAnimatedItem(columnScope, faqVisible, navigator, activity, model)) {
                                AnimatedItem()
                            }
                        }
                        item {
                            // The gift item gets the gift sheet state and scope so its click can
                            // open that sheet.
                            with(PrimeItemLambda(model, selectedPlan, scope, giftPlansSheetState)) { renderItem() }
                        }
                        // The voucher entry is in the list only while its feature flag is on.
                        if (FeatureFlags.isPrimeVoucherEnabled) {
                            item {
                                with(PrimeFooterItemLambda(scope, voucherSheetState)) { renderItem() }
                            }
                        }
                        item(content = PrimeScreenComposables.spacerLargeSlot)
                    }
                    // The price section sits outside the list. It gets the active-subscription
                    // flag, and with selectedPlan and the navigator it can act on the chosen plan.
                    PrimeScreenPriceItem(selectedPlan, navigator, model, activity)
                        .PriceSection(model.isActivePrimeSubscription())
                }
            }
            // Any request in flight covers the screen.
            if (model.subscribeStateHolder.value.isLoading ||
                model.invoiceStateHolder.value.isLoading ||
                model.primeVoucherStateHolder.value.isLoading ||
                paymentModel.payStateFlow.value.isLoading
            ) {
                // It is drawn last in the Box, so it covers the list and blocks taps while a
                // request runs.
                FullScreenLoading()
            }
        }
    }

    // The sheets are declared after the scaffold so they draw above it; their empty content lambdas
    // add nothing but the sheet itself.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentMethodsBottomSheet(Division.PRIME, navigator, resultRecipient, paymentModel) {
                // Choosing a method closes the sheet and sends Subscribe again. The two flags
                // compare the activity's current route with the side menu and checkout
                // destinations.
                scope.launch { hideSheetOnSelection(paymentMethodSheetState) }
                model.onEvent(
                    PlanAction.Subscribe(
                        fromPrimePage = activity.getCurrentRoute() == SideMenuScreenDestination.route,
                        fromCheckoutPage = activity.getCurrentRoute() == CheckoutScreenDestination.route
                    )
                )
            }
        },
        sheetState = paymentMethodSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            val plans = model.subscriptionStateHolder.value.availablePrimePlan?.filterNotNull()
            val currentPlan = selectedPlan.value
            if (plans != null && currentPlan != null) {
                // The list is shown only when both the plans and a selected plan exist; null
                // entries from the server are dropped first.
                PrimePlanList(
                    Modifier.padding(start = 14.dp, top = 30.dp, end = 14.dp, bottom = ThemeSizes.appBarHeight),
                    plans,
                    currentPlan
                ) { plan ->
                    model.setSelectedPrimePlan(plan)
                    // The selection changes first, then the benefits of the new plan are requested
                    // by its id, so the list below follows the card.
                    model.onEvent(PlanAction.GetPlanBenefits(plan.id))
                    scope.launch { hideSheetOnSelection(planListSheetState) }
                }
            }
        },
        sheetState = planListSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            val plans = model.subscriptionStateHolder.value.availablePrimePlan?.filterNotNull()
            val currentPlan = selectedPlan.value
            if (plans != null && currentPlan != null) {
                // Picking a plan here only changes the selection. The confirm callback subscribes
                // to whatever is selected at that moment, using the same route flags as the
                // payment sheet.
                ExtendSubscriptionSheet(
                    stringResource(StringResourceIds.renewNowLabel),
                    plans,
                    currentPlan,
                    { plan -> model.setSelectedPrimePlan(plan) },
                    {
                        scope.launch { hideModalSheet(extendSheetState) }
                        model.onEvent(
                            PlanAction.Subscribe(
                                fromPrimePage = activity.getCurrentRoute() == SideMenuScreenDestination.route,
                                fromCheckoutPage = activity.getCurrentRoute() == CheckoutScreenDestination.route
                            )
                        )
                    }
                )
            }
        },
        sheetState = extendSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            GiftPlansSheetContent(
                model.giftPlansStateHolder.value,
                { model.onEvent(PlanAction.OnGiftPlanSelected(it)) },
                {
                    // The sheet hides and the click is logged even when no gift plan is selected;
                    // navigation to the gift screen happens only with a selection, carrying its
                    // planId and price.
                    scope.launch { hideSheetOnDismiss(giftPlansSheetState) }
                    model.logGiftPrimeClicked()
                    model.giftPlansStateHolder.value.selectedGiftPlan?.let { giftPlan ->
                        navigator.navigate(
                            PrimeGiftScreenDestination.buildRoute(PrimePlanInfo(giftPlan.planId, giftPlan.price))
                        )
                    }
                }
            )
        },
        sheetState = giftPlansSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    ) {}

    // The voucher sheet has no custom shape or background, unlike the other four sheets.
    ModalBottomSheetLayout(
        sheetContent = {
            val voucherState = model.primeVoucherStateHolder.value
            PrimeVoucherBottomSheet(
                onRedeemClick = { model.onEvent(PlanAction.Submit) },
                // An error wins; a refused voucher shows the server's message.
                message = voucherState.error?.let { toErrorMessage(activity, it) }
                    ?: voucherState.redeemMsg.takeIf { voucherState.isRedeem == false },
                isValid = voucherState.isRedeem,
                voucherCode = voucherState.voucherCode,
                onVoucherTextChange = { model.onEvent(PlanAction.OnPrimeVoucherChange(it)) }
            )
        },
        sheetState = voucherSheetState
    ) {}
}

/**
 * The partner restaurants' logos scroll behind the Prime icon. Pages load as the grid nears its end
 * until every partner is in; then the grid scrolls by itself.
 */
@Composable
private fun PrimeHeader(model: PrimeViewModel) {
    val partners = model.partnersStateHolder.value
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
    ) {
        // Auto-scrolling is enabled only once endReached is set, and gridColumns is passed as the
        // seed. Each page request is sent as the Dismiss action.
        AutoScrollingLazyRow(
            list = partners.partners,
            autoScroll = partners.endReached,
            isLoading = partners.isLoading,
            seed = partners.gridColumns,
            modifier = Modifier.fillMaxSize(),
            getNextPage = { model.onEvent(PlanAction.Dismiss) },
            itemContent = PrimeScreenComposables.primeItemSlot
        )
        // The icon is drawn after the row, so it sits over the scrolling logos at the bottom
        // center.
        PrimeLargeIcon(Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * One card at a time: the placeholder while the status loads, the active plan for a subscriber,
 * the selected plan otherwise.
 */
@Composable
private fun PrimePlanCard(model: PrimeViewModel, onRenewClick: () -> Unit, onSelectPlanClick: () -> Unit) {
    val state = model.subscriptionStateHolder.value
    val selectedPlan = model.selectedPlanStateHolder.value
    if (state.isLoading) {
        // The placeholder content is built from the model and draws with the brush that
        // BaseShimmer passes in.
        val placeholder = BrushBackgroundLambda(model)
        BaseShimmer { brush -> placeholder.renderBrush(brush) }
    } else if (state.activeSubscriptionDetails != null) {
        ActivePrimePlan(state.activeSubscriptionDetails, onRenewClick)
    } else if (selectedPlan != null) {
        // With no active subscription and no selected plan, nothing is drawn in the card slot.
        AvailablePrimePlan(selectedPlan, onSelectPlanClick)
    }
}
