/*
 * Shows a tappable summary label with a dropdown arrow, and reveals the annotated options text
 * below it when expanded. A single saved `expanded` flag drives both parts. It picks the arrow's
 * animated rotation and decides whether the options text is composed at all. Tapping the surface
 * or the arrow flips the flag, and the surface animates its size as the options appear or
 * disappear.
 */
package net.fendevik.catalogcart.presentation.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun ChoicesCard(
    optionsCount: String,
    itemOptions: AnnotatedString
) {
    // `rememberSaveable` keeps the open/closed choice across configuration changes such as
    // rotation. The card starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Animates toward 180 degrees when open and back to 0 when closed, so the arrow points up only
    // while the options are shown.
    val arrowRotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = ""
    )
    // `animateContentSize` smooths the height jump when the options text is added or removed, over
    // 300 ms at constant speed. Tapping anywhere on the surface toggles the card.
    Surface(
        modifier = Modifier
            .animateContentSize(tween(300, easing = LinearEasing))
            .clickable { expanded = !expanded },
        color = Color.Transparent,
        elevation = 0.dp
    ) {

        Column(
            modifier = Modifier.background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.background(Color.Transparent),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Bold 12 sp summary text in the theme's onPrimary color, followed by the arrow in
                // the same row.
                Text(
                    text = optionsCount,
                    color = ThemeColors.onPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily
                )
                // The icon has its own click handler, which also toggles, and it is dimmed to
                // medium alpha. Its null content description keeps it out of accessibility
                // announcements.
                Icon(
                    imageVector = Icons.Outlined.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.clickable { expanded = !expanded }.alpha(ContentAlpha.medium).rotate(arrowRotation)
                )
            }
            // While collapsed, the options text is not composed, so it takes no space and the card
            // shrinks to the summary row.
            if (expanded) {
                // Direction is forced to LTR here, so Start means left and End means right. Arabic
                // therefore aligns the options right, and other languages align them left.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // `Locale.current` is the device or app locale, not the language of the
                    // options text itself.
                    Text(
                        text = itemOptions,
                        textAlign = if (Locale.current.language == "ar") TextAlign.End else TextAlign.Start
                    )
                }
            }
        }
    }
}
