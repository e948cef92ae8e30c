/*
 * Draws one 45dp-tall white card that summarises a payment method, with an icon and label on the
 * left and, on the right, either a tappable change action or a status badge. The left side comes
 * from the optional SelectedPaymentMethod and falls back to a "no payment method" string when it
 * is null. On the right, hideChangeAction chooses between the action and the badges, and among the
 * badges hasWarning outranks isDisabled. The caller's onClick is attached only to the change
 * action, so hiding that action leaves the card with no click handling.
 */
package net.fendevik.core.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * isDisabled and hasWarning are read only in the hideChangeAction branch, so with the default
 * hideChangeAction = false they change nothing on screen.
 */
@Composable
fun PaymentMethodsContainerV2(
    modifier: Modifier = Modifier,
    method: SelectedPaymentMethod?,
    hideChangeAction: Boolean = false,
    isDisabled: Boolean = false,
    hasWarning: Boolean = false,
    onClick: () -> Unit
) {
    // Read once during composition and handed to getPaymentTypeName, which takes a Context to
    // build the label.
    val context = LocalContext.current

    // Each child Row places itself with align, the left row at CenterStart and the right row at
    // CenterEnd, so both rows share the box's full width rather than being laid out side by side.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(45.dp)
            .border(
                width = 0.5.dp,
                color = ThemeColors.errorColor,
                shape = RoundedCornerShape(10.dp)
            )
            .background(
                color = Color.White,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            // Leading inset; when method is null the icon is skipped, so this spacer and the next
            // one together leave 20dp before the text.
            Spacer(modifier = Modifier.width(10.dp))

            method?.let {
                // The name is uppercased before getPaymentIconRes picks the drawable, so "visa"
                // and "Visa" both arrive as "VISA"; a null name is passed on as null. The icon is
                // decorative, so it has no content description.
                Image(
                    painter = painterResource(getPaymentIconRes(method.name?.uppercase())),
                    contentDescription = null,
                    modifier = Modifier
                        .height(30.dp)
                        .width(30.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // A present method always goes through getPaymentTypeName, with a missing last4 passed
            // as an empty string; only a null method falls through to the noPaymentMethod
            // resource.
            val text = method?.let {
                getPaymentTypeName(
                    it.name?.uppercase(),
                    it.last4 ?: "",
                    context
                )
            } ?: stringResource(StringResourceIds.noPaymentMethod)

            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Center
            )
        }

        // With the change action shown, no status badge is drawn, because the badges live only in
        // the else branch.
        if (!hideChangeAction) {
            // clickable sits on the whole row, so the label, the icon and the trailing 20dp spacer
            // together form the tap target.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onClick.invoke() }
            ) {
                Text(
                    text = stringResource(StringResourceIds.changeAction),
                    color = ThemeColors.red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.width(5.dp))

                Image(
                    painter = painterResource(id = DrawableIds.changeIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(20.dp)
                        .height(16.dp),
                    colorFilter = ColorFilter.tint(ThemeColors.red)
                )

                // The spacer is inside the clickable row, so the extra 20dp at the card's right
                // edge is still tappable.
                Spacer(Modifier.width(20.dp))
            }
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                // Checked before isDisabled, so a method that is both warned and disabled shows
                // only the warning badge.
                if (hasWarning) {
                    Text(
                        text = stringResource(StringResourceIds.warningBadge),
                        modifier = Modifier
                            .background(
                                ThemeColors.accentColor.copy(alpha = 0.1f),
                                RoundedCornerShape(15.dp)
                            )
                            .padding(start = 12.dp, end = 12.dp, top = 2.dp, bottom = 2.dp),
                        color = ThemeColors.accentColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W200,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center
                    )
                } else {
                    // The disabled badge reuses the warning styling (accent text on a 10% alpha
                    // accent pill), while the default badge below uses the shadow background with
                    // textPrimary text.
                    if (isDisabled) {
                        Text(
                            text = stringResource(StringResourceIds.disabledBadge),
                            modifier = Modifier
                                .background(
                                    ThemeColors.accentColor.copy(alpha = 0.1f),
                                    RoundedCornerShape(15.dp)
                                )
                                .padding(start = 12.dp, end = 12.dp, top = 2.dp, bottom = 2.dp),
                            color = ThemeColors.accentColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W200,
                            fontFamily = getCurrentFontFamily(),
                            textAlign = TextAlign.Center
                        )

                    } else {
                        Text(
                            text = stringResource(StringResourceIds.defaultBadge),
                            modifier = Modifier
                                .background(
                                    ThemeColors.shadow,
                                    RoundedCornerShape(15.dp)
                                )
                                .padding(start = 12.dp, end = 12.dp, top = 2.dp, bottom = 2.dp),
                            color = ThemeColors.textPrimary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W200,
                            fontFamily = getCurrentFontFamily(),
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Right inset for the badge; this row has no click handler, so the area does
                // nothing when tapped.
                Spacer(modifier = Modifier.width(10.dp))
            }
        }
    }
}
