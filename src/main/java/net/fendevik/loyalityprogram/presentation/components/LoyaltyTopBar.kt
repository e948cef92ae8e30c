/*
 * Draws a transparent, flat top bar below the status bar with a back icon on the left, a bold
 * single-line centred title, and an action icon pushed to the right edge. The back icon calls
 * navigateBack on the given navigator. The action icon calls the optional onClick. Each icon
 * remembers its own interaction source and shows an unbounded 25 dp ripple.
 */
package net.fendevik.loyalityprogram.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.result.ResultBackNavigator
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * The navigator is accepted with any result type, because only navigateBack is called on it.
 */
@Composable
internal fun LoyaltyTopBar(
    navigator: ResultBackNavigator<*>,
    title: String = "",
    onClick: (() -> Unit)? = null
) {
    // A transparent background with zero elevation lets the screen behind show through, and
    // statusBarsPadding keeps the row out of the status bar inset.
    TopAppBar(
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Clickable comes after padding and size, so the tap area is just the 32 by 22 dp
                // image box, while the unbounded ripple can spread past it; the tint matches the
                // title colour.
                Image(
                    modifier = Modifier.padding(start = 10.dp, end = 20.dp)
                        .width(32.dp)
                        .height(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 25.dp),
                            onClick = { navigator.navigateBack() }
                        ),
                    painter = painterResource(DrawableIds.backIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(ThemeColors.surfaceDark)
                )
                // This gap adds to the icon's 20 dp end padding, so the title starts 10 + 32 + 20
                // + 24 = 86 dp from the row's start.
                Spacer(modifier = Modifier.width(24.dp))
                // The fraction applies to the width still left after the icon and spacer, so the
                // title box is 70% of that space, and longer titles are cut to one line with an
                // ellipsis.
                Text(
                    modifier = Modifier.padding(top = 4.dp, end = 4.dp).fillMaxWidth(0.7f),
                    text = title,
                    color = ThemeColors.surfaceDark,
                    fontSize = 14.sp,
                    fontFamily = getCurrentFontFamily(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The weighted spacer takes all leftover width, which pushes the action icon to
                // the far end.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // This icon has no tint, so it keeps its drawable's own colours; when onClick is
                // null, a tap still shows the ripple but does nothing.
                Image(
                    modifier = Modifier
                        .padding(start = 10.dp, end = 20.dp)
                        .width(32.dp)
                        .height(22.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 25.dp),
                            onClick = {
                                onClick?.invoke()
                            }
                        ),
                    painter = painterResource(DrawableIds.actionIcon),
                    contentDescription = null
                )
            }
        }
    )
}
