/*
 * Draws a full-width button that adds the current combo to the cart through ComboDetailsViewModel
 * and shows the add label and the formatted total price. Clicking runs addToCart in a coroutine,
 * then vibrates briefly if the view model's isVisible flag is false afterwards, then calls
 * countCartItem.
 */
package net.fendevik.comboaddtocart.presentation.components

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import net.fendevik.StringResourceIds
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
internal fun AddToCartButton(
    viewModel: ComboDetailsViewModel,
    isItemAdded: Boolean,
    isComboValid: Boolean,
    isLoading: Boolean,
    isError: Boolean,
    hasChanges: Boolean,
    isVisible: Boolean,
    countCartItem: () -> Unit
) {

    val context = LocalContext.current
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    // This is true only for a valid combo that is not yet added and has changes; for example, not
    // added, valid, but hasChanges false gives false.
    val shouldAddToCart = !isItemAdded && isComboValid && hasChanges

    // This scope follows the composition, so a pending addToCart coroutine is cancelled if the
    // button leaves the screen.
    val scope = rememberCoroutineScope()

    // Enabled needs visible, no error, not loading, and either already added or shouldAddToCart.
    // For example, isItemAdded true enables it even when the combo is invalid.
    Button(
        onClick = {
            scope.launch {
                viewModel.addToCart()
                // This reads the view model's flag after addToCart finishes, not the isVisible
                // parameter, so it sees the state the add produced.
                if (!viewModel.isVisible.value) {
                    // VibrationEffect needs API 26; older devices use the plain millisecond
                    // overload, and -1 is the default amplitude.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(80, -1))
                    } else {
                        vibrator.vibrate(80)
                    }
                }
                // This runs after every add, whether or not a vibration happened.
                countCartItem.invoke()
            }

        },
        modifier = Modifier.fillMaxWidth(),
        enabled = isVisible && !isError && !isLoading && (isItemAdded || shouldAddToCart),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ThemeColors.red,
        ),
    ) {

        Text(
            text = stringResource(StringResourceIds.addToCartLabel),
            color = ThemeColors.buttonTextColor,
            fontSize = 14.sp,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Start,
            maxLines = 2,
        )

        // The weighted spacer fills the row, pushing the price text to the end.
        Spacer(modifier = Modifier.weight(0.5f))

        Text(
            text = viewModel.formatTotalPrice(),
            color = ThemeColors.buttonTextColor,
            fontSize = 15.sp,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
