/*
 * Picks one progress message for the cart by comparing total with a minimum order amount and an
 * offer threshold, and then shows the total formatted by getPriceWithCurrency. A zero
 * minimumAmount or offerAmount makes the code treat that threshold as absent. All price text, both
 * remaining amounts and the total, goes through the caller's formatter, so currency layout is
 * decided outside this composable.
 */
package net.fendevik.cart.v2.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun MinimumOfferSection(
    total: Double,
    offerAmount: Double,
    minimumAmount: Double,
    currency: String,
    count: Double,
    useAmountOnly: Boolean,
    getPriceWithCurrency: (Double, String) -> String
) {


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.surfaceLight)
            .padding(bottom = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {



        // This branch is taken when the offer is zero and the minimum is either zero or already
        // met. The else-if handles a met or zero minimum with a non-zero offer, and the final else
        // catches a total below the minimum.
        if ((minimumAmount == 0.0 || total >= minimumAmount) && (total < minimumAmount || offerAmount == 0.0)) {
            // When both minimumAmount and offerAmount are zero, this condition fails and no
            // message or bar is drawn at all; otherwise total is at least the minimum, so the bar
            // is full.
            if (minimumAmount != 0.0 && total >= minimumAmount)
                MinimumOfferProgressSection(
                    stringResource(
                        StringResourceIds.minimumOrderReached,
                        getPriceWithCurrency(
                            minimumAmount,
                            currency
                        )
                    ), minimumAmount, total, true
                )
        }
        else if (total >= minimumAmount && offerAmount != 0.0) {

            // Offer progress uses the offer as target, so with offerAmount 100 and total 80 the
            // bar sits at 0.8 and the message shows 20 remaining.
            MinimumOfferProgressSection(
                if (offerAmount <= total) {
                    // Once total reaches the offer, the ratio clamps to 1 and the bar is full.
                    stringResource(StringResourceIds.offerReached)
                } else {
                    // useAmountOnly chooses between an amount-only message and one that also
                    // includes count; count is a Double truncated by toInt, so 2.7 is shown as 2.
                    if (useAmountOnly) {
                        stringResource(
                            StringResourceIds.offerRemainingAmount,
                            getPriceWithCurrency((offerAmount - total), currency)
                        )
                    } else stringResource(
                        StringResourceIds.offerRemainingCountAndAmount,
                        count.toInt(),
                        getPriceWithCurrency((offerAmount - total), currency)
                    )
                },
                offerAmount,
                total,
                false
            )
        } else {
            // Reached only when total is below minimumAmount; with minimum 50 and total 30 the
            // message shows 20 remaining and the bar sits at 0.6.
            MinimumOfferProgressSection(
                stringResource(
                    StringResourceIds.minimumOrderRemaining,
                    getPriceWithCurrency((minimumAmount - total), currency)
                ), minimumAmount, total, true
            )
        }

        // Cart total container
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.surfaceLight)
                .padding(start = 20.dp, top = 15.dp, end = 20.dp, bottom = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Cart total
            Text(
                text = stringResource(StringResourceIds.cartTotal),
                color = ThemeColors.surfaceDark,
                fontSize = 16.sp,
                fontFamily = currentFontFamily,
                fontWeight = FontWeight.SemiBold,

                )

            // Cart total price

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The total is shown in every branch, including the one that draws no progress
                // section.
                Text(
                    text = getPriceWithCurrency(total, currency),
                    color = ThemeColors.surfaceDark,
                    fontSize = 16.sp,
                    fontFamily = currentFontFamily,
                    fontWeight = FontWeight.SemiBold

                )
            }
        }
    }
}
