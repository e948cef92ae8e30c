/*
 * Builds a modal bottom sheet that shows one coupon's code and terms. A header row pairs a
 * localized title with a CouponItemDuplicator showing the coupon code. Beneath it, a column of
 * CouponDetailsItem lines lists the reward type, the per-customer usage limit, an optional maximum
 * discount, an optional minimum order and the end date. Money amounts are turned into text by the
 * caller's getPriceWithCurrency. Opening and closing the sheet is driven entirely through the
 * caller's ModalBottomSheetState.
 */
package net.fendevik.coupons.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.coupons.domain.model.Coupon
import net.fendevik.coupons.domain.model.CouponRewardTypes

/**
 * The function never changes modalBottomSheetState, so the caller opens or closes the sheet by
 * calling show or hide on it; getPriceWithCurrency is invoked only for amounts above zero.
 */
@Composable
fun CouponBottomSheet(modalBottomSheetState: ModalBottomSheetState, coupon: Coupon, getPriceWithCurrency: (Double) -> String) {
    // With content set to an empty lambda, this layout draws nothing behind the sheet, so only the
    // sheet itself appears on screen.
    ModalBottomSheetLayout(sheetContent = {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, end = 5.dp, top = 15.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start)
        {
            // Both children take weight 1f, so the title and the code each get half the row's
            // width; wrapContentSize then pins the title to the start of its half and the code to
            // the end of its half.
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically)
            {
                Text(
                    text = stringResource(id = StringResourceIds.couponCodeTitle),
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentSize(Alignment.TopStart),
                    color = ThemeColors.surfaceDark,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily
                )
                CouponItemDuplicator(modifier = Modifier
                    .weight(1f)
                    .wrapContentSize(Alignment.TopEnd),
                    couponName = coupon.code)
            }
            Column(modifier = Modifier
                .padding(start = 5.dp, end = 5.dp, top = 2.dp, bottom = 5.dp)
                .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start)
            {
                // Other reward types fall back to the cashback description, so a detail line is
                // always shown for the type.
                val couponTypeDescription = when (coupon.type) {
                    CouponRewardTypes.Cashback -> stringResource(id = StringResourceIds.cashbackDescription)
                    CouponRewardTypes.DeliveryDiscount -> stringResource(id = StringResourceIds.deliveryDiscountDescription)
                    CouponRewardTypes.ProductsDiscount -> stringResource(id = StringResourceIds.productsDiscountDescription)
                    else -> {stringResource(id = StringResourceIds.cashbackDescription)}
                }

                CouponDetailsItem(couponDetails = couponTypeDescription)

                // The usage count is passed as a format argument to the localized string, so the
                // resource decides where the number appears.
                CouponDetailsItem(couponDetails = stringResource(id = StringResourceIds.usagePerCustomerFormat,
                    coupon.allowedNumberOfUsagePerCustomer))

                // A maximum of zero or less counts as no cap and its line is skipped; for example,
                // 0.0 hides the line, while 15.0 shows it with whatever currency text
                // getPriceWithCurrency returns.
                if (coupon.maximumDiscountAmount > 0.00) {
                    CouponDetailsItem(couponDetails = stringResource(id = StringResourceIds.maximumDiscountFormat,
                        getPriceWithCurrency(coupon.maximumDiscountAmount)))
                }

                // The same rule applies to the minimum order: a value of 0.0 or below omits the
                // line, and only positive amounts are formatted and shown.
                if (coupon.minimumOrderAmount > 0.00) {
                    CouponDetailsItem(couponDetails = stringResource(id = StringResourceIds.minimumOrderFormat,
                        getPriceWithCurrency(coupon.minimumOrderAmount)))
                }

                // endDate goes into the format string unchanged, so any date formatting must
                // already be applied to the coupon.
                CouponDetailsItem(couponDetails = stringResource(id = StringResourceIds.endDateFormat,
                    coupon.endDate))
            }
        }
    },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        content = {})
}
