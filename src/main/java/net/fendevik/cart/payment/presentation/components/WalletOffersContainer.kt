/*
 * Draws the wallet coupon row. It shows a read-only coupon field whose icons, colours and
 * placeholder depend on whether a code is applied and whether the wallet is enabled, followed by
 * optional status messages. The trailing icon either clears an applied code through onClearClicked
 * or opens the coupon list through onClick. Both clicks do nothing while isEnabled is false. Below
 * the field, the result of isOfferValid picks a success or error message, and the error case also
 * calls onFailedEvent. A disabled wallet adds a separate notice.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
fun WalletOffersContainer(
    couponCode: String? = null,
    isOfferValid: () -> Pair<Boolean, String?>?,
    isEnabled: Boolean,
    onClearClicked: () -> Unit,
    onFailedEvent: () -> Unit,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top) {

        // A null or empty code counts as no coupon, so the field shows the hint text and the
        // open-coupons icon instead.
        val isCouponApplied = couponCode != null && couponCode.isNotEmpty()

        CustomTextField(
            icon = if (isEnabled) DrawableIds.couponEnabled else DrawableIds.couponDisabled,
            enabled = false,
            placeholder = if (isCouponApplied) couponCode else stringResource(StringResourceIds.couponHint),
            textStyle = TextStyle(
                color = if (isEnabled) ThemeColors.surfaceDark else ThemeColors.infoColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily
            ),
            contentPadding = PaddingValues(0.dp),
            trailingIcon = if (isCouponApplied) DrawableIds.clearCoupon else DrawableIds.openCoupons,
            trailingIconTint = if (isCouponApplied || !isEnabled) ThemeColors.infoColor else ThemeColors.red,
            showTrailingIcon = true,
            onTrailingClick = {
                if (isEnabled && couponCode != null && couponCode.isNotEmpty()) {
                    // With an applied code and an enabled wallet, the trailing icon acts as a
                    // clear button. Otherwise it opens the coupon list, the same as tapping the
                    // field.
                    onClearClicked()
                } else if (isEnabled) {
                    onClick()
                }
            },
            iconTint = if (isEnabled) ThemeColors.textSecondary else ThemeColors.successColor,
            onClick = {
                if(isEnabled){
                    onClick()
                }
            }
        )

        Spacer(modifier = Modifier.height(10.dp))

        // A null result shows no offer message, true shows the valid icon and false shows the
        // invalid icon. In either non-null case the second value must be non-null, since it is
        // read with !!.
        if (isOfferValid()?.first == true) {
            FieldInfoMessage(
                iconRes = DrawableIds.offerValid,
                message = isOfferValid()?.second!!,
                color = ThemeColors.textPrimary
            )
        } else if (isOfferValid()?.first == false) {
            FieldInfoMessage(
                iconRes = DrawableIds.offerInvalid,
                message = isOfferValid()?.second!!,
                color = ThemeColors.errorColor
            )
            // This runs during composition whenever the invalid branch is drawn, not once per
            // failed check.
            onFailedEvent()
        }
        // This notice does not depend on the offer result, so it can appear together with an offer
        // message.
        if(!isEnabled){
            FieldInfoMessage(
                iconRes = DrawableIds.walletDisabled,
                message = stringResource(id = StringResourceIds.walletDisabledMessage),
                color = ThemeColors.onPrimary
            )
        }
    }
}
