/*
 * Draws a centred caption above a row of small logos, and the country code in AppConfig decides
 * which logos appear. The check is made each time the function composes. With "SA" the row shows
 * five images, and with any other code it shows two.
 */
package net.fendevik.wallet.addcredit.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun YouCanPayComponent() {
    // Fills the width and centres each child horizontally. The 20dp bottom padding leaves space
    // below the logo row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Caption text at 13sp, in the theme's surfaceDark colour and the current font family.
        Text(
            text = stringResource(StringResourceIds.P7),
            color = ThemeColors.surfaceDark,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
        )

        // The 12dp top padding separates the row from the caption. Each image takes 36dp, so the
        // row is 5 × 36 = 180dp wide for "SA" and 2 × 36 = 72dp otherwise.
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Some logos are only shown when the country code is "SA"
            if (AppConfig.countryCode == "SA") {
                // This image leads the row only for "SA". The check is an exact, case-sensitive
                // match, so "sa" falls through to the two shared images.
                Image(
                    painter = painterResource(DrawableIds.drawableSmallA),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(36.dp)
                        .padding(start = 10.dp)
                        .align(Alignment.CenterVertically)
                )
            }

            // Shown for every country. The start padding sits inside the 36dp width, which leaves
            // 26dp by 25dp for the drawing. A null contentDescription gives it no accessibility
            // label.
            Image(
                painter = painterResource(R.drawable.master),
                contentDescription = null,
                modifier = Modifier
                    .height(25.dp)
                    .width(36.dp)
                    .padding(start = 10.dp)
                    .align(Alignment.CenterVertically)
            )
            Image(
                painter = painterResource(DrawableIds.drawableSmallG3),
                contentDescription = null,
                modifier = Modifier
                    .height(25.dp)
                    .width(36.dp)
                    .padding(start = 10.dp)
                    .align(Alignment.CenterVertically)
            )
            // The same check is repeated so that these two images come after the shared ones. For
            // "SA" the order is drawableSmallA, master, drawableSmallG3, drawableSmallA1,
            // drawableSmallK2.
            if (AppConfig.countryCode == "SA") {
                Image(
                    painter = painterResource(DrawableIds.drawableSmallA1),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(36.dp)
                        .padding(start = 10.dp)
                        .align(Alignment.CenterVertically)
                )

                // Last image in the "SA" row. Each extra image added here widens the row by
                // another 36dp.
                Image(
                    painter = painterResource(DrawableIds.drawableSmallK2),
                    contentDescription = null,
                    modifier = Modifier
                        .height(25.dp)
                        .width(36.dp)
                        .padding(start = 10.dp)
                        .align(Alignment.CenterVertically)
                )
            }
        }

    }
}
