/*
 * Shows a coupon's details as a full-width column: a centered heading, a bordered card with rows
 * for discount type, code and description, and an extra row only when quantity is positive. The
 * card ends in a footer that shows copyText next to a button that copies that same text. The
 * composable keeps no state of its own, so every value comes from its parameters and the theme,
 * and it redraws whenever the caller passes new ones. The clipboard is read from the composition
 * and used only inside the button's click lambda.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.menu.CouponContentRow
import net.fendevik.feature.menu.CouponType2
import net.fendevik.feature.menu.getCouponSuffix

@Composable
fun CouponBottomSheet(
    couponTitle: String,
    coupon: CouponType2,
    couponCode: String,
    couponDescription: String,
    quantity: Int,
    copyText: String
) {
    // The clipboard manager must be read here, in the composable body, because the onClick lambda
    // runs outside composition and cannot read composition locals itself.
    val clipboardManager = LocalClipboardManager.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = EvolvTheme.colors.surface.primary.color),
    ) {

        Text(
            text = stringResource(R.string.coupon_details),
            style = EvolvTheme.typography.heading.small,
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        // The card's modifier chain below applies the bottom padding before the border, so the
        // border outlines only the area above that xLarge spacing, while the background also fills
        // the spacing.
        Spacer(modifier = Modifier.height(10.dp))

        // Details Section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = EvolvTheme.colors.surface.primary.color,
                    shape = EvolvTheme.shapes.venus
                )
                .padding(bottom = EvolvTheme.spacing.xLarge)
                .border(
                    width = 1.dp,
                    color = EvolvTheme.colors.border.base,
                    shape = EvolvTheme.shapes.venus
                )
        ) {
            // The value joins the title and the suffix from getCouponSuffix with one space, so a
            // title "10%" and a suffix "off" would read "10% off".
            CouponContentRow(
                label = stringResource(R.string.discount_type),
                value = "$couponTitle ${getCouponSuffix(coupon)}"
            )
            CouponContentRow(label = stringResource(R.string.coupon_code), value = couponCode)
            CouponContentRow(label = stringResource(R.string.description), value = couponDescription)
            // A quantity of zero or less hides the row entirely; a quantity of 3 shows the
            // max_quantity string formatted with 3.
            if (quantity > 0) {
                CouponContentRow(
                    label = stringResource(R.string.extra_coupon_code),
                    value = stringResource(
                        R.string.max_quantity,
                        quantity
                    )
                )
            }

            // Footer with the text to copy and the copy action
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = EvolvTheme.colors.surface.secondary.color,
                        shape = RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                    )
                    .padding(
                        top = EvolvTheme.spacing.small,
                        bottom = EvolvTheme.spacing.small,
                        start = EvolvTheme.spacing.medium,
                        end = EvolvTheme.spacing.medium
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The footer shows exactly the text the button copies, so the user sees what will
                // land on the clipboard.
                Text(
                    text = copyText,
                    style = EvolvTheme.typography.paragraph.medium.regular,
                    color = EvolvTheme.colors.content.secondary.color
                )

                // The text is wrapped as a plain AnnotatedString with no styling, and each tap
                // replaces whatever the clipboard held before.
                Button(
                    onClick = { clipboardManager.setText(AnnotatedString(copyText)) },
                    label = stringResource(R.string.BTN_copy_to_clipboard),
                    modifier = Modifier,
                    style = ButtonProperties.Style.OnMaterial,
                    size = ButtonProperties.Size.Small
                )
            }
        }
    }
}
