package net.fendevik.feature.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.components.divider.horizontalDivider
import com.fendevik.evolv.components.foundation.RenderText
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

/**
 * Any other coupon type gets an empty suffix, so the headline shows the discount text, then a
 * space, and nothing after.
 */
@Composable
fun getCouponSuffix(type: CouponType2): String = when (type) {
    CouponType2.PRODUCTDISCOUNT -> stringResource(R.string.lbl_products_discount)
    CouponType2.CASHBACK -> stringResource(R.string.lbl_cashback)
    CouponType2.DELIVERYDISCOUNT -> stringResource(R.string.lbl_delivery_discount)
    else -> ""
}

/**
 * One row puts the label on the left and the value on the right. A 1 dp divider follows each row,
 * so every row added below ends with its own divider.
 */
@Composable
fun CouponContentRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = EvolvTheme.spacing.p(),
                end = EvolvTheme.spacing.p(),
                top = EvolvTheme.spacing.j(),
                bottom = EvolvTheme.spacing.j()
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RenderText(
            text = label,
            color = Color.c(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        RenderText(
            text = value,
            color = Color.a(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
    horizontalDivider(
        thickness = 1.dp
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CouponBottomSheet(
    onDismiss: (() -> Unit)? = null,
    couponCode: String,
    maxSavings: String,
    discountText: String,
    validTill: String,
    isVisible: Boolean,
    discount: Int,
    couponType: CouponType2
) {
    val clipboardManager = LocalClipboardManager.current
    // A hidden sheet composes nothing. To show or remove it, callers toggle isVisible.
    if (!isVisible) return

    FendevikBottomSheet(
        EvolvTheme.colors.a().b().a(),
        onDismiss = onDismiss,
        isPeekHeight = true,
        isDragHandleVisible = true,
        contentPadding = PaddingValues(
            start = EvolvTheme.spacing.e(),
            top = EvolvTheme.spacing.a(),
            end = EvolvTheme.spacing.e()
        ),
        verticalArrangement = Arrangement.Top
    ) {
        val couponSuffix = getCouponSuffix(couponType)
        Spacer(modifier = Modifier.padding(5.dp))
        Text(
            buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        fontWeight = FontWeight.Bold,
                        fontSize = 14.sp,
                        color = EvolvTheme.colors.a().b().a()
                    )
                ) {
                    append(discountText)
                }
                // The space is added even when the suffix is empty.
                withStyle(SpanStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp)) {
                    append(" ")
                    append(couponSuffix)
                }
            }
        )
        CouponContentRow("Valid till", validTill)
        CouponContentRow("Max savings", maxSavings)
        CouponContentRow("Min order value", discount.toString())
        // Two paddings surround the dashed border. The outer one keeps the box away from the sheet
        // edges, and the inner one keeps the code away from the dashes. Each dash is 8 dp on and 8
        // dp off, with the pattern offset by 4 dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = EvolvTheme.spacing.p(), vertical = EvolvTheme.spacing.j())
                .dashedBorder(
                    strokeWidth = 1.dp,
                    color = EvolvTheme.colors.a().b().b(),
                    shape = RoundedCornerShape(16.dp),
                    on = 8.dp,
                    off = 8.dp,
                    phase = 4.dp
                )
                .padding(horizontal = EvolvTheme.spacing.a(), vertical = EvolvTheme.spacing.i())
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RenderText(
                    text = couponCode,
                    color = EvolvTheme.colors.a().b().b(),
                    fontSize = 14.sp
                )
                RenderText(
                    text = "Copy",
                    color = EvolvTheme.colors.a().b().b(),
                    fontSize = 14.sp,
                    modifier = Modifier.clickable {
                        // Places the raw coupon code on the system clipboard as plain text.
                        // Nothing here shows a confirmation.
                        clipboardManager.setText(AnnotatedString(couponCode))
                    }
                )
            }
        }
    }
}
