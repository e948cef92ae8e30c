/*
 * Renders the bottom subscription block: a terms notice, then a primary button whose title
 * contains the price. The notice is split into a plain prefix and an underlined, tappable link.
 * The price and currency are merged by formatPriceWithCurrency, and the result is passed as the
 * format argument of the button's string resource. The composable holds no state of its own and
 * only forwards the two callbacks.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.extensions.formatPriceWithCurrency

@Composable
fun PrimeSubscribeSection(
    modifier: Modifier = Modifier,
    price: String,
    currency: String,
    onTermsAndConditionsClicked: () -> Unit,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first and the fixed 40dp bottom padding is chained after it, so
    // the caller's own modifiers are applied before this padding.
    Column(
        modifier = modifier.padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The prefix and link are separate Texts, so only the link gets the underline and click
        // handler.
        Row {
            Text(
                text = stringResource(StringResourceIds.primeTermsPrefix),
                style = TextStyle(
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFACB8C5),
                    textAlign = TextAlign.Center,
                    fontFamily = currentFontFamily,
                )
            )
            // clip is placed before clickable, so the press ripple is bounded by the 4dp rounded
            // shape instead of a sharp rectangle.
            Text(
                text = stringResource(StringResourceIds.primeTermsAndConditions),
                style = TextStyle(
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFFACB8C5),
                    textAlign = TextAlign.Center,
                    fontFamily = currentFontFamily,
                    textDecoration = TextDecoration.Underline,
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable(
                        onClick = { onTermsAndConditionsClicked() }
                    )

            )
        }
        Spacer(modifier = Modifier.height(8.dp))

        // formatPriceWithCurrency is called again on every recomposition, since its result is not
        // cached with remember.
        val formattedPrice = formatPriceWithCurrency(
            price = price,
            currency = currency
        )

        // formattedPrice fills the placeholder in the primeSubscribeButton string. A tap on the
        // button calls the caller's onClick through a wrapping lambda.
        PrimaryButton(
            title = stringResource(StringResourceIds.primeSubscribeButton, formattedPrice),
            onClick = { onClick() }
        )
    }
}
