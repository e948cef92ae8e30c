/*
 * Renders one restaurant's balance as a fixed-size bordered card: the restaurant name, its logo
 * loaded asynchronously with a bundled fallback drawable on error, the amount followed by the
 * currency text, and a remaining-days badge. The badge background, icon tint and text colour all
 * switch on the same test, remainingDays > 5. Six or more days use the muted border/onPrimary
 * colours, and five or fewer use the red/warning colours.
 */
package net.fendevik.wallet.walletsummary.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.cart.payment.domain.model.RestaurantBalance
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Holds no state of its own: every value shown comes from the passed RestaurantBalance and the
 * currency string.
 */
@Composable
fun RestaurantBalanceComponent(restaurant: RestaurantBalance, currency: String) {
    // Padding comes before border, so the border is drawn 5 dp inside the 115x125 dp box; swapping
    // the two modifiers would put the border on the outer edge.
    Column(
        modifier = Modifier
            .width(115.dp)
            .height(125.dp)
            .padding(5.dp)
            .border(1.dp, ThemeColors.borderColor, RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = restaurant.name,
            color = ThemeColors.disabledColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getCurrentFontFamily()
        )

        // A null contentDescription leaves the logo unannounced to accessibility services, and the
        // name text above is what labels the card.
        AsyncImage(
            model = restaurant.logoUrl,
            contentDescription = null,
            modifier = Modifier
                .width(40.dp)
                .height(40.dp),
            error = painterResource(id = R.drawable.restaurant_logo_error)
        )
        // The amount is interpolated in its default string form with a single space, e.g. an
        // amount printing as 12.5 with currency "USD" shows "12.5 USD".
        Text(
            text = "${restaurant.amount} $currency",
            color = ThemeColors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = getCurrentFontFamily(),
        )
        // Remaining-days badge, highlighted when few days are left
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 2.dp)
                .background(
                    color = if (restaurant.remainingDays > 5) {
                        // Reached for counts above 5, e.g. 6 days gives a 40% opaque border-colour
                        // background.
                        ThemeColors.borderColor.copy(alpha = 0.4f)
                    } else {
                        // Exactly 5 days or fewer, including zero or negative counts, gets this
                        // faint 7% red tint.
                        ThemeColors.red.copy(alpha = 0.07f)
                    },
                    shape = RoundedCornerShape(10.dp)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // These 4 dp spacers at both ends act as the badge's side padding, since the Row
            // itself only pads above.
            Spacer(modifier = Modifier.width(4.dp))

            Icon(
                painter = painterResource(id = R.drawable.ic_remaining_days),
                contentDescription = null,
                modifier = Modifier
                    .height(10.dp)
                    .width(10.dp)
                    .align(Alignment.CenterVertically),
                tint = if (restaurant.remainingDays > 5) {
                    // Uses the same > 5 threshold as the background and text colour, so all three
                    // must change together.
                    ThemeColors.onPrimary
                } else {
                    ThemeColors.warningColor
                }
            )

            Spacer(modifier = Modifier.width(3.dp))

            // Joins the count and the localized suffix with a space, e.g. 3 days renders "3 "
            // followed by the suffix string in the warning colour.
            Text(
                text = "${restaurant.remainingDays} ${stringResource(id = R.string.remaining_days_suffix)}",
                color = if (restaurant.remainingDays > 5) {
                    ThemeColors.onPrimary
                } else {
                    ThemeColors.warningColor
                },
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = getCurrentFontFamily()
            )

            Spacer(modifier = Modifier.width(4.dp))
        }
    }
}
