/*
 * Renders a row with a quantity stepper and an add-to-cart button for an item detail screen. The
 * stepper keeps the chosen quantity in remembered local state, starting at 1, and reports each
 * change as MenuItemQuantityChanged. A button click always sends RefreshEvent first. It then
 * either sends CheckoutEvent and calls onAddToCart, or launches ScrollToIndexEffect with the menu
 * list state when a section index is set. Each click plays a click or an error vibration pattern
 * to match the outcome.
 */
package net.fendevik.feature.grocery

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.stepper.StepperProperties
import com.fendevik.evolv.components.stepper.Stepper
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.rememberCoroutineScope
import net.fendevik.core.common.extensions.isNotNull
import net.fendevik.core.common.extensions.isNull

@Composable
fun AddToCartSection(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    state: MenuItemDetailsState,
    onMenuItemDetailsEvents: (GroceryUiEvent) -> Unit,
    menuScrollState: LazyListState,
    onAddToCart: (() -> Unit)? = null
) {
    // Starts at 1, which matches the stepper's min; the value lives only in this composition and
    // is not read back from state.
    val quantityState = remember { mutableIntStateOf(1) }
    val coroutineScope = rememberCoroutineScope()
    // getSystemService can return null, which is why onAddToCartClick takes a nullable vibrator
    // and checks it before vibrating.
    val vibrator =
        ContextCompat.getSystemService(LocalContext.current, Vibrator::class.java)
    // Both branches of onAddToCartClick assign this before vibrating, so the initial click pattern
    // is never what decides the feedback.
    val vibrationPattern = remember { mutableStateOf(VibrationPatterns.clickPattern) }
    val spaces = EvolvTheme.spacing
    Box(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = spaces.edgePadding, start = spaces.edgePadding, bottom = spaces.bottomPadding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // max is Int.MAX_VALUE, so only the lower bound of 1 limits the quantity.
            Stepper(
                value = quantityState.intValue,
                min = 1,
                max = Int.MAX_VALUE,
                modifier = Modifier.padding(
                    top = spaces.edgePadding,
                    end = spaces.edgePadding,
                    bottom = spaces.verticalPadding
                ),
                style = StepperProperties.Style.Tinted,
                onValueChange = { value ->
                    onStepperValueChanged(onMenuItemDetailsEvents, quantityState, value)
                }
            )

            // Because enabled defaults to false, the button stays disabled unless the caller
            // passes true.
            Button(
                onClick = {
                    onAddToCartClick(
                        onEvent = onMenuItemDetailsEvents,
                        state = state,
                        onAddToCart = onAddToCart,
                        coroutineScope = coroutineScope,
                        vibrator = vibrator,
                        vibrationPattern = vibrationPattern,
                        listState = menuScrollState
                    )
                },
                text = stringResource(GroceryStyleIds.addToCartLabel, state.language),
                enabled = enabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spaces.verticalPadding, bottom = spaces.verticalPadding, end = spaces.edgePadding)
            )

        }
    }
}

private fun onStepperValueChanged(
    onEvent: (GroceryUiEvent) -> Unit, quantityState: MutableIntState, value: Int
) {
    // The stepper displays quantityState, so it must be written here or the shown value would not
    // change; the event then informs the screen's handler.
    quantityState.intValue = value
    onEvent(MenuItemQuantityChanged(value))
}

private fun onAddToCartClick(
    onEvent: (GroceryUiEvent) -> Unit,
    state: MenuItemDetailsState,
    onAddToCart: (() -> Unit)? = null,
    coroutineScope: CoroutineScope,
    vibrator: Vibrator?,
    vibrationPattern: MutableState<LongArray>,
    listState: LazyListState
) {
    // RefreshEvent is sent on every click, whichever branch follows.
    onEvent(RefreshEvent)

    // Success needs canAddItemToCartSuccessfully to be exactly true, so null counts as failure,
    // and no menuSectionIndex; for example, true with an index of 3 takes the else branch.
    if (state.canAddItemToCartSuccessfully == true &&
        state.menuSectionIndex.isNull()
    ) {
        onEvent(CheckoutEvent)
        onAddToCart?.invoke()
        vibrationPattern.value = VibrationPatterns.clickPattern
    } else {
        // When the item cannot be added and no index is set, nothing scrolls and only the error
        // vibration plays.
        if (state.menuSectionIndex.isNotNull()) {
            // The scroll runs in a coroutine from the remembered scope, so the click handler does
            // not wait for it.
            coroutineScope.launch {
                ScrollToIndexEffect(
                    listState = listState, state = state
                )
            }
        }
        vibrationPattern.value = VibrationPatterns.errorPattern
    }
    // VibrationEffect needs API 26; on older devices, or with no vibrator, no feedback plays. A
    // repeat index of -1 plays the waveform once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator != null) {
        vibrator.vibrate(VibrationEffect.createWaveform(vibrationPattern.value, -1))
    }
}
