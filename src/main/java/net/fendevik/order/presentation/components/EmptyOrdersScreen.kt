/*
 * Draws a centered placeholder: a tinted image above a bold message, stacked on the theme
 * background. It takes no parameters and reads its image, text, colours and font from shared
 * resource and theme objects, so editing those objects also changes this screen.
 */
package net.fendevik.order.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun EmptyOrdersScreen() {
    // The Box fills the width and paints the background, but its height comes from the Column,
    // which asks for all the height it is given.
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(ThemeColors.background), contentAlignment = Alignment.Center) {
        // fillMaxHeight together with Arrangement.Center puts the image and text in the vertical
        // middle of the available height.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription makes accessibility services skip the image, and the tint
            // recolours the drawable with infoColor whatever colours it has.
            Image(
                painter = painterResource(id = DrawableIds.drawableEmptyOrders),
                contentDescription = null, modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(ThemeColors.infoColor)
            )
            // Leaves a fixed 7 dp gap between the 63 dp image and the message.
            Spacer(modifier = Modifier.height(7.dp))
            // This align repeats the Column's CenterHorizontally, so the text stays centred if
            // either one is removed.
            Text(
                text = stringResource(id = StringResourceIds.emptyOrdersMessage),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
        }
    }
}
