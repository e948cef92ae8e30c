/*
 * Renders one selectable payment-method row in Compose and maps payment type strings to display
 * titles and drawable icons. The composable builds its title through getMethodTitle, which
 * uppercases the method name with Locale.ROOT and passes it, with the card's last four digits, to
 * getPaymentTypeName. The icon comes from getPaymentIconRes, keyed by the same uppercased name.
 * Whether the row shows as selected depends only on the isSelected argument, so the caller owns
 * selection. Tapping the row or the checkbox fires the same callback pair, onItemClick then
 * onSelectChange, with the displayed method.
 */
package net.fendevik.core.payment.presentation.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.cart.payment.presentation.components.CircleCheckbox
import net.fendevik.core.payment.domain.model.PaymentMethod
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import java.util.Locale

/**
 * Lays out a white 20dp strip with the icon and title at the start and a circular checkbox at the
 * end, followed by a 1dp divider inset 10dp on each side. The whole column, divider included, is
 * the click target.
 */
@Composable
fun PaymentMethodComponent(
    paymentMethod: PaymentMethod,
    isSelected: Boolean,
    checkboxColor: Color,
    onItemClick: (PaymentMethod) -> Unit,
    onSelectChange: (PaymentMethod) -> Unit
) {
    val localContext = LocalContext.current
    // The title is recomputed whenever paymentMethod or the context changes, so it follows the
    // current method and language.
    val methodTitle = remember(paymentMethod, localContext) {
        getMethodTitle(paymentMethod, localContext)
    }

    // Local flag written by both click paths; it has no keys, so it survives recomposition of this
    // item. The checkbox's checked value comes from isSelected, not from this flag.
    val checkedStateValue = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onMethodClick(checkedStateValue, isSelected, onItemClick, paymentMethod, onSelectChange)
            },
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The title can be empty only when a resolved string resource is empty. The
            // masked-card fallback always holds at least the five characters of "**** ", so
            // unknown types still show their icon and title.
            if (methodTitle.length > 0) {
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // The icon key is uppercased the same way as the title key, so a name such as
                    // "visa" still finds the VISA drawable; unmatched names get the default icon.
                    Image(
                        painter = painterResource(
                            id = getPaymentIconRes(
                                paymentMethod.name.uppercase(Locale.ROOT)
                            )
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(30.dp)
                            .width(30.dp)
                            .align(Alignment.CenterVertically)
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = methodTitle,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = ThemeColors.surfaceDark,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center
                    )
                }
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The caller controls the checked state through isSelected. The value that
                // onChecked reports is only stored locally before the two callbacks fire.
                CircleCheckbox(
                    checked = isSelected,
                    enabled = true,
                    color = checkboxColor,
                    onChecked = { state ->
                        selectAndNotify(checkedStateValue, onItemClick, paymentMethod, onSelectChange, state)
                    }
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = ThemeColors.infoColor,
            thickness = 1.dp
        )
    }
}

private fun getMethodTitle(paymentMethod: PaymentMethod, context: Context): String {
    // A method with no card, or with no last4, passes an empty string, so an unmatched type such
    // as "VISA" becomes "**** " instead of failing. With last4 "4242" it becomes "**** 4242".
    return getPaymentTypeName(
        paymentType = paymentMethod.name.uppercase(Locale.ROOT),
        last4 = paymentMethod.card?.last4 ?: "",
        context = context
    )
}

/**
 * Checkbox path: stores the value CircleCheckbox reports, then calls onItemClick before
 * onSelectChange, the same order that onMethodClick uses.
 */
private fun selectAndNotify(
    checkedState: MutableState<Boolean>,
    onItemClick: (PaymentMethod) -> Unit,
    paymentMethod: PaymentMethod,
    onSelectChange: (PaymentMethod) -> Unit,
    state: Boolean
) {
    checkedState.value = state
    onItemClick(paymentMethod)
    onSelectChange(paymentMethod)
}

/**
 * Row path: stores the selection state the row had when it was tapped, not a toggled value, then
 * fires the same two callbacks in the same order.
 */
private fun onMethodClick(
    checkedState: MutableState<Boolean>,
    isSelected: Boolean,
    onItemClick: (PaymentMethod) -> Unit,
    paymentMethod: PaymentMethod,
    onSelectChange: (PaymentMethod) -> Unit
) {
    checkedState.value = isSelected
    onItemClick(paymentMethod)
    onSelectChange(paymentMethod)
}

/**
 * Resolves a display title from a type string that is expected to be uppercase already. Matching
 * is exact, so a lowercase key such as "cash" falls through to the masked-card branch, while null
 * is treated the same as GATEWAY.
 */
fun getPaymentTypeName(
    paymentType: String?,
    last4: String,
    context: Context
): String {
    return when (paymentType) {
        "CASH" -> context.resources.getString(R.string.cash_on_delivery)
        "WALLET" -> context.resources.getString(R.string.wallet)
        "BENEFIT" -> context.resources.getString(R.string.benefit)
        "GATEWAY", null -> context.resources.getString(R.string.credit_payment)
        "KNET" -> context.resources.getString(R.string.k_net)
        "CREDITCARD" -> context.resources.getString(R.string.credit_card)
        "APPLE-PAY-CREDIT-CARD" -> context.resources.getString(R.string.apple_pay)
        "QITAF" -> context.resources.getString(R.string.qitaf)
        "Tamara".uppercase(Locale.ROOT) -> context.resources.getString(R.string.tamara)
        "MADA" -> context.resources.getString(R.string.mada)
        "MOKAFAA" -> context.resources.getString(R.string.mokafaa)
        "SAMSUNG_PAY" -> context.resources.getString(R.string.samsung_pay)
        else -> {
            // Unknown types are shown as a masked card number
            val cardNumber = String.format(
                "**** %s", last4
            )
            cardNumber
        }
    }
}

/**
 * Uses the same exact, case-sensitive matching as getPaymentTypeName. VISA, MASTER/MASTERCARD and
 * AMEX have icons here but take their titles from the masked-card branch. Unlike the title lookup,
 * null falls to the default icon instead of the GATEWAY entry.
 */
fun getPaymentIconRes(paymentType: String?): Int {
    return when (paymentType) {
        "VISA" -> R.drawable.visa
        "CASH" -> R.drawable.ic_cash
        "MASTER", "MASTERCARD" -> R.drawable.master
        "AMEX" -> R.drawable.ic_amex
        "QITAF" -> R.drawable.ic_qitaf
        "Tamara".uppercase(Locale.ROOT) -> R.drawable.ic_tamara
        "WALLET" -> R.drawable.ic_wallet
        "GATEWAY" -> R.drawable.ic_gateway
        "BENEFIT" -> R.drawable.ic_benefit
        "KNET" -> R.drawable.ic_knet
        "CREDITCARD" -> R.drawable.ic_credit_card
        "APPLE-PAY-CREDIT-CARD" -> R.drawable.ic_apple_pay
        "MADA" -> R.drawable.ic_mada
        "MOKAFAA" -> R.drawable.ic_mokafaa
        "SAMSUNG_PAY" -> R.drawable.ic_samsung_pay
        else -> R.drawable.ic_payment_default
    }
}
