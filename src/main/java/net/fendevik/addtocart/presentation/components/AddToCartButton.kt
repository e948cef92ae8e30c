/*
 * Full-width add-to-cart button that checks the current option selection through the view model.
 * It then either scrolls to and highlights the first unmet option, or adds the item to the cart,
 * and finally gives haptic feedback. The click handler validates synchronously, then runs the
 * scroll, state updates and vibration in order inside a coroutine from rememberCoroutineScope.
 * Because of that order, the vibration fires only after any scroll animation finishes. The label
 * row shows the translated title and the view model's total price text.
 */
package net.fendevik.addtocart.presentation.components

import android.content.Context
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.addtocart.presentation.MenuDetailsViewModel
import net.fendevik.core.basecomponents.CustomAlertDialog
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun AddToCartButton(
    viewModel: MenuDetailsViewModel,
    isAvailable: Boolean,
    isEnabled: Boolean,
    isLoading: Boolean,
    isAddingToCartVisible: Boolean,
    countCartItem: () -> Unit,
    canAddToCartState: Boolean,
    showSelectionHighlight: Boolean,
    lazyListState: LazyListState,
    isAddButtonEnable: Boolean,
    quantity: Int,
) {
    val context = LocalContext.current
    val vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    val scope = rememberCoroutineScope()
    var showLoading by remember { mutableStateOf(false) }
    // Clickable only when canAddToCartState and showSelectionHighlight are both false,
    // isAddButtonEnable is true, and the item is available or enabled.
    Button(
        onClick = {
            viewModel.isLoading.value = true
            val canAdd = viewModel.validateSelection(isAddingToCartVisible)
            var vibrateTime = 80L
            scope.launch() {
                // canAdd was computed at click time, before the coroutine started and right after
                // viewModel.isLoading was set to true. A failed check scrolls to the index
                // returned by getMinSelection, sets the highlight colour and lengthens the
                // vibration.
                if (!canAdd) {
                    lazyListState.animateScrollToItem(viewModel.getMinSelection(isAddingToCartVisible))
                    // The highlight colour depends on AppConfig.isLoading.
                    viewModel.colorState.value = if (AppConfig.isLoading) {
                        Color(0xFF3729A4)
                    } else {
                        Color(0xFFFF0000)
                    }
                    // An invalid selection vibrates for 150 ms instead of the default 80 ms, so a
                    // tap with a missing required option gives the longer buzz.
                    vibrateTime = 150L
                } else {
                    viewModel.colorState.value = ThemeColors.normalBackground
                    // The isLoading parameter picks the path: true only updates cart state through
                    // setCartState, while false adds to the cart and logs the item. Both paths
                    // then call countCartItem.
                    if (isLoading) {
                        viewModel.setCartState(isAddingToCartVisible)
                        countCartItem()
                    } else {
                        viewModel.addToCart(isAddingToCartVisible)
                        countCartItem()
                        if (!viewModel.showSheetState.value)
                            vibrateTime = 80L
                        // Logging is skipped when no details are loaded; otherwise it passes the
                        // view model's quantity converted to Int alongside the quantity parameter.
                        viewModel.menuItemDetailsState.value.menuItemDetails?.let {
                            viewModel.logItemAdded(
                                it,
                                viewModel.quantityState.value.toInt(),
                                quantity
                            )
                        }
                    }
                }

                // VibrationEffect.createOneShot needs API 26, so older devices fall back to the
                // deprecated vibrate(long) with the same duration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(vibrateTime, VibrationEffect.DEFAULT_AMPLITUDE)
                    )
                } else {
                    @Suppress("DEPRECATION")
                    vibrator.vibrate(vibrateTime)
                }

            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = !canAddToCartState && !showSelectionHighlight && (isAvailable || isEnabled) && isAddButtonEnable,
        colors = ButtonDefaults.buttonColors(backgroundColor = ThemeColors.red),
    ) {
        Text(
            text = stringResource(R.string.add_to_cart),
            color = ThemeColors.surface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2
        )
        // The weighted spacer inside the button's row pushes the price text toward the end edge.
        Spacer(Modifier.weight(0.5f))
        Text(
            text = viewModel.getTotalPriceText(isAddingToCartVisible),
            color = ThemeColors.surface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
    if (showLoading) CustomAlertDialog(
        onConfirm = { showLoading = false },
        onDismiss = { showLoading = false },
        title = stringResource(R.string.alert_title),
        text = stringResource(R.string.alert_message),
    )
}
