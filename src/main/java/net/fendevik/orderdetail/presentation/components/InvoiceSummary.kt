/*
 * Renders an order's price breakdown as a vertical stack of label and amount rows on the success
 * background color, built purely from its arguments. Subtotal and delivery charge rows always
 * appear. The title, discount text, discount, promotion and cashback rows appear only when their
 * argument is non-null, and the VAT row only when the rate is positive. Each row is drawn by
 * SummaryItem, with 7dp spacers between rows. A final clickable action text appears only when
 * several conditions about editing, the click handler and the currency all hold.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.util.IdsManager

/**
 * Holds no state of its own, so every row is rebuilt from the arguments on each recomposition.
 */
@Composable
fun InvoiceSummary(
    title: String? = null,
    subTotal: Pair<String, String?>, // value and note
    deliveryCharge: Pair<String, String?>, // value and note
    vatAmount: String,
    discountText: String? = null,
    vatRate: Double, // if > 0 vatAmount and VAT rate are displayed
    discount: Pair<Number?, String?>? = null, // amount and text; a negative amount is shown without its sign
    currencyCode: String?,
    promotion: Pair<String?, String?>? = null,
    // promotion type and value; ProductsDiscount and DISCOUNT get their own title
    cashbackAmount: String? = null,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    isReadOnly : Boolean = false,
) {
     Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = ThemeColors.successColor)
            .padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
         title?.let {
             Text(
                 text = it,
                 fontSize = 14.sp,
                 fontWeight = FontWeight.Normal,
                 fontFamily = currentFontFamily,
             )
             Spacer(modifier = Modifier.height(7.dp))
         }
         discountText?.let {
             SummaryItem(
                 label = stringResource(StringResourceIds.discountTitle),
                 amount = it,
             )
             Spacer(modifier = Modifier.height(7.dp))
         }
         SummaryItem(
             label = stringResource(StringResourceIds.subtotalTitle),
             amount = subTotal.first,
             secondaryText = subTotal.second
         )
         Spacer(modifier = Modifier.height(7.dp))
         SummaryItem(
             label = stringResource(StringResourceIds.deliveryChargeTitle),
             amount = deliveryCharge.first,
             secondaryText = deliveryCharge.second
         )
         Spacer(modifier = Modifier.height(7.dp))
         // The amount is force-unwrapped, so a non-null discount pair must carry a non-null
         // amount. A negative amount selects the amount title and shows the amount with every
         // minus removed, followed by the text: for example -5 with text X gives "5 X". Zero or a
         // positive amount selects the label title and shows only the text, or an empty string
         // when the text is null.
         discount?.let {
             SummaryItem(
                 label = stringResource(
                     if (it.first!!.toDouble() < 0) StringResourceIds.discountAmountTitle
                     else StringResourceIds.discountLabelTitle
                 ),
                 amount = if (it.first!!.toDouble() < 0)
                     it.first.toString()
                         .replace("-", "") + " " + it.second
                 else it.second ?: "",
             )
             Spacer(modifier = Modifier.height(7.dp))
         }
         // The rate is truncated for the label, so 15.5 is shown as "15". This row has no trailing
         // spacer, because the promotion and cashback blocks add their own leading one.
         if (vatRate > 0) {
             SummaryItem(
                 label = stringResource(
                     StringResourceIds.vatTitle,
                     vatRate.toInt().toString(),
                 ),
                 amount = vatAmount,
             )
         }
         // A type of "ProductsDiscount" or "DISCOUNT" selects the discount promotion title. Any
         // other type, including null, selects the generic promotion title. The value is
         // force-unwrapped, so it must be non-null whenever promotion is non-null.
         promotion?.let {
             Spacer(modifier = Modifier.height(7.dp))
             SummaryItem(
                 label = stringResource(
                     when (it.first) {
                         "ProductsDiscount",
                         "DISCOUNT",
                             -> StringResourceIds.discountPromotionTitle

                         else -> StringResourceIds.promotionTitle
                     }
                 ),
                 amount = it.second!!,
                 textColor = ThemeColors.red
             )
             Spacer(modifier = Modifier.height(7.dp))
         }
         // Cashback reuses the discount promotion title and the red text color used by the
         // promotion row.
         cashbackAmount?.let {
             Spacer(modifier = Modifier.height(7.dp))
             SummaryItem(
                 label = stringResource(StringResourceIds.discountPromotionTitle),
                 amount = it,
                 textColor = ThemeColors.red
             )
             Spacer(modifier = Modifier.height(7.dp))
         }
         // The action shows only when all of these hold: the view is editable, a handler is given,
         // and the currency is non-null. Read-only mode hides the action even when a handler is
         // supplied.
         if (!isReadOnly && onClick != null && currencyCode != null) {
             // The currency must exactly match an entry in the list returned by
             // IdsManager.getSupportedCurrencies().
             if (IdsManager.getSupportedCurrencies()
                    .contains(currencyCode)
             ) {
                 Text(
                     text = stringResource(StringResourceIds.actionText),
                     modifier = Modifier.clickable { onClick() },
                     color = ThemeColors.red, fontSize = 12.sp, fontFamily = currentFontFamily,
                     textAlign = TextAlign.Center
                 )
            }
        }
    }
}
