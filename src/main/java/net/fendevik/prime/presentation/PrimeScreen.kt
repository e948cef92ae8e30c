package net.fendevik.prime.presentation

import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.core.HomeActivity
import net.fendevik.core.LocalHomeActivity
import net.fendevik.core.basecomponents.BackButton
import net.fendevik.core.basecomponents.FullScreenLoading
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.core.basecomponents.OverlayLoading
import net.fendevik.core.payment.domain.model.Division
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.payment.presentation.components.PaymentMethodsBottomSheet
import net.fendevik.core.shareddomain.exceptions.Failure
import net.fendevik.core.theme.bottomSheetBottomPadding
import net.fendevik.core.util.InvoiceFileSaver
import net.fendevik.core.util.gradientBackground
import net.fendevik.core.util.mainScreenRoute
import net.fendevik.core.validation.auth.getErrorMessage
import net.fendevik.destinations.CheckoutScreenDestination
import net.fendevik.destinations.InvoicePdfViewerDestination
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.PrimeGiftScreenDestination
import net.fendevik.destinations.SearchResultsScreenDestination
import net.fendevik.destinations.SideMenuScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.prime.domain.model.PrimePlan
import net.fendevik.prime.presentation.components.AutoScroll
import net.fendevik.prime.presentation.components.ChangePlanSheetContent
import net.fendevik.prime.presentation.components.GiftPlansSheetContent
import net.fendevik.prime.presentation.components.PrimeBannerItem
import net.fendevik.prime.presentation.components.PrimeBenefitItem
import net.fendevik.prime.presentation.components.PrimeBenefitsHeader
import net.fendevik.prime.presentation.components.PrimeBenefitsLoading
import net.fendevik.prime.presentation.components.PrimeFooter
import net.fendevik.prime.presentation.components.PrimeFooterSpace
import net.fendevik.prime.presentation.components.PrimeGiftCard
import net.fendevik.prime.presentation.components.PrimeLoadingPlaceholder
import net.fendevik.prime.presentation.components.PrimeLogo
import net.fendevik.prime.presentation.components.PrimePlanDescription
import net.fendevik.prime.presentation.components.PrimePlanList
import net.fendevik.prime.presentation.components.PrimeSuccessSheetContent
import net.fendevik.prime.presentation.components.PrimeTermsAndConditions
import net.fendevik.prime.presentation.components.PrimeVoucherBottomSheet
import net.fendevik.prime.presentation.components.PrimeVoucherCard
import net.fendevik.prime.presentation.components.SelectedPlanCard
import net.fendevik.prime.presentation.components.SubscriptionDetails
import net.fendevik.primegift.domain.model.PrimePlanInfo
import net.fendevik.restaurants.presentation.components.TryAgainScreen
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PrimeScreen(
    navigator: DestinationsNavigator,
    resultRecipient: ResultRecipient<PaymentWebViewScreenDestination, Boolean>,
    model: PrimeViewModel = hiltViewModel(),
    paymentModel: PaymentViewModel = hiltViewModel()
) {
    // These state holders are captured once per composition lifetime, and their .value is read
    // later so updates still recompose.
    val selectedPlan = remember { model.selectedPlan }
    val voucherState = remember { model.voucherState }
    val giftPlansState = remember { model.giftPlansState }
    val activity = LocalHomeActivity.current as HomeActivity
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )
    val scope = rememberCoroutineScope()
    val bannersState = model.bannersState
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val planListSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val plansSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val voucherSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val giftPlansSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // remember is keyed on the prime state, and derivedStateOf also tracks the reads inside
    // hasPlanDescription. Either a new subscription or a new selected plan recomputes the flag.
    val showPlanDescription = remember(model.primeState.value) {
        derivedStateOf { hasPlanDescription(model, selectedPlan) }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Hides the payment methods sheet when the screen is paused or comes back while it is open
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                scope.launch(Dispatchers.Main) {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // invokeOnCompletion runs whether hide() finishes or is cancelled, and the
                    // error argument is not read, so every pause resets both pay and subscribe
                    // state.
                    onPaymentFailed(paymentModel = paymentModel, model = model, error = it)
                }
            } else if (event == Lifecycle.Event.ON_START && sheetState.isVisible) {
                scope.launch(Dispatchers.Main) {
                    sheetState.hide()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Keyed on the sheet value, so this runs on every show and hide. A hidden sheet that still
    // holds a payment reference with no pending payment means the sheet was closed without paying,
    // so the subscribe state is cleared.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden &&
            model.subscribeState.value.paymentReference != null &&
            paymentModel.pendingPayment.value == null
        ) {
            model.onEvent(PrimeEvent.ResetSubscribeState)
        }
    }

    // Keyed on isApplied, so this runs only when the flag changes. Moving to true swaps the
    // voucher sheet for the success sheet, which then shows the voucher message as its title.
    LaunchedEffect(voucherState.value.isApplied) {
        if (voucherState.value.isApplied == true) {
            scope.launch {
                voucherSheetState.hide()
                scaffoldState.bottomSheetState.expand()
            }
        }
    }

    // snapshotFlow emits once per distinct sheet value, so the view model sees each expand and
    // collapse of the success sheet.
    LaunchedEffect(scaffoldState.bottomSheetState) {
        snapshotFlow { scaffoldState.bottomSheetState.currentValue }
            .collect { model.onSuccessSheetValueChanged(it) }
    }

    // Keyed on the whole subscribe state, so every new value reruns this. A payment reference
    // leaves the state alone, because onPay below still reads that reference. Only the error
    // branch resets it.
    LaunchedEffect(model.subscribeState.value) {
        if (!model.subscribeState.value.paymentReference.isNullOrEmpty()) {
            scope.launch {
                paymentModel.getPaymentMethods(Division.PRIME)
                sheetState.show()
            }
        } else if (model.subscribeState.value.error != null) {
            val error = model.subscribeState.value.error
            if (error is Failure.PaymentMethodRequired) {
                // Payment methods are fetched only when none are loaded yet. The sheet opens
                // either way.
                if (paymentModel.paymentMethodsState.value.paymentMethods.isEmpty()) {
                    paymentModel.getPaymentMethods(Division.PRIME)
                }
                scope.launch { sheetState.show() }
            } else if (error !is Failure.Silent) {
                getErrorMessage(activity, model.subscribeState.value.error)?.let {
                    activity.showMotionToast(message = it, isSuccess = false)
                }
            }
            model.onEvent(PrimeEvent.ResetSubscribeState)
        }
    }

    // Keyed on the whole payment state. Both branches reset it afterwards, so the same response or
    // error is handled once.
    LaunchedEffect(paymentModel.paymentState.value) {
        if (paymentModel.paymentState.value.response != null) {
            val response = paymentModel.paymentState.value.response
            // A redirect URL hands payment to the web view, and its result comes back through
            // resultRecipient. Without one, payment is finished here, so the plan is refreshed and
            // the success sheet opens.
            if (!response?.redirectUrl.isNullOrEmpty()) {
                navigator.navigate(
                    PaymentWebViewScreenDestination(url = paymentModel.paymentState.value.response!!.redirectUrl)
                )
            } else {
                model.onEvent(PrimeEvent.Refresh)
                scope.launch { scaffoldState.bottomSheetState.expand() }
            }
            model.onEvent(PrimeEvent.ResetSubscribeState)
            paymentModel.resetPayState()
        } else if (paymentModel.paymentState.value.error != null) {
            if (paymentModel.paymentState.value.error !is Failure.Silent) {
                getErrorMessage(activity, paymentModel.paymentState.value.error)?.let {
                    activity.showMotionToast(message = it, isSuccess = false)
                }
            }
            paymentModel.resetPayState()
            model.onEvent(PrimeEvent.ResetSubscribeState)
        }
    }

    // The invoice file is saved and opened once, then the state is reset so a recomposition does
    // not save it again.
    LaunchedEffect(model.invoiceState.value) {
        if (model.invoiceState.value.invoiceFile != null) {
            val uri: Uri = InvoiceFileSaver.saveInvoice(
                model.invoiceState.value.invoiceFile!!,
                activity,
                model.primeState.value.subscription?.plan?.id.toString()
            )
            navigator.navigate(InvoicePdfViewerDestination(uri.toString()))
            model.onEvent(PrimeEvent.ResetInvoiceState)
        } else if (!model.invoiceState.value.errorMessage.isNullOrEmpty()) {
            activity.showMotionToast(message = model.invoiceState.value.errorMessage!!, isSuccess = false)
            model.onEvent(PrimeEvent.ResetInvoiceState)
        }
    }

    // Any gift plans error shows a toast, clears the error and closes the gift sheet, so the
    // effect does not fire twice for one error.
    LaunchedEffect(giftPlansState.value.error) {
        if (giftPlansState.value.error != null) {
            getErrorMessage(activity, giftPlansState.value.error)?.let {
                activity.showMotionToast(message = it, isSuccess = false)
            }
            model.onEvent(PrimeEvent.ResetGiftPlansState)
            scope.launch { giftPlansSheetState.hide() }
        }
    }

    resultRecipient.onNavResult { result ->
        handlePaymentResult(paymentModel, activity, model, scope, scaffoldState, result)
    }

    BottomSheetScaffold(
        sheetContent = {
            val title = if (voucherState.value.isApplied == true) {
                voucherState.value.message
            } else {
                stringResource(R.string.prime_subscribed_successfully)
            }
            PrimeSuccessSheetContent(title) {
                navigator.navigate(
                    SearchResultsScreenDestination(
                        SearchQuery(id = -1, name = "PRIME", type = SearchType.ByBanner)
                    )
                ) {
                    // popUpTo keeps the main screen route and drops the entries above it, so back
                    // from the results goes to the main screen.
                    popUpTo(mainScreenRoute())
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetShape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
        sheetElevation = 5.dp,
        sheetBackgroundColor = MaterialTheme.colors.background,
        sheetPeekHeight = 0.dp
    ) {
        // The Box stacks the loading overlays drawn below on top of the page column.
        Box {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                if (model.primeState.value.error != null) {
                    TryAgainScreen { model.onEvent(PrimeEvent.Retry) }
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The header takes 30% of the column height.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.3f)
                        ) {
                            if (bannersState.value.banners.isNotEmpty()) {
                                AutoScroll(
                                    bannersState.value.banners,
                                    bannersState.value.isAutoScrollEnabled,
                                    bannersState.value.isInfinite,
                                    bannersState.value.scrollDelay,
                                    Modifier.fillMaxWidth(),
                                    { model.onEvent(PrimeEvent.BannerClicked) }
                                ) { banner ->
                                    PrimeBannerItem(banner)
                                }
                            }
                            // The gradient is drawn after the banners so it sits over them. The
                            // back button and logo come later, so they sit above the gradient.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                                    .gradientBackground(
                                        listOf(
                                            Color.Transparent,
                                            Color(0xFFFFB800).copy(alpha = 0.4f),
                                            Color(0xFFFF0000).copy(alpha = 0.6f)
                                        ),
                                        85f
                                    )
                            )
                            BackButton(
                                navigator,
                                Modifier
                                    .align(Alignment.TopCenter)
                                    .padding(top = 30.dp),
                                backgroundColor = Color.Transparent
                            )
                            PrimeLogo(Modifier.align(Alignment.BottomCenter))
                        }
                        // Shows one state at a time: loading first, then an active subscription,
                        // then the plan chosen for purchase.
                        if (model.primeState.value.isLoading) {
                            BaseShimmer {
                                PrimeLoadingPlaceholder(model)
                            }
                        } else if (model.primeState.value.subscription != null) {
                            model.primeState.value.subscription?.let { subscription ->
                                SubscriptionDetails(subscription) {
                                    model.onEvent(PrimeEvent.ChangePlanClicked)
                                    scope.launch { plansSheetState.show() }
                                }
                            }
                        } else if (selectedPlan.value != null) {
                            SelectedPlanCard(selectedPlan.value!!) {
                                scope.launch { planListSheetState.show() }
                            }
                        }
                        LazyColumn(
                            modifier = Modifier.padding(horizontal = 20.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            item { PrimeBenefitsHeader() }
                            if (model.benefitsState.value.isLoading) {
                                item { PrimeBenefitsLoading() }
                            } else if (model.benefitsState.value.benefits.isNotEmpty()) {
                                // The index is part of the key so that benefits with the same
                                // title still get unique keys.
                                itemsIndexed(
                                    model.benefitsState.value.benefits,
                                    key = { index, benefit -> "$index.${benefit.title}" }
                                ) { _, benefit ->
                                    PrimeBenefitItem(benefit, model)
                                }
                            }
                            item {
                                PrimeGiftCard(model, selectedPlan.value) {
                                    scope.launch { giftPlansSheetState.show() }
                                }
                            }
                            // The voucher entry is added to the list only when the feature flag is
                            // on.
                            if (FeatureFlags.isPrimeVoucherEnabled) {
                                item {
                                    PrimeVoucherCard {
                                        scope.launch { voucherSheetState.show() }
                                    }
                                }
                            }
                            item {
                                AnimatedVisibility(visible = showPlanDescription.value) {
                                    PrimePlanDescription(navigator, activity, model)
                                }
                            }
                            item { PrimeTermsAndConditions(model) }
                            item { PrimeFooterSpace() }
                        }
                    }
                    AnimatedContent(
                        targetState = model.footerState,
                        modifier = Modifier.padding(top = 6.dp, bottom = 28.dp),
                        label = ""
                    ) { footerState ->
                        PrimeFooter(footerState, selectedPlan.value, navigator, model, activity)
                    }
                }
            }
            // Any of the three in-flight requests covers the screen.
            if (model.subscribeState.value.isLoading ||
                paymentModel.paymentState.value.isLoading ||
                model.invoiceState.value.isLoading
            ) {
                FullScreenLoading()
            }
            if (voucherState.value.isLoading) {
                OverlayLoading()
            }
            // This runs during composition, so it repeats on every recomposition while the voucher
            // sheet is hidden.
            if (!voucherSheetState.isVisible) {
                model.onEvent(PrimeEvent.VoucherSheetHidden)
                keyboardController?.hide()
            }
        }
    }

    // The payment sheets are declared after the scaffold so they draw above it. Their empty
    // content lambdas mean they add nothing but the sheet itself.
    ModalBottomSheetLayout(
        sheetContent = {
            PaymentMethodsBottomSheet(
                Division.PRIME,
                navigator,
                resultRecipient,
                onPay = {
                    scope.launch(Dispatchers.Main) { sheetState.hide() }
                    paymentModel.pay(
                        Division.PRIME,
                        model.subscribeState.value.paymentReference ?: "test",
                        selectedPlan.value?.price ?: 0.0
                    )
                }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White
    ) {}

    val plans = model.primeState.value.plans
    // The plan list sheet is composed only once plans have loaded. Until then planListSheetState
    // has no layout attached.
    if (plans != null) {
        ModalBottomSheetLayout(
            sheetContent = {
                val currentPlan = selectedPlan.value
                if (currentPlan != null) {
                    PrimePlanList(
                        Modifier.padding(
                            start = 14.dp,
                            top = 30.dp,
                            end = 14.dp,
                            bottom = bottomSheetBottomPadding
                        ),
                        plans,
                        currentPlan
                    ) { plan ->
                        model.selectPlan(plan)
                        // The plan is stored locally first, then the event tells the view model
                        // which plan id was picked.
                        model.onEvent(PrimeEvent.PlanSelected(plan.id))
                        scope.launch { planListSheetState.hide() }
                    }
                }
            },
            sheetState = planListSheetState,
            sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            sheetBackgroundColor = Color.White
        ) {}
    }

    ModalBottomSheetLayout(
        sheetContent = {
            val planOptions = model.primeState.value.plans
            if (planOptions != null) {
                val currentPlan = selectedPlan.value
                if (currentPlan != null) {
                    ChangePlanSheetContent(
                        stringResource(R.string.change_plan),
                        planOptions,
                        currentPlan,
                        { plan -> model.selectPlan(plan) },
                        {
                            // The flags tell the view model whether the host activity's current
                            // route is the side menu or checkout.
                            model.onEvent(
                                PrimeEvent.ChangePlan(
                                    activity.currentRoute == SideMenuScreenDestination.route,
                                    activity.currentRoute == CheckoutScreenDestination.route
                                )
                            )
                            scope.launch { plansSheetState.hide() }
                        }
                    )
                }
            }
        },
        sheetState = plansSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            PrimeVoucherBottomSheet(
                { model.onEvent(PrimeEvent.CloseVoucherSheet) },
                getErrorMessage(activity, voucherState.value.error),
                voucherSheetState.isVisible,
                voucherState.value.voucherCode,
                { voucherText -> model.onEvent(PrimeEvent.ApplyVoucher(voucherText)) }
            )
        },
        sheetState = voucherSheetState
    ) {}

    ModalBottomSheetLayout(
        sheetContent = {
            GiftPlansSheetContent(
                giftPlansState.value,
                { model.onEvent(PrimeEvent.GiftPlanSelected(it)) },
                {
                    scope.launch { giftPlansSheetState.hide() }
                    model.clearGiftPlans()
                    val giftPlan = giftPlansState.value.selectedPlan
                    if (giftPlan != null) {
                        navigator.navigate(
                            PrimeGiftScreenDestination(PrimePlanInfo(giftPlan.id, giftPlan.name))
                        )
                    }
                }
            )
        },
        sheetState = giftPlansSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    ) {}
}

