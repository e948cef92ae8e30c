/*
 * Draws a coupon entry block in Compose: a header row, a text field with a trailing action, and
 * status messages below it. The typed text and an edit flag are kept in saveable state, so they
 * survive recreation. Derived states built from them decide the trailing icon, whether the
 * trailing action is shown and whether the invalid-coupon error appears. isCodeValid is read many
 * times per composition: null means no verdict, and a Pair holds the success flag and its message.
 * Apply requests leave through onApplyClicked and cancels through onCancelClicked.
 */
package net.fendevik.cart.payment.presentation.components

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.myaccount.presentation.components.CustomTextField

@Composable
fun CouponContainer(
    onApplyClicked: (String) -> Unit,
    onCancelClicked: (Boolean?) -> Unit,
    isCodeValid: (() -> Pair<Boolean, String>?),
    isApplied: Boolean,
    resetCoupon: Boolean = false,
    couponName: String,
    localFocusManger: FocusManager
) {

    val context: Context = LocalContext.current

    // Starts from couponName only on first composition; later changes to couponName do not reset
    // it.
    var couponText by rememberSaveable {
        mutableStateOf(couponName)
    }

    // Set to true by onValueChange whenever the new text differs from the old, and cleared by
    // every apply or cancel path.
    var isApplyClicked by rememberSaveable {
        mutableStateOf(false)
    }

    // The keyless derivedStateOf recomputes only when snapshot state read inside it changes. For
    // example, after typing "SAVE10" the flag turns true, so this becomes false until the next
    // apply.
    val applyEnabled by remember {
        derivedStateOf {
            isCodeValid() != null && couponText.isNotEmpty() && !isApplyClicked
        }
    }

    // Keyed on applyEnabled, so the block is rebuilt whenever the trailing action is switched on
    // or off.
    val icon by remember(applyEnabled) {
        derivedStateOf {
            if (applyEnabled) {
                DrawableIds.icRemoveCoupon
            } else {
                null
            }
        }
    }

    // True for text that has no verdict yet, or for any text edited since the last apply. An edit
    // therefore swaps the cancel action for a retry.
    val showError by remember {
        derivedStateOf {
            (couponText.isNotEmpty() && isCodeValid() == null) || isApplyClicked
        }
    }

    // The string is fetched through the Context only while the error is visible; otherwise
    // CustomTextField gets null.
    val errorMessage by remember(showError) {
        derivedStateOf {
            if (showError) {
                context.getString(StringResourceIds.invalidCouponError)
            } else {
                null
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.icCoupon),
                contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = ThemeColors.red
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = stringResource(id = StringResourceIds.couponLabel),
                color = ThemeColors.surfaceDark,
                fontSize = 12.sp
            )
        }

        CustomTextField(
            text = couponText,
            label = stringResource(id = StringResourceIds.couponLabel),
            errorMessage = errorMessage,
            isApplied = isApplied,
            iconId = icon,
            showTrailingIcon = applyEnabled,
            borderColor = ThemeColors.infoColor,
            // Trailing action: cancel an accepted coupon, or retry applying after an error
            onTrailingIconClick = if (applyEnabled) {
                {
                    // Empties the field and then reports the current verdict's flag, which may be
                    // null, to the caller.
                    couponText = ""
                    isApplyClicked = false
                    val result = isCodeValid.invoke()
                    onCancelClicked(result?.first)
                }
            } else {
                if (showError) {
                    {
                        // Retry path: drops keyboard focus before sending the trimmed text, so "
                        // SAVE10 " is sent as "SAVE10".
                        localFocusManger.clearFocus()
                        isApplyClicked = false
                        onApplyClicked(couponText.trim())
                    }
                } else {
                    // With neither cancel nor retry possible, no click handler is passed.
                    null
                }
            },
            applyMessage = if (isCodeValid.invoke()?.first == false) {
                // Shown only when the verdict is a failure, using the verdict's message.
                isCodeValid.invoke()?.second!!
            } else {
                null
            },
            padding = PaddingValues(top = 10.dp),
            textStyle = TextStyle(
                color = ThemeColors.red,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                lineHeight = 15.sp
            ),
            onValueChange = {
                isApplyClicked = couponText != it
                couponText = it
            },
            onImeDone = {
                isApplyClicked = false
                couponText.trim().let { text ->
                    onApplyClicked(text)
                    // Focus is cleared after the apply request has been sent.
                    localFocusManger.clearFocus()
                }
            }
        )
        // A successful verdict adds an info line with its message under the field.
        if (isCodeValid.invoke()?.first == true) {
            FieldInfoMessage(
                resourceId = DrawableIds.icCouponSuccess,
                message = isCodeValid.invoke()?.second!!,
                iconTint = ThemeColors.textPrimary
            )
        }

        if (!isApplied) {
            // This state write runs inside composition on each pass while isApplied is false.
            couponText = ""
            FieldInfoMessage(
                resourceId = DrawableIds.icInfo,
                message = stringResource(id = StringResourceIds.couponNotAppliedMessage),
                iconTint = ThemeColors.onPrimary
            )
        }
        // While resetCoupon stays true, the text is emptied on every recomposition.
        if (resetCoupon) {
            couponText = ""
        }
    }
}
