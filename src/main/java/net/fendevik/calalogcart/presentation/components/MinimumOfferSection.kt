/*
 * Shows how far the cart is from a minimum order or an offer threshold, then a subtotal row. At
 * most one of the when branches runs, and it picks the target that MinimumOfferProgressSection
 * measures against and the message it shows. All money values go through the caller's
 * getPriceWithCurrency. A minimumOrder or offerThreshold of 0 is treated as not set.
 */
package net.fendevik.calalogcart.presentation.components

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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun MinimumOfferSection(
    amount: Double,
    offerThreshold: Double,
    minimumOrder: Double,
    currency: String,
    deliveryDiscount: Double,
    freeDelivery: Boolean,
    getPriceWithCurrency: (Double, String) -> String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sectionBackground())
            .padding(bottom = 15.dp)
    ) {
        // Progress toward the minimum order comes first, then toward the offer threshold
        when {
            // Below a set minimum, the shortfall is shown: a minimum of 20 with an amount of 15
            // reports 5 remaining, and the highlighted bar sits at 0.75.
            minimumOrder != 0.0 && amount < minimumOrder -> {
                MinimumOfferProgressSection(
                    message = stringResource(
                        R.string.lbl_add_items_to_reach_the_minimum_order,
                        getPriceWithCurrency(minimumOrder - amount, currency)
                    ),
                    minimumOrder,
                    amount,
                    true,
                )
            }

            // Reached only when the first branch fails. With minimumOrder 0, any non-negative
            // amount qualifies, so the offer bar can show even when there is no minimum.
            amount >= minimumOrder && offerThreshold != 0.0 -> {
                MinimumOfferProgressSection(
                    message = if (offerThreshold <= amount) {
                        stringResource(R.string.lbl_you_are_eligible_for_offer)
                    } else {
                        // This is the remaining spend to reach the threshold: a threshold of 40
                        // with an amount of 25 gives 15, and the bar sits at 0.625.
                        val actualAmount = offerThreshold - amount
                        when {
                            freeDelivery -> {
                                stringResource(
                                    R.string.lbl_want_a_free_delivery_add_to_your_cart,
                                    getPriceWithCurrency(actualAmount, currency)
                                )
                            }

                            else -> {
                                // deliveryDiscount is truncated for the percentage, so 12.7 shows
                                // as 12.
                                stringResource(
                                    R.string.lbl_save_percentage_amount_of_delivery_fees,
                                    deliveryDiscount.toInt(),
                                    getPriceWithCurrency(actualAmount, currency)
                                )
                            }
                        }
                    },
                    offerThreshold,
                    amount,
                    false,
                )
            }

            // Reached only when offerThreshold is 0, because the amount test already passed in the
            // previous branch. The bar is full and the minimum itself is shown.
            minimumOrder != 0.0 && amount >= minimumOrder -> {
                MinimumOfferProgressSection(
                    message = stringResource(
                        R.string.lbl_you_have_reached_the_minimum_order,
                        getPriceWithCurrency(minimumOrder, currency)
                    ),
                    minimumOrder,
                    amount,
                    true,
                )
            }

            else -> {}
        }

        // The subtotal row is drawn in every case, even when no branch above shows a progress
        // section.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.sectionBackground())
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                stringResource(R.string.lbl_sub_total),
                fontFamily = AppFonts.fontFamily,
                fontWeight = FontWeight.Medium,
                color = AppColors.primaryText(),
                fontSize = 16.sp
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    getPriceWithCurrency(amount, currency),
                    color = AppColors.primaryText(),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