/**
 * Handles results from PaymentWebViewScreenDestination, which serves both adding a card and paying
 * for a subscription.
 */
@OptIn(ExperimentalMaterialApi::class)
private fun handlePaymentResult(
    paymentModel: PaymentViewModel,
    activity: HomeActivity,
    model: PrimeViewModel,
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldState,
    result: NavResult<Boolean>
) {
    when (result) {
        // A cancelled navigation needs no action.
        NavResult.Canceled -> Unit
        is NavResult.Value -> if (paymentModel.addCardState.value.redirectUrl != null) {
            if (result.value) {
                activity.showMotionToast(
                    activity.getString(R.string.add_card),
                    activity.getString(R.string.card_added_successfully),
                    isSuccess = true
                )
                // Reloads the list so the new card shows in the payment sheet.
                paymentModel.getPaymentMethods(Division.PRIME)
            } else {
                activity.showMotionToast(
                    activity.getString(R.string.add_card),
                    activity.getString(R.string.card_add_failed),
                    isSuccess = false
                )
            }
        } else if (result.value) {
            model.onEvent(PrimeEvent.Refresh)
            scope.launch { scaffoldState.bottomSheetState.expand() }
        }
    }
}

// True when either the current subscription plan or the selected plan has a description
private fun hasPlanDescription(model: PrimeViewModel, selectedPlan: MutableState<PrimePlan?>): Boolean {
    // True when either the current subscription's plan or the selected plan has a non-empty
    // description. With no subscription and no selected plan, it is false.
    return !model.primeState.value.subscription?.plan?.description.isNullOrEmpty() ||
        !selectedPlan.value?.description.isNullOrEmpty()
}

/**
 * Returns both view models to idle so a new subscribe attempt starts clean.
 */
private fun onPaymentFailed(paymentModel: PaymentViewModel, model: PrimeViewModel, error: Throwable?) {
    paymentModel.resetPayState()
    model.onEvent(PrimeEvent.ResetSubscribeState)
}
