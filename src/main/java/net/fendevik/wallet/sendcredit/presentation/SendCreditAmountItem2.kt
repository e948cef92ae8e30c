/*
 * Draws one lazy-list item for sending credit: a bold section title, a recipient row built from
 * the two constructor strings, and an info row with the formatted amount, with spacers between
 * them. The class is built with the three strings, then renderContent is called from inside a
 * LazyItemScope. secondText is used twice: once in the recipient line and once as the second
 * argument to formatPriceWithCurrency.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.sidemenu.presentation.components.SideMenuItem

class SendCreditAmountItem2(
    private val firstText: String,
    private val secondText: String,
    private val amount: String,
) {
    /**
     * As an extension on LazyItemScope, this can only be called from inside a lazy list item's
     * content.
     */
    @Composable
    fun LazyItemScope.renderContent() {
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(id = StringResourceIds.sectionTitle),
            color = ThemeColors.surfaceDark,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily
        )
        Spacer(modifier = Modifier.height(7.dp))
        // The order of the two texts follows the layout direction
        val text = if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            "$firstText $secondText"
        } else {
            "$secondText $firstText"
        }
        // The title has two lines: the localized recipient label, then the ordered pair of texts.
        SideMenuItem(
            title = "${stringResource(StringResourceIds.recipientLabel)}\n$text",
            iconRes = DrawableIds.recipientItemIcon,
        )
        Spacer(modifier = Modifier.height(7.dp))
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null, so accessibility services skip the icon. The tint uses
            // the same textPrimary color as the amount text next to it.
            Image(
                painter = painterResource(id = DrawableIds.amountInfoIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(
                    ThemeColors.textPrimary
                )
            )
            Spacer(modifier = Modifier.width(5.dp))
            // The same secondText used in the recipient line goes in here, next to the raw amount
            // string.
            val formattedAmount = formatPriceWithCurrency(amount, secondText)
            // The formatted amount fills the placeholder in the localized message format.
            Text(
                text = stringResource(StringResourceIds.amountMessageFormat, formattedAmount),
                color = ThemeColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
        }
        // The 10dp bottom gap matches the top spacer.
        Spacer(modifier = Modifier.height(10.dp))
    }
}
