/*
 * Renders one selectable payment-method entry for a list, with an icon and label at the start, a
 * circular checkbox at the end and a divider below. The composable uppercases the method name and
 * passes it to two lookup functions: one picks a drawable, and the other returns a string resource
 * or a masked card number. Selection is owned by the caller, because the checkbox shows the
 * isSelected parameter. Tapping the entry or the checkbox reports the same method through
 * onItemClick and then onSelectChange.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import java.util.Locale

@Composable
fun PaymentMethodComponent(
    paymentMethod: PaymentMethod,
    isSelected: Boolean,
    color: Color,
    onItemClick: (PaymentMethod) -> Unit,
    onSelectChange: (PaymentMethod) -> Unit,
) {
    // The context is read during composition so that the remembered block below can resolve string
    // resources with it.
    val context = LocalContext.current
    // The label is resolved for this slot and restored after recreation; it is recomputed when the
    // method name or last four digits change.
    val paymentMethodName = rememberSaveable(paymentMethod.name, paymentMethod.cardInfo?.last4) {
        // The name is uppercased because both lookup tables match exact uppercase keys. A missing
        // card or last4 becomes an empty string, so an unmatched name with no card yields just
        // "**** ".
        getPaymentMethodLabel(
            paymentMethod.name.uppercase(),
            paymentMethod.cardInfo?.last4 ?: "",
            context
        )
    }
    val state = remember {
       mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                state.value= isSelected
                // Both callbacks fire on every tap, even when this entry is already selected, so
                // the caller must tolerate repeated selection of the same method.
                onItemClick(paymentMethod)
                onSelectChange(paymentMethod)
            },
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.Start,
    ) {

        // The label row and the checkbox row are both placed in this 20dp white box, aligned to
        // opposite ends rather than laid out side by side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.White),
        ) {

            // The icon and label appear only when the resolved label has text. The checkbox below
            // is shown either way.
            if (paymentMethodName.isNotEmpty()) {

                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                ) {

                    Spacer(modifier = Modifier.width(10.dp))

                    Image(
                        painter = painterResource(
                            id = getPaymentMethodIcon(
                                paymentMethod.name.uppercase(),
                            )
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .height(30.dp)
                            .width(30.dp)
                            .align(Alignment.CenterVertically),
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    Text(
                        modifier = Modifier.align(Alignment.CenterVertically),
                        text = paymentMethodName,
                        textAlign = TextAlign.Start,
                        color = AppColors.textColor(),
                        fontSize = 12.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Normal,
                    )


                }
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // The checkbox never holds its own checked value, so it only changes when the
                // caller recomposes with a new isSelected. Its change handler sends the same two
                // callbacks as a tap on the entry.
                CircleCheckbox(
                    checked = isSelected,
                    color = color,
                    enabled = true,
                    onCheckedChange = {
                        state.value = it
                        onItemClick(paymentMethod)
                        onSelectChange(paymentMethod)
                    }
                )

                Spacer(modifier = Modifier.width(10.dp))
            }
        }

        // The divider is inset 10dp on each side and separates this entry from the next one in the
        // list.
        Divider(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            thickness = 1.dp,
            color = AppColors.dividerColor(),
        )
    }
}

/**
 * Matching is exact and case-sensitive, so callers must pass an uppercase name, for example
 * "mastercard" becomes "MASTERCARD" and shares the master drawable with "MASTER". Uppercasing
 * "Tamara" with Locale.ROOT always gives "TAMARA", whatever the device locale. Any unlisted name,
 * such as "AMEX " with a trailing space, falls back to the small mada logo.
 */
fun getPaymentMethodIcon(
    paymentMethodName: String
): Int {
    return when (paymentMethodName) {
        "VISA" -> R.drawable.visa
        "CASH" -> R.drawable.ic_cash_paymentv2
        "MASTER", "MASTERCARD" -> R.drawable.master
        "AMEX" -> R.drawable.amexicon
        "QITAF" -> R.drawable.ic_stc_qitaf
        "Tamara".uppercase(Locale.ROOT) -> R.drawable.ic_tamara
        "WALLET" -> R.drawable.ic_wallet
        "GATEWAY" -> R.drawable.ic_gateway_webview_sa
        "BENEFIT" -> R.drawable.ic_benefit
        "KNET" -> R.drawable.ic_knet
        "CREDITCARD" -> R.drawable.ic_credit_card_newv2
        "APPLE-PAY-CREDIT-CARD" -> R.drawable.ic_vector_apple_pay
        "MADA" -> R.drawable.ic_mada_logo
        "MOKAFAA" -> R.drawable.ic_mokafaa
        else -> R.drawable.ic_mada_logo_small
    }
}

/**
 * Only named payment schemes map to localized strings. Card brands such as "VISA", "MASTER" or
 * "AMEX", and any unknown name, fall through to the masked form. For example, "VISA" with last4
 * "4242" gives "**** 4242", while its icon still comes from the VISA branch of
 * getPaymentMethodIcon.
 */
fun getPaymentMethodLabel(
    name: String,
    last4: String, context: Context
): String {
    return when (name) {
        "CASH" -> context.resources.getString(R.string.cash)
        "WALLET" -> context.resources.getString(R.string.lbl_wallet)
        "BENEFIT" -> context.resources.getString(R.string.lbl_gateway_bh)
        "GATEWAY" -> context.resources.getString(R.string.lbl_gateway_sa)
        "KNET" -> context.resources.getString(R.string.lbl_gateway_kt)
        "CREDITCARD" -> context.resources.getString(R.string.credit_card)
        "APPLE-PAY-CREDIT-CARD" -> context.resources.getString(R.string.lbl_apple_pay)
        "QITAF" -> context.resources.getString(R.string.lbl_qitaf_points)
        "Tamara".uppercase(Locale.ROOT) -> context.resources.getString(R.string.lbl_tamara)
        "MADA" -> context.resources.getString(R.string.mada_card)

        "MOKAFAA" -> context.resources.getString(R.string.lbl_mokafaa_points)
        else -> String.format("**** %s", last4)
    }
}
