/*
 * Shows the add-to-cart button with its label and the view model's formatted total price, and runs
 * the add flow when tapped. A tap sets a local in-progress flag and flips the view model's
 * isUpdating. After a 500 ms delay it checks hasSelectionChanges. If that is true, it scrolls to
 * the selected item and sets a highlight colour. Otherwise it resets cart state or adds the item
 * and logs it. The flow ends with a vibration that is longer in the highlight case, and it shares
 * isUpdating and backgroundColor with the modifier section headers.
 */
package net.fendevik.menudetails.presentation.components

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.ThemeColors.red
import net.fendevik.core.theme.ThemeColors.textMuted
import net.fendevik.menudetails.presentation.MenuItemDetailsViewModel

@Composable
fun AddToCartButton(
    viewModel: MenuItemDetailsViewModel,
    isAvailable: Boolean,
    isVisible: Boolean,
    countCartItem: () -> Unit,
    hasDiscount: Boolean,
    isSelected: Boolean,
    lazyListState: LazyListState,
    isEnabled: Boolean,
    index: Int,
) {
    val context = LocalContext.current
    // This can be null, so the vibration at the end of the click flow is skipped rather than
    // failing when the service is missing.
    val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)

    // Stays true from the tap until the delayed coroutine clears it, so taps within those 500 ms
    // are ignored and the button is drawn disabled.
    val isAddInProgress = remember { mutableStateOf(false) }
    // Tied to this composition, so a pending delayed add is cancelled if the button leaves the
    // screen before the delay ends.
    val coroutineScope = rememberCoroutineScope()
    val isCounterVisible = remember { mutableStateOf(false) }
    // Enabled only when no add is running, there is no discount, isSelected is false, isEnabled is
    // true, and the item is available or visible.
    Button(
        modifier = Modifier.fillMaxWidth(),
        onClick = {
            if (!isAddInProgress.value) {
                isAddInProgress.value = true
                var vibrationDuration = 80L
                // Flipping instead of setting true gives isUpdating a new value on every tap, so
                // SectionName, which receives it as pendingState, sees each tap.
                viewModel.isUpdating.value = !viewModel.isUpdating.value
                coroutineScope.launch {
                    // The in-progress flag is cleared only after this delay, which sets the 500 ms
                    // window during which repeat taps do nothing.
                    delay(500)
                    isAddInProgress.value = false
                    // When hasSelectionChanges is true, nothing is added: the list jumps to
                    // getSelectedItemIndex, the highlight colour is set and the vibration becomes
                    // 150 ms instead of 80 ms.
                    if (viewModel.hasSelectionChanges()) {
                        lazyListState.scrollToItem(viewModel.getSelectedItemIndex())
                        viewModel.backgroundColor.value =
                            if (AppConfig.isLoading) {
                                Color(0xFF3729A4)
                            } else {
                                Color(0xFFFF0000)
                            }
                        vibrationDuration = 150
                    } else {
                        // Resets the shared colour that the modifier section headers read,
                        // clearing any highlight set by an earlier tap.
                        viewModel.backgroundColor.value = textMuted

                        // When the order is finished, only setCartState and the counter callback
                        // run, so nothing is added and nothing is logged.
                        if(viewModel.isOrderFinished){
                            viewModel.setCartState()
                            countCartItem()
                        }else {
                            viewModel.addMenuItemToCart()
                            if (!viewModel.isLoadingState.value) {
                                vibrationDuration =
                                    80
                            }
                            // Logging is skipped when the details content is null, but the counter
                            // callback below still runs; index is passed as branchId.
                            viewModel.menuItemDetailsFlow.value.menuItemDetails?.content?.let { menuItem ->
                                viewModel.logMenuItemAdded(
                                    menuItemDetails = menuItem,
                                    itemQuantity = viewModel.quantityState.value,
                                    branchId = index
                                )
                            }
                            countCartItem()
                        }
                    }

                    // Amplitude -1 is VibrationEffect.DEFAULT_AMPLITUDE; the duration is 150 ms
                    // after a highlight and 80 ms otherwise.
                    vibrator?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.vibrate(
                                VibrationEffect.createOneShot(
                                    vibrationDuration, -1
                                )
                            )
                        } else {
                            // Devices below API 26 lack VibrationEffect, so the deprecated
                            // duration-only call is used there.
                            @Suppress("DEPRECATION") it.vibrate(vibrationDuration)
                        }
                    }
                }
            }
        },
        enabled = (!isAddInProgress.value && !hasDiscount && !isSelected && (isAvailable || isVisible) && isEnabled),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = red
        )
    ) {
        Text(
            text = stringResource(StringResourceIds.addToCartLabel),
            color = AppColors.labelColor(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start,
            maxLines = 2
        )
        // Button content is a Row, so this weighted spacer takes the free width and pushes the
        // price text to the end.
        Spacer(modifier = Modifier.weight(0.5f))
        Text(
            text = viewModel.formattedTotalPrice,
            color = AppColors.labelColor(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    // Both dismiss and confirm only hide the dialog again; neither changes the cart.
    if (isCounterVisible.value) {
        CustomAlertDialog(
            onDismiss = { isCounterVisible.value = false },
            onConfirm = { isCounterVisible.value = false },
            title = stringResource(StringResourceIds.alertTitle),
            confirmLabel = stringResource(StringResourceIds.alertConfirmText),
            text = stringResource(id = StringResourceIds.alertMessage)
        )
    }
}
