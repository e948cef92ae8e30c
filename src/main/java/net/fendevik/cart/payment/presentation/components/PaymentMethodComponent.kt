/*
 * Draws one payment-method row: a brand icon, a masked number or brand label, and a circular
 * checkbox at the end, followed by a divider. Before drawing, the row writes an icon resource and
 * a display title back into the passed MadaCard, so the model carries them afterwards. The
 * checkbox shows the caller's isSelected value, and a tap calls onItemClick and then
 * onSelectChange with the same card. brandIconRes supplies the drawable for both the stored icon
 * field and the displayed image.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun PaymentMethodComponent(
    madaCard: MadaCard,
    isSelected: Boolean,
    onItemClick: (MadaCard) -> Unit,
    onSelectChange: (MadaCard) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        var checked by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start
            ) {
                Spacer(modifier = Modifier.width(10.dp))
                // Runs on every recomposition, so iconId is set again from brandName each time the
                // row is drawn.
                madaCard.iconId = brandIconRes(madaCard.brandName)
                // With no card number and no last four digits, only CASH and Tamara get a
                // localized label and every other brand gets an empty title. Otherwise a masked
                // number is shown.
                madaCard.title = if (madaCard.cardNumber.isNullOrEmpty() && madaCard.lastFourDigits.isNullOrEmpty()) {
                    when (madaCard.brandName) {
                        "CASH" -> stringResource(id = R.string.cash)
                        "Tamara" -> stringResource(id = R.string.lbl_tamara)
                        else -> ""
                    }
                } else {
                    if (madaCard.cardNumber.isNullOrEmpty()) {
                        // Used when only lastFourDigits is present, so "1234" gives "**** 1234".
                        String.format("**** %s", madaCard.lastFourDigits)
                    } else {
                        // Takes the last four characters, so a cardNumber of "4111111111111111"
                        // gives "**** 1111". The number must be at least four characters long, or
                        // substring throws.
                        String.format("**** %s", madaCard.cardNumber.substring(madaCard.cardNumber.length - 4))
                    }
                }

                // Gives wider slots to the QITAF and Tamara logos. The height stays at 23 dp, and
                // ContentScale.Fit scales each logo inside that box without cropping.
                val iconWidth = when (madaCard.brandName) {
                    "QITAF" -> 70.dp
                    "Tamara" -> 35.dp
                    else -> 23.dp
                }

                Image(
                    painter = painterResource(id = brandIconRes(madaCard.brandName)),
                    contentDescription = null,
                    modifier = Modifier
                        .height(23.dp)
                        .width(iconWidth)
                        .align(Alignment.CenterVertically),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.width(10.dp))

                Text(
                    text = madaCard.title,
                    color = AppColors.textPrimary(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center
                )
            }
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The mark follows isSelected from the parent. onItemClick runs before
                // onSelectChange, so the parent's selection is updated before the card is passed
                // outward.
                CircleCheckbox(
                    checked = isSelected,
                    enabled = true,
                    onChecked = {
                        checked = it
                        onItemClick(madaCard)
                        onSelectChange(madaCard)
                    }
                )

                Spacer(modifier = Modifier.width(20.dp))
            }
        }
        Divider(
            modifier = Modifier.padding(horizontal = 10.dp),
            color = AppColors.divider(),
            thickness = 1.dp
        )
    }
}

/**
 * Matches brand names exactly and case-sensitively. MASTER and MASTERCARD share one drawable, and
 * null or any unlisted name falls back to the mada logo.
 */
fun brandIconRes(brandName: String?): Int {
    return when (brandName) {
        "MASTER" -> R.drawable.master
        "Tamara" -> R.drawable.ic_tamara
        "MASTERCARD" -> R.drawable.master
        "AMEX" -> R.drawable.amexicon
        "CASH" -> R.drawable.ic_cash_paymentv2
        "VISA" -> R.drawable.visa
        "QITAF" -> R.drawable.ic_stc_qitaf
        else -> R.drawable.ic_mada_logo_small
    }
}
