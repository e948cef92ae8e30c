/*
 * Shows a full-screen placeholder for users who are not logged in. It stacks a tinted icon, a bold
 * title, a muted explanatory message and a login button, all centred on the warning-colour
 * background. The texts come from string resources, so they follow the current locale. The screen
 * keeps no state of its own: a tap on the button only calls the caller's loginClicked, so what
 * happens next is up to the caller.
 */
package net.fendevik.myfavorites.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun NotLoggedFavouriteScreen(loginClicked:()->Unit) {


    // The Box fills the screen and centres its single child, so the whole column is centred as a
    // group rather than pinned to the top.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(ThemeColors.warningColor),
        contentAlignment = Alignment.Center) {



        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            // The tint redraws the image in the theme info colour whatever colours the drawable
            // has.
            Image(painter = painterResource(id = DrawableIds.notLoggedFavouriteIcon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(63.dp),
                colorFilter = ColorFilter.tint(ThemeColors.infoColor)
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The title is centred by its alignment in the column only; unlike the message below,
            // it has no side padding or TextAlign.
            Text(text = stringResource(id = StringResourceIds.notLoggedFavouriteTitle),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = ThemeColors.outline,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = getCurrentFontFamily())

            Spacer(modifier = Modifier.height(8.dp))

            // The 20dp side padding together with TextAlign.Center keeps every wrapped line of a
            // long message centred and away from the screen edges.
            Text(
                text = stringResource(id = StringResourceIds.notLoggedFavouriteMessage),
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                color = ThemeColors.textMuted,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily()
            )

            // A larger 37dp gap separates the block of text from the button.
            Spacer(modifier = Modifier.height(37.dp))
            // The click goes straight to loginClicked; this composable does no other work on
            // click.
            PrimaryButton(title = stringResource(id = StringResourceIds.loginButtonLabel),
                onClick = {
                    loginClicked.invoke()
                })
        }




    }




}
