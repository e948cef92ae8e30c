/*
 * Holds four prebuilt composable lambdas for a side menu. Three draw a rounded chip row with an
 * icon and a label, and the fourth hands a click handler to a menu item composable. The three
 * chips share one styling: 8dp rounded corners, theme background, 3dp vertical padding, a 20dp
 * tinted icon and 13sp text. They differ only in width behaviour, label string and a trailing
 * spacer. Because they are vals of an object, each lambda instance is created once and the same
 * instance is returned on every access.
 */
package net.fendevik.sidemenu.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * Provides composable lambda singletons for the side menu.
 */
object ComposableSingletons {
    /**
     * Fills the full available width. The clip is applied before the background so the colour is
     * painted inside the rounded shape, and the padding comes after the background so the 3dp
     * inset stays inside the coloured area. The icon's null contentDescription marks it as
     * decorative, so accessibility services read only the label.
     */
    val lambda1: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeColors.backgroundColor)
                .padding(
                    vertical = 3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(DrawableIds.sideMenuChipIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .size(20.dp),
                    tint = ThemeColors.iconColor
                )
                Text(
                    text = stringResource(StringResourceIds.sideMenuChipText),
                    modifier = Modifier.padding(start = 5.dp),
                    color = ThemeColors.textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            })
    }
    /**
     * Identical to lambda1 except that the label comes from sideMenuAltChipText. The chips share
     * no helper, so any styling change has to be repeated in each of the three lambdas.
     */
    val lambda2: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeColors.backgroundColor)
                .padding(
                    vertical = 3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(DrawableIds.sideMenuChipIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .size(20.dp),
                    tint = ThemeColors.iconColor
                )
                Text(
                    text = stringResource(StringResourceIds.sideMenuAltChipText),
                    modifier = Modifier.padding(start = 5.dp),
                    color = ThemeColors.textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            })
    }
    /**
     * Uses wrapContentWidth instead of fillMaxWidth, so the row measures to its children rather
     * than stretching. Its width is the 1dp icon start padding, the 20dp icon, the 5dp label
     * padding, the label width and the 60dp spacer, which gives 86dp plus the text width.
     */
    val lambda3: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(ThemeColors.backgroundColor)
                .padding(
                    vertical = 3.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Icon(
                    painter = painterResource(DrawableIds.sideMenuChipIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 1.dp)
                        .size(20.dp),
                    tint = ThemeColors.iconColor
                )
                Text(
                    text = stringResource(StringResourceIds.sideMenuChipText),
                    modifier = Modifier.padding(start = 5.dp),
                    color = ThemeColors.textColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
                Spacer(modifier = Modifier.width(60.dp))
            })
    }
    /**
     * Unlike the others this lambda takes a parameter. It passes onClick through unchanged, so the
     * caller alone decides what a tap does.
     */
    val lambda4: @Composable (onClick: () -> Unit) -> Unit = { onClick ->
        ZendeskSideMenuItem(onClick)
    }
}
