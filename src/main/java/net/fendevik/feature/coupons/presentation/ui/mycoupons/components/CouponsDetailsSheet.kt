/*
 * Lays out a coupon's terms in a full-width column. A header row holds a heading and the coupon
 * code, and below it a padded column lists condition lines. CouponsDetailsSheet picks which lines
 * appear from UiCoupon fields: usage limit, cashback percentage, maximum discount, minimum order,
 * end date and an optional restaurant list. Every condition line goes through CouponsDetailsItem,
 * which draws an icon and text. Money amounts are formatted with the coupon's currency, and a zero
 * amount switches to a different string with no amount in it.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.CouponStatus
import net.fendevik.feature.coupons.presentation.data.CouponSupType
import net.fendevik.feature.coupons.presentation.data.CouponType
import net.fendevik.feature.coupons.presentation.data.Restaurant
import net.fendevik.feature.coupons.presentation.data.UiCoupon

@Composable
fun CouponsDetailsSheet(couponDetails: UiCoupon, couponStatus: CouponStatus) {
    // systemBarsPadding insets the whole sheet so its content stays clear of the status and
    // navigation bars.
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .systemBarsPadding()
    ) {
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(StringRes.couponText5),
                color = EvolvTheme.colors.content.heading,
                style = EvolvTheme.typography.heading.small
            )

            // The status is passed along with the code, so CouponCode can draw the code
            // differently for each coupon state.
            CouponCode(couponStatus, couponDetails.code)
        }
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(
                    horizontal = EvolvTheme.spacing.large,
                    vertical = EvolvTheme.spacing.medium
                ),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
        ) {
            // The usage line appears only for a positive count. For example, 3 is inserted into
            // couponText19, while 0 or a negative count shows no line.
            if (couponDetails.numberOfUsagePerCustomer > 0){
                CouponsDetailsItem(
                    stringResource(
                        StringRes.couponText19,
                        couponDetails.numberOfUsagePerCustomer
                    )
                )
            }
            // Only CASHBACK has a branch, so other types add nothing here. toInt truncates the
            // discount toward zero, so 12.9 is shown as "12".
            when (couponDetails.type) {
                CouponType.CASHBACK -> {
                    if (couponDetails.subType == CouponSupType.PERCENTAGE) {
                        CouponsDetailsItem(
                            stringResource(
                                StringRes.couponText4,
                                couponDetails.discount.toInt().toString()
                            )
                        )
                    }
                }
            }
            // Only FIXED_AMOUNT and PERCENTAGE add a maximum-discount line. A percentage cashback
            // coupon therefore shows both the percentage line above and one of these lines.
            when (couponDetails.subType) {
                CouponSupType.FIXED_AMOUNT -> {
                    // The amount is compared exactly with 0.0. For any other value,
                    // Double.toString runs before formatting, so 50.0 is passed to
                    // formatPriceWithCurrency as "50.0".
                    if (couponDetails.maximumDiscountAmount == 0.0)
                        CouponsDetailsItem(
                            stringResource(StringRes.couponText9)
                        )
                    else
                        CouponsDetailsItem(
                            stringResource(
                                StringRes.couponText10,
                                formatPriceWithCurrency(couponDetails.maximumDiscountAmount.toString(), couponDetails.currency)
                            )
                        )
                }

                // This uses the same zero rule as the fixed-amount branch, but with couponText13
                // for no limit and couponText11 for the formatted cap.
                CouponSupType.PERCENTAGE -> {
                    if (couponDetails.maximumDiscountAmount == 0.0)
                        CouponsDetailsItem(
                            stringResource(StringRes.couponText13)
                        )
                    else
                        CouponsDetailsItem(
                            stringResource(
                                StringRes.couponText11,
                                formatPriceWithCurrency(couponDetails.maximumDiscountAmount.toString(), couponDetails.currency),

                                )
                        )
                }
            }
            // A minimum-order line is always shown. At 0.0 it uses couponText15; otherwise the
            // formatted amount fills couponText12.
            if (couponDetails.minimumOrderAmount == 0.0)
                CouponsDetailsItem(
                    stringResource(StringRes.couponText15)
                )
            else
                CouponsDetailsItem(
                    stringResource(
                        StringRes.couponText12,
                        formatPriceWithCurrency(couponDetails.minimumOrderAmount.toString(), couponDetails.currency)
                    )
                )

            // endDate is inserted into couponText6 exactly as stored, with no date formatting
            // here.
            CouponsDetailsItem(
                stringResource(StringRes.couponText6, couponDetails.endDate)
            )
            // An empty restaurant list leaves out the whole section, including its heading line.
            if (couponDetails.restaurants.isNotEmpty()) {
                SpecificRestaurantsList(restaurants = couponDetails.restaurants)
            }
        }
    }
}

@Composable
private fun SpecificRestaurantsList(restaurants: List<Restaurant>) {
    CouponsDetailsItem(stringResource(StringRes.couponText17))
    // The start padding indents the restaurant names under the icon-led heading line above them.
    LazyColumn(
        Modifier.Companion
            .padding(start = EvolvTheme.spacing.xLarge)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xSmall)
    ) {
        // No key is given, so items are identified by their position in the list. Each name fills
        // couponText16.
        items(restaurants) { restaurant ->
            Text(
                text = stringResource(StringRes.couponText16, restaurant.restaurantName),
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.paragraph.medium.regular
            )
        }
    }
}

/**
 * contentDescription is null, so the icon is treated as decorative and only the text describes the
 * row to accessibility services.
 */
@Composable
private fun CouponsDetailsItem(text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = DrawableRes.couponIcon3),
            contentDescription = null,
            tint = EvolvTheme.colors.content.accent.primary
        )
        Text(
            text = text,
            color = EvolvTheme.colors.content.body,
            style = EvolvTheme.typography.paragraph.medium.regular
        )
    }

}
