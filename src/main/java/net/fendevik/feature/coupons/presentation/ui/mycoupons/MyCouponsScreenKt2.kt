/*
 * Renders the coupons screen from a view model's state. The route gets the view model from Koin,
 * and the screen collects its uiState and wraps handleEvent as an action callback. A dispatcher
 * then shows a loading, error or content view. The content keeps the selected tab and the
 * bottom-sheet flag in saveable local state and lists the active or expired coupons for that tab.
 * A coupon click sends CouponClicked and then raises the flag, and dismissing the sheet sends
 * SheetDismissed and clears it.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import org.koin.androidx.compose.koinViewModel
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import net.fendevik.core.ui.loading.Loading
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.common.extensions.isNotNull
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.CouponStatus
import net.fendevik.feature.coupons.presentation.data.CouponTab
import net.fendevik.feature.coupons.presentation.data.UiCoupon
import net.fendevik.feature.coupons.presentation.ui.mycoupons.components.MyCouponsList
import net.fendevik.feature.coupons.presentation.ui.mycoupons.components.TextTabRow
import net.fendevik.feature.coupons.presentation.ui.mycoupons.components.CouponsDetailsSheet
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsAction
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsState
import net.fendevik.feature.coupons.presentation.ui.mycoupons.manipulator.MyCouponsViewModel

@Composable
fun MyCouponsRoute(
    model: MyCouponsViewModel = koinViewModel()
) {
    MyCouponsScreen(model = model)
}

@Composable
private fun MyCouponsScreen(
    model: MyCouponsViewModel
) {
    // The State object itself is passed down, so each child reads uiState.value where it needs it
    // rather than receiving a snapshot taken here.
    val uiState = model.uiState.collectAsState()
    // Keyed on the model, so the same lambda instance survives recompositions and is rebuilt only
    // if a different view model arrives.
    val onAction = remember(model) {
        { action: MyCouponsAction -> model.handleEvent(action) }
    }

    HandleMyCouponsState(
        uiState = uiState,
        onAction = onAction
    )
}

@Composable
private fun CouponsView(list: List<UiCoupon>,status: CouponStatus, onCouponSelected: (UiCoupon) -> Unit) {
    // Rebuilt only when onCouponSelected changes, and the parent already remembers that callback.
    val onCouponClick = remember(onCouponSelected) {
        { coupon: UiCoupon -> onCouponSelected(coupon) }
    }

    // An empty list shows the no-coupons message instead of an empty list component.
    return if (list.isEmpty()) {
        EmptyView()
    } else {
        MyCouponsList(
            couponStatus = status,
            couponsList = list,
            onMyCouponClicked = onCouponClick
        )
    }
}

@Composable
private fun EmptyView() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(StringRes.noCouponsMessage),
            color = EvolvTheme.colors.content.heading,
            style = EvolvTheme.typography.heading.xLarge
        )
    }

}

@Composable
private fun HandleMyCouponsState(
    uiState: State<MyCouponsState>,
    onAction: (MyCouponsAction) -> Unit
) {
    // Order decides precedence: a state that is both loading and failed shows Loading, and an
    // error hides any data. When the state is not loading, has no error and has null data, nothing
    // is drawn.
    when {
        uiState.value.isLoading -> {
            Loading()
        }

        // The non-null assertion below depends on this check having just read the same state
        // value.
        uiState.value.error != null -> {
            FendevikError(
                error = uiState.value.error!!,
                retryAction = { onAction(MyCouponsAction.RetryClicked) }
            )
        }

        // Content is shown only once the coupons data has been loaded
        uiState.value.data != null -> {
            MyCouponsContent(
                uiState = uiState,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun MyCouponsContent(
    uiState: State<MyCouponsState>,
    onAction: (MyCouponsAction) -> Unit
) {
    // rememberSaveable keeps the chosen tab and the sheet flag across configuration changes. The
    // screen starts on the AVAILABLE tab with the sheet hidden.
    val selectedTab = rememberSaveable { mutableStateOf(CouponStatus.AVAILABLE) }
    val sheetVisible = rememberSaveable { mutableStateOf(false) }
    val couponsGroup = uiState.value.data

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(EvolvTheme.colors.bg.secondary.color)
            .padding(horizontal = EvolvTheme.spacing.large)
    ) {
        Column {
            // Tabs are rebuilt on each composition, and isSelected is derived from selectedTab.
            // For example, after the expired tab is tapped, selectedTab holds EXPIRED and only the
            // second tab reports isSelected true.
            val tabs = listOf(
                CouponTab(
                    couponType = CouponStatus.AVAILABLE,
                    couponName = stringResource(StringRes.availableTabTitle),
                    isSelected = selectedTab.value == CouponStatus.AVAILABLE
                ),
                CouponTab(
                    couponType = CouponStatus.EXPIRED,
                    couponName = stringResource(StringRes.expiredTabTitle),
                    isSelected = selectedTab.value == CouponStatus.EXPIRED
                )
            )

            // The key is the saved MutableState object, which stays the same instance, so this
            // lambda is built once and only writes the tapped tab's couponType.
            val onTabSelected = remember(selectedTab) {
                { tab: CouponTab ->
                    selectedTab.value = tab.couponType
                }
            }

            TextTabRow(
                tabsList = tabs,
                onTabClick = onTabSelected
            )

            // Both branches wire clicks the same way and differ only in the list read from the
            // state and the status passed down.
            when (selectedTab.value) {
                CouponStatus.AVAILABLE -> {
                    // The action is sent before the flag is raised, so the view model gets the
                    // click in the same handler that asks for the sheet.
                    val onCouponClick = remember(sheetVisible, onAction) {
                        { coupon: UiCoupon ->
                            onAction(MyCouponsAction.CouponClicked(coupon))
                            sheetVisible.value = true
                        }
                    }
                    CouponsView(
                        list = uiState.value.activeCoupons,
                        status = CouponStatus.AVAILABLE,
                        onCouponSelected = onCouponClick
                    )
                }

                CouponStatus.EXPIRED -> {
                    val onCouponClick = remember(sheetVisible, onAction) {
                        { coupon: UiCoupon ->
                            onAction(MyCouponsAction.CouponClicked(coupon))
                            sheetVisible.value = true
                        }
                    }
                    CouponsView(
                        list = uiState.value.expiredCoupons,
                        status = CouponStatus.EXPIRED,
                        onCouponSelected = onCouponClick
                    )
                }
            }
        }

        // Both conditions must hold. After a click the flag is true, but if selectedCoupon is
        // still null nothing is drawn until the state provides one. The assertion at the detail
        // sheet relies on this check.
        if (sheetVisible.value && uiState.value.selectedCoupon.isNotNull()) {
            // On dismissal the view model is told first, then the local flag is cleared so the
            // sheet is removed on the next composition.
            FendevikBottomSheet(
                onDismissRequest = {
                    onAction(MyCouponsAction.SheetDismissed)
                    sheetVisible.value = false
                },
                contentPadding = PaddingValues(
                    start = EvolvTheme.spacing.medium,
                    top = EvolvTheme.spacing.small,
                    end = EvolvTheme.spacing.medium,
                    bottom = EvolvTheme.spacing.medium
                )
            ) {
                // The status passed to the sheet comes from the selected tab, not from the coupon
                // itself.
                CouponsDetailsSheet(
                    couponDetails = uiState.value.selectedCoupon!!,
                    couponStatus = selectedTab.value
                )
            }
        }
    }
}
