package net.fendevik.feature.menu

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.stepper.StepperProperties
import com.fendevik.evolv.components.stepper.Stepper
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.launch
import net.fendevik.core.common.extensions.isNotNull
import net.fendevik.core.common.extensions.isNull

/**
 * Add-to-cart bar with a quantity stepper and a button. Success or failure is decided when the
 * button is clicked and signalled with a long or short vibration.
 */
@Composable
fun AddToCartSection(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    state: MenuItemDetailsState,
    onMenuItemDetailsEvents: (MenuEvent) -> Unit,
    menuScrollState: LazyListState,
    onAddToCart: (() -> Unit)? = null,
) {
    // Starts at 1 and never drops below it, because the stepper's minValue is 1.
    var quantity by remember { mutableIntStateOf(1) }
    val scrollCoroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // May be null, and vibration is then skipped.
    val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)
    // Defaults to the long pattern and is reset on every click before vibrating.
    val vibrationPattern = remember { mutableStateOf(VibrationPatterns.longPattern) }
    Box(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = EvolvTheme.spacing.medium,
                    top = EvolvTheme.spacing.medium,
                    bottom = EvolvTheme.spacing.large
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Stepper(
                modifier = Modifier.padding(
                    top = EvolvTheme.spacing.medium,
                    end = EvolvTheme.spacing.medium,
                    bottom = EvolvTheme.spacing.small
                ),
                value = quantity,
                min = 1,
                max = Int.MAX_VALUE,
                style = StepperProperties.Style.Tinted,
                onValueChange = { tempQuantity ->
                    quantity = tempQuantity
                    onMenuItemDetailsEvents(MenuEvent.MenuItemQuantityChanged(quantity))
                }
            )
            // AddToCartClicked is always sent first, then the check reads the state from the last
            // composition. A null canAddItemToCartSuccessfully counts as failure. Vibration needs
            // API 26 (VibrationEffect), and repeat -1 plays the pattern once.
            Button(
                onClick = {
                    onMenuItemDetailsEvents(MenuEvent.AddToCartClicked)
                    if (state.canAddItemToCartSuccessfully == true && state.menuSectionIndex.isNull()) {
                        onMenuItemDetailsEvents(MenuEvent.AddToCartSucceeded)
                        onAddToCart?.invoke()
                        vibrationPattern.value = VibrationPatterns.longPattern
                    } else {
                        if (state.menuSectionIndex.isNotNull()) {
                            // The scope comes from rememberCoroutineScope, so the scroll is
                            // cancelled if this section leaves composition.
                            scrollCoroutineScope.launch {
                                ScrollToOffsetAction(menuScrollState, state)
                            }
                        }
                        // Every failure path gets the short pattern, whether or not it scrolls.
                        vibrationPattern.value = VibrationPatterns.shortPattern
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && vibrator != null)
                        vibrator.vibrate(
                            VibrationEffect.createWaveform(
                                vibrationPattern.value,
                                -1
                            )
                        )
                },

                text = stringResource(
                    id = R.string.btn_add_to_cart,
                    state.totalItemPrice
                ),

                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = EvolvTheme.spacing.small,
                        bottom = EvolvTheme.spacing.small,
                        end = EvolvTheme.spacing.medium
                    ),

                inProgress = isEnabled
            )
        }
    }
}
