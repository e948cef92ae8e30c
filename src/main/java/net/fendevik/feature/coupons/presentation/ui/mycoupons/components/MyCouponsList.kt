/*
 * Renders the given coupons as a vertical lazy list of bordered, clickable cards, one per
 * UiCoupon, and all cards are styled by the single CouponStatus passed to MyCouponsList. Each card
 * stacks the name, then a row with the discount, its suffix and the date, then an optional warning
 * when the coupon lists restaurants, and finally the code. The bottom-right corner holds either a
 * coupon icon or a row of overlapping restaurant logos. The status picks the text colours, the
 * date wording and the icon tint, while the coupon's subtype picks how the discount is formatted.
 * A click hands the tapped coupon back to the caller.
 */
package net.fendevik.feature.coupons.presentation.ui.mycoupons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.extensions.formatPriceWithCurrency
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.CouponStatus
import net.fendevik.feature.coupons.presentation.data.CouponSupType
import net.fendevik.feature.coupons.presentation.data.Restaurant
import net.fendevik.feature.coupons.presentation.data.UiCoupon

/**
 * Every item gets the same couponStatus, so one call shows coupons of a single status. No key is
 * given to items, so entries are identified by their position in couponsList.
 */
@Composable
fun MyCouponsList(
    couponStatus: CouponStatus,
    couponsList: List<UiCoupon>,
    onMyCouponClicked: (UiCoupon) -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(
            top = EvolvTheme.spacing.xSmall,
            bottom = EvolvTheme.spacing.medium,
        ),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.large),
    ) {
        // Each item's lambda captures its own coupon, so onMyCouponClicked receives the card that
        // was tapped rather than a shared value.
        items(couponsList) { coupon ->
            MyCouponsItem(couponStatus, { onMyCouponClicked(coupon) }, coupon)
        }
    }
}

@Composable
private fun MyCouponsItem(
    status: CouponStatus,
    onClick: () -> Unit,
    coupon: UiCoupon,
) {
    // The one shape is used for both border and clip, so the outline and the clipped area match
    // exactly.
    val shape = RoundedCornerShape(12.dp)
    // Clipping comes before clickable and background, so the press ripple and the fill stay inside
    // the rounded corners. Padding is applied last, so it insets only the content and not the
    // border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = EvolvTheme.colors.border.base,
                shape = shape,
            )
            .clip(shape)
            .clickable { onClick() }
            .background(EvolvTheme.colors.surface.primary.color)
            .padding(EvolvTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // Expired coupons get the secondary colour for the title. The when has no else, so any new
        // CouponStatus value needs a branch here and in the date text below. The 50dp end padding
        // keeps the name off the card's right edge.
        Text(
            text = coupon.name,
            color = when (status) {
                CouponStatus.AVAILABLE -> EvolvTheme.colors.content.primary.color
                CouponStatus.EXPIRED -> EvolvTheme.colors.content.secondary.color
            },
            style = EvolvTheme.typography.paragraph.large.regular,
            modifier = Modifier.padding(end = 50.dp),
        )
        // The Box layers the details column at bottom start over the icon or logo row at bottom
        // end. zIndex(1f) makes the column draw on top wherever the two overlap.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .zIndex(1f),
                verticalArrangement = Arrangement
                    .spacedBy(EvolvTheme.spacing.small),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val discount = when (coupon.subType) {
                        // The Double is passed as its raw string, so a discount of 5.0 reaches
                        // formatPriceWithCurrency as "5.0" together with the coupon's currency.
                        CouponSupType.FIXED_AMOUNT ->
                            stringResource(
                                StringRes.fixedAmountDiscount,
                                formatPriceWithCurrency(coupon.discount.toString(), coupon.currency),
                            )

                        // A zero percentage yields empty text. The suffix Text after it still
                        // renders in that case.
                        CouponSupType.PERCENTAGE ->
                            if (coupon.discount == 0.0) {
                                ""
                            } else {
                                // toBigDecimal goes through the Double's string form,
                                // stripTrailingZeros drops the fraction zeros and toPlainString
                                // avoids exponent form: 15.0 gives "15", 12.5 gives "12.5", and
                                // 10.0 gives "10" rather than "1E+1".
                                stringResource(
                                    StringRes.percentageDiscount,
                                    coupon.discount.toBigDecimal().stripTrailingZeros().toPlainString(),
                                )
                            }
                    }
                    Text(
                        text = discount,
                        color = EvolvTheme.colors.content.tertiary.color,
                        style = EvolvTheme.typography.paragraph.medium.regular,
                    )
                    Text(
                        text = stringResource(StringRes.discountSuffix),
                        color = EvolvTheme.colors.content.tertiary.color,
                        style = EvolvTheme.typography.paragraph.small.regular,
                    )
                    // endDate is inserted unchanged; only the surrounding wording differs between
                    // available and expired coupons.
                    val date = when (status) {
                        CouponStatus.AVAILABLE ->
                            stringResource(StringRes.validUntil, coupon.endDate)

                        CouponStatus.EXPIRED ->
                            stringResource(StringRes.expiredOn, coupon.endDate)
                    }
                    Text(
                        text = date,
                        color = EvolvTheme.colors.content.tertiary.color,
                        style = EvolvTheme.typography.paragraph.medium.regular,
                    )
                }

                // This check and the one at the bottom-right corner both test restaurants, so the
                // warning always appears together with the logo row, never with the plain coupon
                // icon.
                if (coupon.restaurants.isNotEmpty()) {
                    SpecificRestaurantWarningMsg()
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xxSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(StringRes.couponCode),
                        color = EvolvTheme.colors.content.primary.color,
                        style = EvolvTheme.typography.paragraph.medium.regular,
                    )
                    CouponCode(status, coupon.code)
                }
            }
            // With no restaurants, only the coupon icon is shown. It uses the accent tint when
            // available and the border colour otherwise.
            if (coupon.restaurants.isEmpty()) {
                Icon(
                    painter = painterResource(DrawableRes.couponIcon),
                    contentDescription = null,
                    tint = if (status == CouponStatus.AVAILABLE) {
                        EvolvTheme.colors.content.accent.secondary
                    } else {
                        EvolvTheme.colors.border.base
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd),
                )
            } else {
                // The modifier carries the Box alignment, so the logo row anchors at the bottom
                // end, underneath the details column.
                LimitedRestaurants(coupon, Modifier.align(Alignment.BottomEnd))
            }
        }
    }
}

