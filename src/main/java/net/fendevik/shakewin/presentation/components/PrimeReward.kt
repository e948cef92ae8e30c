/*
 * Shows a prime-reward reveal: an icon and three centered lines of text in a column that scales in
 * when `visible` turns true. The caller passes the drawable id and the already-resolved strings,
 * so this composable does no lookups of its own. Each text argument defaults to empty, and an
 * empty one still takes its place and padding in the column.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors

/**
 * `icon` must be a drawable resource id that `painterResource` can load. `detailes` is the
 * smallest line and is only shown when a caller passes it.
 */
@Composable
fun PrimeReward(icon: Int, title: String = "", subTitle: String = "", detailes: String = "", visible: Boolean = false) {
    // Only the entrance is customized: a 1000 ms scale-in. Hiding uses `AnimatedVisibility`'s
    // default exit, and the content leaves composition once that finishes.
    AnimatedVisibility(
        visible = visible,
        enter = scaleIn(animationSpec = tween(1000))
    ) {

        // The top padding of 18 dp plus the icon's 100 dp top padding puts the icon about 118 dp
        // below the top.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // `Color.Unspecified` keeps the drawable's own colors instead of a tint. A null
            // description leaves the icon out of accessibility announcements.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 100.dp)
                    .size(width = 200.dp, height = 140.dp),
                tint = Color.Unspecified,
            )

            // Only the title fills the width, so its own `TextAlign.Center` does the centering.
            // The shorter lines below are centered by the column's horizontal alignment.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                color = ThemeColors.backgroundColor,
                fontSize = 25.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The subtitle is a bold 16 sp line with 4 dp below it, sized to its text.
            Text(
                text = subTitle,
                modifier = Modifier
                    .padding(bottom = 4.dp),
                color = ThemeColors.backgroundColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // The details line has no modifier, so it sits directly under the subtitle.
            Text(
                text = detailes,
                color = ThemeColors.backgroundColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )


        }
    }
}
