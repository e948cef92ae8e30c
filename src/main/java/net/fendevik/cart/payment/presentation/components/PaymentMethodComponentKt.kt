/*
 * Renders one payment-method row: a brand icon and a masked label on the left, a round selection
 * checkbox on the right, and a divider below. While composing, the row derives the card's icon id
 * and display title from its brand and number fields and stores them on the MadaCard before
 * drawing them. Whether the row looks selected depends only on the caller's isSelected. A click
 * hands the same card to onItemClick and then onSelectChange. brandIconId supplies the drawable
 * for both the stored iconId and the painted image.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.DrawableIds
import net.fendevik.R
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.MadaCard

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
        val checkedState = remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.White)
        ) {
            Row(modifier = Modifier.align(Alignment.CenterStart)) {
                Spacer(modifier = Modifier.width(10.dp))
                // The icon id is written onto the card on every recomposition, so anything reading
                // iconId later sees the brand-derived drawable.
                madaCard.iconId = brandIconId(madaCard.brandName)
                // With no card number and no last four digits, the title comes from the brand:
                // "CASH" and "Tamara" get localized labels, and any other brand gets an empty
                // title. Otherwise the title is a masked number.
                madaCard.title = if (madaCard.cardNumber.isEmpty() && madaCard.lastFourDigits.isEmpty()) {
                    when (madaCard.brandName) {
                        "CASH" -> stringResource(StringResourceIds.cashPayment)
                        "Tamara" -> stringResource(StringResourceIds.tamaraPayment)
                        else -> ""
                    }
                } else {
                    if (madaCard.cardNumber.isEmpty()) {
                        String.format("**** %s", madaCard.lastFourDigits)
                    } else {
                        // The full number takes precedence over lastFourDigits and needs at least
                        // four characters, or substring throws. For example, "4111111111111111"
                        // has length 16, substring(12) gives "1111", and the title becomes "****
                        // 1111".
                        val lastFourDigits = madaCard.cardNumber.substring(madaCard.cardNumber.length - 4)
                        String.format("**** %s", lastFourDigits)
                    }
                }

                val brandName = madaCard.brandName

                // Matching is case-sensitive, like brandIconId, so only these exact strings get a
                // wider icon. Every other brand uses a 23 dp width, which matches the fixed icon
                // height.
                val iconWidth = when (brandName) {
                    "QITAF" -> 70.dp
                    "Tamara" -> 35.dp
                    else -> 23.dp
                }
                Image(
                    painter = painterResource(brandIconId(madaCard.brandName)),
                    contentDescription = null,
                    modifier = Modifier
                        .height(23.dp)
                        .width(iconWidth)
                        .align(Alignment.CenterVertically)
                )

                Spacer(modifier = Modifier.width(10.dp))

                Text(
                    text = madaCard.title,
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center,
                )
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox reflects isSelected from the caller. A click records the value in
                // checkedState and then notifies both callbacks in order with this row's card.
                CircleCheckbox(
                    checked = isSelected,
                    enabled = true,
                    onChecked = {
                        checkedState.value = it
                        onItemClick(madaCard)
                        onSelectChange(madaCard)
                    }
                )

                Spacer(modifier = Modifier.width(20.dp))
            }
        }

        // The 10 dp side padding insets the divider so it lines up with the 10 dp spacer before
        // the icon.
        Divider(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            color = ThemeColors.infoColor,
            thickness = 1.dp
        )
    }
}

// Maps a card brand to its icon; unknown or missing brands get the default card icon.
fun brandIconId(brandName: String?): Int {
    // "MASTERCARD" and "MASTER" share one drawable. Matching is exact and case-sensitive, so
    // "visa" or null falls through to the default icon.
    return when (brandName) {
        "MASTERCARD" -> R.drawable.master
        "MASTER" -> R.drawable.master
        "VISA" -> R.drawable.visa
        "AMEX" -> DrawableIds.amexIcon
        "QITAF" -> DrawableIds.qitafIcon
        "CASH" -> DrawableIds.cashIcon
        "Tamara" -> DrawableIds.tamaraIcon
        "SAMSUNG_PAY" -> DrawableIds.samsungPayIcon
        else -> DrawableIds.defaultCardIcon
    }
}