@Composable
private fun SpecificRestaurantWarningMsg() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.xxSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableRes.warningIcon),
            contentDescription = null,
            tint = EvolvTheme.colors.surface.warning.color,
        )
        Text(
            text = stringResource(StringRes.specificRestaurantsWarning),
            color = EvolvTheme.colors.surface.warning.color,
            style = EvolvTheme.typography.paragraph.medium.regular,
        )
    }
}

/**
 * The leftover count comes from numberOfRestaurants, not from the list size. For example, 10
 * restaurants give 10 − 6 = 4 for the badge.
 */
@Composable
private fun LimitedRestaurants(coupon: UiCoupon, modifier: Modifier) {
    val maxNumberOfShownRestaurants = 6 // 6 + 1
    val remainingNumberOfRestaurants = coupon.numberOfRestaurants -
        maxNumberOfShownRestaurants
    Row(
        modifier = modifier,
        // Negative spacing makes the restaurant logos overlap
        horizontalArrangement = Arrangement.spacedBy((-18).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Entries whose indexOf is below six draw their logo. The first entry at position six or
        // later draws the count badge instead and ends the loop, so at most seven circles appear.
        // A list of six or fewer entries shows logos only. Later circles draw over earlier ones
        // because of the negative spacing.
        for (restaurant in coupon.restaurants) {
            if (coupon.restaurants.indexOf(restaurant) < maxNumberOfShownRestaurants) {
                LimitedRestaurantsItem(restaurant)
            } else {
                LimitedRestaurantsItem(restaurant, remainingNumberOfRestaurants)
                break
            }
        }
    }
}

/**
 * remainingNumberOfRestaurants of zero, the default, means draw the logo on the primary
 * background. Any other value draws a count badge on the container background.
 */
@Composable
private fun LimitedRestaurantsItem(
    restaurant: Restaurant,
    remainingNumberOfRestaurants: Int = 0,
) {
    Box(
        modifier = Modifier
            .border(
                width = 1.dp,
                color = Color.Red,
                shape = EvolvTheme.shapes.venus,
            )
            .clip(EvolvTheme.shapes.venus)
            .size(EvolvTheme.iconSizes.xSmall)
            .background(
                if (remainingNumberOfRestaurants == 0) EvolvTheme.colors.bg.primary.color
                else EvolvTheme.colors.bg.container,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (remainingNumberOfRestaurants == 0) {
            // The image gets the same clip and size as its Box, so the logo fills the circle
            // exactly.
            FendevikRemoteImage(
                modifier = Modifier
                    .clip(EvolvTheme.shapes.venus)
                    .size(EvolvTheme.iconSizes.xSmall),
                imageUrl = restaurant.logo,
            )
        } else {
            // The badge is only an xSmall icon wide, so the count is capped at two digits: 150
            // remaining shows 99, while 42 shows 42.
            val number = if (remainingNumberOfRestaurants < 100) {
                remainingNumberOfRestaurants
            } else {
                99 // max
            }
            Text(
                text = stringResource(StringRes.remainingRestaurants, number),
                color = EvolvTheme.colors.content.primary.color,
                style = EvolvTheme.typography.paragraph.medium.regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}
