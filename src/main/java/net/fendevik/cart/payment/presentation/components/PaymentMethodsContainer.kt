/*
 * Draws one bordered payment-method row, 45dp tall: a brand icon and a title on the left, and on
 * the right either a red tappable action link or a status badge. The title is worked out inside a
 * LaunchedEffect and written to local state, so the first frame shows an empty title. The icon
 * choice and its size are read straight from card and the flags on every recomposition. onClick is
 * attached only when isAvailable is false, and isInactive and isExpired only matter when it is
 * true.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.cart.payment.domain.model.MadaCard
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun PaymentMethodsContainer(modifier: Modifier = Modifier, card: MadaCard? = null,isAvailable:Boolean = false, showIcon:Boolean = false, isQitafEnabled:Boolean = false, isExpired:Boolean = false, isInactive: Boolean = false, onClick: () -> Unit) {
    // Title text shown next to the icon. It starts empty and stays empty when the QITAF branch of
    // the effect is taken.
    var state by remember { mutableStateOf("") }
    val context = LocalContext.current
    // Runs again only when showIcon, isQitafEnabled or card changes, so the other flags never
    // alter the title.
    LaunchedEffect(showIcon,isQitafEnabled,card) {
        // Branch order decides the title. With showIcon true and a null card, the cash branch
        // matches first, so the QITAF branch needs a non-null QITAF card.
        state = if (showIcon && (card == null || card.brandName == "CASH")){
            context.getString(StringResourceIds.cashTitle)
        } else if (showIcon && (card == null || card.brandName == "QITAF") && isQitafEnabled){
            ""
        }else{
            // takeUnless turns an empty title into null so the Elvis fallback applies. A card
            // titled "" or null, or no card at all, shows the defaultTitle string.
            card?.title.takeUnless { it.isNullOrEmpty() } ?: context.getString(StringResourceIds.defaultTitle)
        }
    }
    // The fixed 45dp height and a 0.5dp border with 10dp corners give every method row the same
    // frame.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(45.dp)
        .border(0.5.dp, ThemeColors.borderColor, RoundedCornerShape(10.dp))
        .background(Color.Transparent)
    ){
        // Left group pinned to the start edge. The status or action group below sits in the same
        // Box at the end edge.
        Row(modifier = Modifier.align(Alignment.CenterStart)) {
            Spacer(modifier = Modifier.width(10.dp))

            // The brand icon is hidden only for cash (or a missing card) when icons are shown
            if (!showIcon || (card != null && card.brandName != "CASH")){
                // The first matching case wins. The QITAF icon needs showIcon plus Qitaf enabled.
                // Otherwise the card's own iconId is used, except for a QITAF card while Qitaf is
                // disabled, which gets the default icon. Example: a QITAF card with isQitafEnabled
                // false and an iconId set falls through to defaultCardIcon.
                val brandIcon = when {
                    showIcon && (card == null || card.brandName == "QITAF") && isQitafEnabled -> DrawableIds.qitafIcon
                    card?.iconId != null && !(card.brandName == "QITAF" && !isQitafEnabled) -> card.iconId
                    else -> DrawableIds.defaultCardIcon
                }

                // The SvgDecoder factory lets Coil decode SVG images. Sizes are 80x35dp for an
                // enabled QITAF card, 35x25dp for Tamara, and 20x20dp otherwise. The QITAF size
                // does not check showIcon.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(brandIcon)
                        .decoderFactory(SvgDecoder.Factory())
                        .build(),
                    contentDescription = null,
                    modifier = Modifier
                        .height(if (card?.brandName == "QITAF" && isQitafEnabled) 35.dp else if (card?.brandName == "Tamara") 25.dp else 20.dp)
                        .width(if (card?.brandName == "QITAF" && isQitafEnabled) 80.dp else if (card?.brandName == "Tamara") 35.dp else 20.dp)
                        .align(Alignment.CenterVertically)
                )
            }
            // Fixed gap between the icon and the title. It is still there when the icon is hidden.
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = state,
                color = ThemeColors.surfaceDark,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
                textAlign = TextAlign.Center
            )
        }

        // An unavailable method shows the red action link instead of a badge. This is the only
        // place onClick is wired, and the whole link row is the tap target.
        if (!isAvailable){
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onClick.invoke() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(StringResourceIds.actionLabel),
                    color = ThemeColors.red,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    textAlign = TextAlign.Center
                )
                // Small gap separating the label from its tinted icon.
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = DrawableIds.actionIcon),
                    contentDescription = null,
                    modifier = Modifier.width(20.dp).height(16.dp),
                    colorFilter = ColorFilter.tint(ThemeColors.red))
                // Keeps the action icon 20dp in from the end border.
                Spacer(modifier = Modifier.width(20.dp))
            }
        }else{
            Row(modifier = Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
                // Badge priority is inactive, then expired, then the default badge. A row that is
                // both inactive and expired shows only the inactive label.
                if (isInactive) {
                    Text(
                        text = stringResource(StringResourceIds.inactiveLabel),
                        color = ThemeColors.warningColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .background(ThemeColors.warningColor.copy(alpha = 0.1f), RoundedCornerShape(15.dp))
                            .padding(horizontal = 12.dp, vertical = 2.dp)
                    )
                } else if (isExpired) {
                    Text(
                        text = stringResource(StringResourceIds.expiredLabel),
                        color = ThemeColors.warningColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .background(ThemeColors.warningColor.copy(alpha = 0.1f), RoundedCornerShape(15.dp))
                            .padding(horizontal = 12.dp, vertical = 2.dp)
                    )
                } else {
                    // Used for an available method that is neither inactive nor expired.
                    Text(
                        text = stringResource(StringResourceIds.defaultBadgeLabel),
                        color = ThemeColors.shadow,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W600,
                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .background(ThemeColors.badgeBackground, RoundedCornerShape(15.dp))
                            .padding(horizontal = 12.dp, vertical = 2.dp)
                    )
                }
                // End padding so the badge does not touch the rounded border.
                Spacer(modifier = Modifier.width(10.dp))
            }
        }

    }
}
