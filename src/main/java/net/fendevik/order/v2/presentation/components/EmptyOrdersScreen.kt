/*
 * Fills all available space with the theme background and centers a theme-tinted icon above one
 * line of localized text.
 */
package net.fendevik.order.v2.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun EmptyOrdersScreen() {
    // The Box centers its child in the full screen. The Column only fills the width and wraps its
    // content height, so its own vertical arrangement cannot center it. The Box's content
    // alignment is what puts the icon and text in the vertical middle.
    Box(modifier = Modifier.fillMaxSize().background(AppColors.backgroundColor()), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {

            // A null content description makes accessibility services skip the icon. The tint
            // filter recolors the drawable with the theme icon color instead of its own colors.
            Image(
                painter = painterResource(id = R.drawable.ic_my_orders_new),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(AppColors.iconTintColor())
            )

            Spacer(modifier = Modifier.height(7.dp))

            // The message comes from string resources, so it follows the device locale. Its color
            // and font come from the app theme.
            Text(
                text = stringResource(R.string.lbl_no_orders_msg),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.textColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
        }
    }
}
