/*
 * Lays out the bottom of a subscription screen: a centered line of terms text whose second part is
 * tappable, then a primary button labelled with the price and currency. Both callbacks pass
 * through unchanged, and the section keeps no state of its own.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.clickable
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
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppFonts

/**
 * Subscribe section with terms and conditions and primary button.
 */
@Composable
fun PrimeSubscribeSection(
    modifier: Modifier = Modifier,
    price: String,
    currency: String,
    onTermsAndConditionsClicked: () -> Unit,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so the fixed 40.dp bottom padding is added after any size
    // or placement the caller sets.
    Column(
        modifier = modifier.padding(bottom = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Terms and conditions row
        Row {
            // The two texts share one Row so that only the second one is clickable. This first
            // part is plain lead-in text in the same grey and size.
            Text(
                text = stringResource(R.string.lbl_prime_terms_and_conditions1),
                style = TextStyle(
                    color = Color(0xFFACB8C5),
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = AppFonts.fontFamily,
                    textAlign = TextAlign.Center,
                ),
            )
            // Clipping to a 4.dp rounded shape before clickable keeps the press indication within
            // the link's bounds. The underline marks this part as the tappable one.
            Text(
                text = stringResource(R.string.lbl_prime_terms_and_conditions2),
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { onTermsAndConditionsClicked() },
                style = TextStyle(
                    color = Color(0xFFACB8C5),
                    fontSize = 11.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = AppFonts.fontFamily,
                    textDecoration = TextDecoration.Underline,
                    textAlign = TextAlign.Center,
                ),
            )
        }

        // The price and currency are joined with a space into a single format argument for the
        // button label. For example, "4.99" and "EUR" become "4.99 EUR".
        Spacer(modifier = Modifier.height(8.dp))

        // Subscribe button
        PrimaryButton(
            title = stringResource(R.string.lbl_prime_subscribe_now, "$price $currency"),
            onClick = onClick,
        )
    }
}
