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
    private val coupon: CouponType?,
    private val maxSavings: String,
    private val validTill: String,
    private val validTimes: Int,
    private val code: String,
    private val clipboardManager: androidx.compose.ui.platform.ClipboardManager,
) {
    /**
     * Declared on ColumnScope, so it can only be called from inside a Column; the sheet's own
     * column is the receiver.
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
                .background(color = colors.background.primary.base),
        ) {
            Text(
                stringResource(R.string.coupon),
                Modifier.fillMaxWidth(),
                EvolvTheme.textColor(),
                textAlign = TextAlign.Center,
                style = typography.title.large,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Modifier order matters: the rounded background covers the full card, but the border
            // is drawn after the bottom padding, so a strip of spacing.small sits below the
            // border, outside it.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(color = colors.background.primary.base, shape = shapes.medium)
                    .padding(bottom = spacing.small)
                    .border(
                        width = 1.dp,
                        color = colors.border.subtle,
                        shape = shapes.medium,
                    ),
            ) {
                // The amount and its suffix are joined with one space, e.g. "15" and the suffix
                // for the coupon type give "15 <suffix>"; coupon may be null and is handed to
                // discountSuffix as is.
                CouponContentRow(
                    stringResource(R.string.coupon_discount),
                    discount + " " + discountSuffix(coupon),
                )
                CouponContentRow(
                    stringResource(R.string.max_savings),
                    maxSavings,
                )
                CouponContentRow(
                    stringResource(R.string.valid_till),
                    validTill,
                )
                // The usage-count row shows only for a positive count; zero or a negative value
                // hides it.
                if (validTimes > 0) {
                    CouponContentRow(
                        stringResource(R.string.coupon_valid),
                        stringResource(R.string.coupon_times, validTimes),
                    )
                }

                // Only the bottom corners are rounded, with a fixed 16.dp, so this footer closes
                // off the bottom of the card.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .background(
                            colors.background.secondary.base,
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
                    Text(code, color = colors.text.accent, style = typography.body.strong.bold)

                    // The copied text is always the raw code string, not the styled text shown
                    // beside the button.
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
 * Writes the code as an AnnotatedString with no styles, replacing whatever the clipboard held.
 */
private fun copyText(clipboardManager: ClipboardManager, code: String) {
    clipboardManager.setText(
        AnnotatedString(code),
    )
}
