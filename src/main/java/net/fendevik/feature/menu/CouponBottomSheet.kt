/*
 * Shows a coupon's details in a bottom sheet and lets the user copy its code. The public
 * CouponBottomSheet composable returns early while hidden. Otherwise it opens a
 * FendevikBottomSheet and builds the CouponBottomSheet class from its own parameters. The class's
 * Content draws a title and a bordered card of label and value rows made by CouponContentRow, with
 * the discount followed by the suffix from getCouponSuffix. A final row shows the code, and its
 * button passes the code to copyText using the clipboard manager read from LocalClipboardManager.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.components.divider.HorizontalDivider
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

// Content of the coupon bottom sheet: coupon details and a row to copy the coupon code.
class CouponBottomSheet(
    private val discount: String,
    private val coupon: CouponType2,
    private val maxSavings: String,
    private val validTill: String,
    private val validTimes: Int,
    private val code: String,
    private val clipboardManager: androidx.compose.ui.platform.ClipboardManager,
) {
    /**
     * Declared as a ColumnScope extension inside the class, so a caller needs both a class
     * instance and a ColumnScope receiver in scope to call it.
     */
    @Composable
    fun ColumnScope.Content() {
        val colors = EvolvTheme.colors
        val spacing = EvolvTheme.spacing
        val typography = EvolvTheme.typography
        val shapes = EvolvTheme.shapes
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = colors.bg.primary.color),
        ) {
            Text(
                stringResource(R.string.coupon),
                Modifier.fillMaxWidth(),
                colors.content.primary.color,
                textAlign = TextAlign.Center,
                style = typography.heading.medium,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Modifier order matters: the shaped background fills the whole card, then the bottom
            // padding shrinks the area the border is drawn on, so the border sits above a
            // spacing.small strip of background.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(color = colors.bg.primary.color, shape = shapes.venus)
                    .padding(bottom = spacing.small)
                    .border(
                        width = 1.dp,
                        color = colors.border.subtle,
                        shape = shapes.venus,
                    ),
            ) {
                // Joins the discount and the type label with one space, e.g. "20%" with
                // CouponType2.Cashback becomes "20%", a space, then the cashback label string.
                CouponContentRow(
                    stringResource(R.string.coupon_discount),
                    discount + " " + getCouponSuffix(coupon),
                )
                CouponContentRow(
                    stringResource(R.string.max_savings),
                    maxSavings,
                )
                CouponContentRow(
                    stringResource(R.string.valid_till),
                    validTill,
                )
                // The usage-count row appears only for a positive count; zero or a negative value
                // drops it, and the count is also passed as the format argument of coupon_times.
                if (validTimes > 0) {
                    CouponContentRow(
                        stringResource(R.string.coupon_valid),
                        stringResource(R.string.coupon_times, validTimes),
                    )
                }

                // The code row has rounded bottom corners only, so its top edge meets the divider
                // of the last content row above it.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            colors.bg.secondary.color,
                            RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp),
                        )
                        .padding(
                            start = spacing.large,
                            top = spacing.medium,
                            end = spacing.large,
                            bottom = spacing.medium,
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(code, color = colors.content.accent.primary, style = typography.paragraph.medium.emphasized)

                    // The click handler captures the code given at construction, so it copies the
                    // same string that the Text beside it shows.
                    Button(
                        onClick = { copyText(clipboardManager, code) },
                        label = stringResource(R.string.copy),
                        modifier = Modifier,
                        style = ButtonProperties.Style.OnMaterial,
                        size = ButtonProperties.Size.Small,
                    )
                }
            }
        }
    }
}

/**
 * Compose's ClipboardManager.setText takes an AnnotatedString, so the plain code is wrapped with
 * no styling.
 */
private fun copyText(clipboardManager: ClipboardManager, code: String) {
    clipboardManager.setText(
        AnnotatedString(code),
    )
}

@Composable
fun getCouponSuffix(type: CouponType2): String = when (type) {
    CouponType2.ProductsDiscount -> stringResource(R.string.lbl_products_discount)
    CouponType2.Cashback -> stringResource(R.string.lbl_cashback)
    CouponType2.DeliveryDiscount -> stringResource(R.string.lbl_delivery_discount)
}

/**
 * Each call emits a padded row with the label on the left and the bold value on the right, then a
 * full-width divider, so every content row, including the last one, ends with a line.
 */
@Composable
fun CouponContentRow(label: String, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = EvolvTheme.spacing.large,
                end = EvolvTheme.spacing.large,
                top = EvolvTheme.spacing.small,
                bottom = EvolvTheme.spacing.small
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = EvolvTheme.colors.content.secondary.color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = value,
            color = EvolvTheme.colors.content.primary.color,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
    HorizontalDivider(
        thickness = 1.dp
    )
}

/**
 * The coupon sheet: a hidden sheet composes nothing; to show or remove it, callers toggle
 * isVisible.
 */
@Composable
fun CouponBottomSheet(
    onDismiss: (() -> Unit)? = null,
    couponCode: String,
    maxSavings: String,
    discountText: String,
    validTill: String,
    isVisible: Boolean,
    validTimes: Int,
    couponType: CouponType2
) {
    // The clipboard manager is read before the visibility check, so it is looked up on every
    // composition, even while the sheet is hidden.
    val clipboardManager = LocalClipboardManager.current
    if (!isVisible) return

    // The sheet opens fully expanded, with no half-height stop, and the back button requests
    // dismissal; onDismiss is passed through unchanged, even when it is null.
    FendevikBottomSheet(
        EvolvTheme.colors.bg.primary.color,
        onDismissRequest = onDismiss,
        shouldDismissOnBackPress = true,
        skipPartiallyExpanded = true,
        contentPadding = PaddingValues(
            start = EvolvTheme.spacing.large,
            top = EvolvTheme.spacing.medium,
            end = EvolvTheme.spacing.large
        ),
        verticalArrangement = Arrangement.Top
    ) {
        // The constructor arguments are positional and must follow the constructor's order.
        // discountText goes to discount and couponCode goes to code, so swapping them would show
        // the code as the discount. The sheet's content lambda supplies the ColumnScope that
        // Content needs.
        with(
            CouponBottomSheet(discountText, couponType, maxSavings, validTill, validTimes, couponCode, clipboardManager)
        ) { Content() }
    }
}
