/*
 * Draws the order summary header: a centred, tappable order-id line and a row with the restaurant
 * name and the formatted creation time. Tapping the id copies it as plain digits to the clipboard
 * and then shows a confirmation message through the host activity. The formatting of the date is
 * left to the view model.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.HomeActivity
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.orderdetail.domain.model.OrderDetails

internal class OrderSummaryContent(
    private val details: OrderDetails,
    private val clipboard: ClipboardManager,
    private val activity: HomeActivity,
    private val context: Context,
    private val model: OrderDetailsViewModel,
)
{
    @Composable
    fun LazyItemScope.renderSummary() {
        // The label wraps the id in a format string resource, but the click handler copies only
        // details.orderId, so the clipboard never receives the label text.
        Text(
            text = stringResource(StringResourceIds.orderIdLabel, details.orderId.toString()),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { copyOrderId(clipboard, details, activity, context) },
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The two texts sit side by side and centred, and the trailing " -" here plus the
            // leading space in the date text join them as "name - date".
            Text(
                text = "${details.restaurantName} -",
                color = ThemeColors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
            )
            Text(
                text = " ${model.formatDate(details.orderCreatedDateTime)}",
                color = ThemeColors.onPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
        }
    }

    companion object {

        private fun copyOrderId(
            clipboard: ClipboardManager,
            details: OrderDetails,
            activity: HomeActivity,
            context: Context,
        ) {
            // The clipboard is written before the message is shown, so the confirmation only
            // appears after setText has returned.
            clipboard.setText(AnnotatedString(details.orderId.toString()))
            val toastString = context.getString(StringResourceIds.orderIdCopied)
            activity.showMessage(messageText = toastString)
        }
    }
}
