package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.myaccount.presentation.components.CustomTextField

/**
 * Drives a coupon field whose single trailing action switches between cancel and apply.
 * isCodeValid() returns null until a result exists, otherwise a Pair of validity and message;
 * whenever a Pair is returned its message must be non-null, because both the error and success
 * branches force-unwrap it.
 */
@Composable
fun CouponContainer(
    onApplyClicked: (String) -> Unit,
    onCancelClicked: (onCanceledWithError: Boolean?) -> Unit,
    isCodeValid: () -> Pair<Boolean, String?>?,
    isLoyaltyApplied: Boolean,
    clearCode: Boolean = false,
    couponName: String,
    localFocusManger: FocusManager
) {
    val context = LocalContext.current

    // couponName seeds the field only on first composition; later changes to couponName do not
    // reset couponCode.
    var couponCode by rememberSaveable { mutableStateOf(couponName) }
    // True after an edit that changed the text, and reset by apply, cancel and done; it tells
    // whether the displayed code has been applied yet.
    var isTextChanged by rememberSaveable { mutableStateOf(value = false) }

    // Cancel requires a result, a non-empty code and no pending edit, so it can never be shown
    // together with the apply text. Example: after applying "SAVE10", isTextChanged is false; once
    // a result exists, the cancel icon appears.
    val showCancelIcon by remember {
        derivedStateOf {
            isCodeValid() != null &&
                    couponCode.isNotEmpty() &&
                    !isTextChanged
        }
    }

    // Keyed on showCancelIcon, so the drawable is recomputed whenever visibility flips.
    val trailingIcon by remember(key1 = showCancelIcon) {
        derivedStateOf {
            if (showCancelIcon) {
                R.drawable.ic_tr_close_gray
            } else {
                null
            }
        }
    }

    // Apply shows for a non-empty code that has no result yet, or for any unapplied edit. Example:
    // typing "SAVE1" after "SAVE10" sets isTextChanged, which hides cancel and shows apply.
    val showApplyText by remember {
        derivedStateOf {
            (couponCode.isNotEmpty() && isCodeValid() == null) || isTextChanged
        }
    }

    val trailingText by remember(key1 = showApplyText) {
        derivedStateOf {
            if (showApplyText) {
                // Uses context.getString because this lambda runs outside composition, where
                // stringResource cannot be called.
                context.getString(R.string.apply)
            } else {
                null
            }
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                modifier = Modifier.size(15.dp),
                painter = painterResource(id = R.drawable.ic_offer),
                contentDescription = null,
                tint = AppColors.primaryTextColor()
            )

            Spacer(modifier = Modifier.width(5.dp))

            Text(
                text = stringResource(id = R.string.lbl_discount_code),
                fontSize = 12.sp,
                color = AppColors.labelTextColor()
            )
        }

        // onValueChange compares each new value against the current one before storing it, so a
        // callback with identical text leaves isTextChanged false.
        CustomTextField(
            modifier = Modifier.padding(top = 10.dp),
            text = couponCode,
            placeholder = stringResource(id = R.string.lbl_discount_code),
            trailingIcon = trailingIcon,
            enabled = isLoyaltyApplied,
            trailingIconTint = AppColors.actionIconColor(),
            trailingText = trailingText,
            showTrailingIcon = showCancelIcon,
            error = if (isCodeValid()?.first == false) {
                // Only a failed result (first == false) produces error text.
                isCodeValid()?.second!!
            } else null,
            onValueChange = { couponCodeValue ->
                isTextChanged = couponCode != couponCodeValue
                couponCode = couponCodeValue
            },
            onTrailingClick = if (showCancelIcon) {
                {
                    // Cancel empties the field and passes the last result's validity (true, false
                    // or null) to the caller.
                    couponCode = ""
                    isTextChanged = false
                    onCancelClicked(isCodeValid()?.first)
                }
            } else if (showApplyText) {
                {
                    // Apply drops focus and trims surrounding whitespace, so " SAVE10 " is sent as
                    // "SAVE10".
                    localFocusManger.clearFocus()
                    isTextChanged = false
                    onApplyClicked(couponCode.trim())
                }
            } else null,
            onDone = {
                isTextChanged = false
                onApplyClicked(couponCode.trim())
                localFocusManger.clearFocus()
            },
            textStyle = TextStyle(
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.primaryTextColor(),
                fontFamily = AppFonts.fontFamily,
                lineHeight = 15.sp
            )
        )

        // A successful result shows its message below the field.
        if (isCodeValid()?.first == true) {
            FieldInfoMessage(
                iconRes = R.drawable.ic_tr_checked,
                message = isCodeValid()?.second!!,
                color = AppColors.successColor()
            )
        }

        // While loyalty is not applied, the field is disabled, and every recomposition clears the
        // code and shows the loyalty warning.
        if (!isLoyaltyApplied) {
            couponCode = ""
            FieldInfoMessage(
                iconRes = R.drawable.ic_grey_warining,
                message = stringResource(id = R.string.msg_using_loyalty_warning),
                color = AppColors.warningColor()
            )
        }

        // As long as clearCode stays true, each recomposition empties the field again.
        if (clearCode) {
            couponCode = ""
        }
    }
}
