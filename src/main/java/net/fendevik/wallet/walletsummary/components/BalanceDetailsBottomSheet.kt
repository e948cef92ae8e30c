/*
 * Renders the body of a bottom sheet that explains the balance split. It shows a warning icon and
 * a centred message, then a bordered row with the transferable amount on the left and the
 * untransferable amount on the right, then a confirm button. Every value shown comes from the
 * parameters or string resources, and pressing the button only calls onFinishClicked.
 */
package net.fendevik.wallet.walletsummary.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * Holds no state. Amounts are printed with Kotlin's default Double-to-string conversion, with no
 * rounding or locale formatting: 12.5 with currency "USD" shows as "12.5 USD", and 10.0 shows as
 * "10.0 USD".
 */
@Composable
fun BalanceDetailsBottomSheet(
    transferable: Double,
    untransferable: Double,
    currency: String,
    onFinishClicked: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        // contentDescription is null, so accessibility services do not announce this icon.
        Image(
            painter = painterResource(id = R.drawable.ic_warning),
            contentDescription = null,
            modifier = Modifier
                .height(47.dp)
                .width(47.dp)
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = R.string.msg_balance_details),
            color = AppColors.messageTextColor(),
            fontFamily = AppFonts.fontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(horizontal = 10.dp),
        )
        Spacer(modifier = Modifier.height(15.dp))

        // Modifier order matters here: padding comes before border, so the 1 dp rounded outline is
        // drawn 10 dp inside the 85 dp row rather than at its outer edge.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(85.dp)
            .padding(10.dp)
            .border(
                width = 1.dp,
                color = AppColors.borderColor(),
                shape = RoundedCornerShape(10.dp)
            ),
            verticalAlignment = Alignment.CenterVertically) {

            // Both inner columns use weight 1f, so they share the width left beside the 1 dp
            // divider equally. This one aligns its texts to the start, and the right column aligns
            // to the end.
            Column(modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp),
                horizontalAlignment = Alignment.Start) {
                Text(
                    text = stringResource(id = R.string.lbl_transferable_amount),
                    color = AppColors.labelTextColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )

                // The raw Double, a space and the currency code form the label, the same way as
                // the untransferable amount.
                Text(
                    text = "$transferable $currency",
                    color = AppColors.transferableAmountColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily
                )
            }

            // Sized 1 dp wide and 43 dp tall, this Divider serves as a vertical separator centred
            // between the two amount columns.
            Divider(
                modifier = Modifier
                    .height(43.dp)
                    .width(1.dp)
                    .align(alignment = Alignment.CenterVertically),
                color = AppColors.dividerColor()
            )

            Column(modifier = Modifier
                .weight(1f)
                .padding(end = 10.dp),
                horizontalAlignment = Alignment.End) {
                Text(
                    text = stringResource(id = R.string.lbl_untransferable_amount),
                    color = AppColors.labelTextColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily
                )

                // Uses untransferableAmountColor, so the two figures can be styled apart even
                // though their formatting is the same.
                Text(
                    text = "$untransferable $currency",
                    color = AppColors.untransferableAmountColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily
                )
            }

        }

        Spacer(modifier = Modifier.height(25.dp))

        // The click lambda only forwards to onFinishClicked; this composable does not close the
        // sheet itself.
        PrimaryButton(
            title = stringResource(id = R.string.lbl_got_it),
            onClick = {
                onFinishClicked()
            }
        )

        Spacer(modifier = Modifier.height(20.dp))
    }
}
