package net.fendevik.cart.countdown.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.cart.status.presentation.components.OrderAcceptedBottomSheet
import net.fendevik.cart.status.presentation.components.OrderDeclined
import net.fendevik.featureFlags.FeatureFlags

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun OrderStatusScreen(
    cartState: () -> String,
    cartId: String?,
    rejectReason: String?,
    onNewCartClicked: () -> Unit,
    onOrderAgain: () -> Unit,
    onOrderAgainWhenRejected: () -> Unit,
    onReturnToMenuClicked: () -> Unit,
    onHomePage: () -> Unit,
    onOrderAccepted: () -> Unit,
    onOrderTimedOut: () -> Unit
) {
    // Returning false from confirmValueChange refuses user-driven state changes, so the sheet
    // can't be swiped or tapped away.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { false }
    )

    val scope = rememberCoroutineScope()
    // These flags persist across recompositions, so they keep their value until the effect resets
    // them.
    val isRejectedCartVisible = remember { mutableStateOf(false) }
    val isTimedOutCartVisible = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Declined and timed-out states raise their flags; accepted and in-way states show the sheet
        LaunchedEffect(key1 = cartState(), block = {

            when (cartState()) {
                "STATE_IN_WAY" -> {}
                "STATE_ACCEPTED" -> {}

                "STATE_DECLINED" -> {
                    isRejectedCartVisible.value = true
                    // Returning early skips showing the sheet and leaves the timed-out flag
                    // unchanged.
                    return@LaunchedEffect
                }

                "STATE_TIME_OUT" -> {
                    isTimedOutCartVisible.value = true
                    return@LaunchedEffect
                }

                else -> return@LaunchedEffect
            }
            isRejectedCartVisible.value = false
            isTimedOutCartVisible.value = false
            modalSheetState.show()
        })

        if (isRejectedCartVisible.value) {

            val timeout = ""
            val rejectResponse = rejectReason.orEmpty()
            // This is true only when flag 03 is on and either 50 or 48 is on. For example, 03 on,
            // 50 off and 48 on gives true.
            val rejectionTryAgainAnalytics =
                FeatureFlags.isPermanentlyEnabled03
                        && (FeatureFlags.isRemoteFeature50
                        || FeatureFlags.isRemoteFeature48)

            // When the flags are off, the timeout message stays an empty string.
            val timeoutMessage =
                if (rejectionTryAgainAnalytics) stringResource(StringResourceIds.declined_timeout_message) else timeout

            val tryAgainBtnText =
                stringResource(
                    if (rejectionTryAgainAnalytics) StringResourceIds.declined_try_again_text else
                        StringResourceIds.declined_default_button_text
                )

            OrderDeclined(
                rejectionReason = rejectResponse,
                title = timeoutMessage,
                message = tryAgainBtnText,
                onPrimaryClick = if (cartId == null) null else onOrderAgainWhenRejected,
                onSecondaryClick = onHomePage,
                onClick = { onReturnToMenuClicked() }
            )
        }

        // This runs inside composition, so it fires again on each recomposition while the flag
        // stays true.
        if (isTimedOutCartVisible.value) onOrderTimedOut.invoke()
    }

    ModalBottomSheetLayout(
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        sheetContent = {
            OrderAcceptedBottomSheet(
                isPlaying = true,
                message = stringResource(id = StringResourceIds.order_accepted_notice)
            ) {
                // Acceptance is ignored once the order has been declined or has timed out.
                if (it && !isRejectedCartVisible.value && !isTimedOutCartVisible.value) {
                    scope.launch {
                        // hide() suspends until the sheet is closed, so onOrderAccepted runs after
                        // it.
                        modalSheetState.hide()
                        onOrderAccepted.invoke()
                    }
                }
            }
        }, content = {}
    )
}
