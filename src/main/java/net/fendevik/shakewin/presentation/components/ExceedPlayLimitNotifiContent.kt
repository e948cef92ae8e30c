/*
 * Renders a fixed notice card: a full-width white row with rounded corners that holds a large
 * title on the left and, beside it, a column with a bold heading above a smaller description. All
 * three texts come from string resources, so their wording is changed there and not here. The card
 * has no state and no click handling.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds

object ExceedPlayLimitNotifiContent {
    @Composable
    fun render(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Padding comes before background, so the white rounded fill starts 10dp inside the
        // parent's edges. Swapping the two would paint white into that margin as well.
        Row(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // TextAlign.Center only centres lines within the title's own measured width, because
            // the Text is not stretched across the row.
            Text(
                modifier = Modifier.padding(8.dp),
                text = stringResource(id = StringResourceIds.exceedPlayLimitTitle),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )

            // This column is placed after the title in the row and keeps its heading and
            // description aligned to the start.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = StringResourceIds.exceedPlayLimitHeading),
                    fontWeight = FontWeight.Bold,
                    fontSize = 13.sp
                )

                Text(
                    text = stringResource(id = StringResourceIds.exceedPlayLimitDescription),
                    fontSize = 11.sp
                )
            }
        }
    }
}
