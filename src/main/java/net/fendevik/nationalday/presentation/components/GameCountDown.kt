/*
 * Renders a white card row with a time label on the left and, pushed to the right end, a countdown
 * icon and the remaining time formatted as mm:ss. The time comes from the countDownTimer lambda as
 * a count of seconds, read during composition, so the text shows whatever value the lambda returns
 * when the card recomposes.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun GameCountDown(modifier: Modifier = Modifier, countDownTimer: () -> Int){

    // The caller's modifier is applied first. The 35dp start padding then sits outside the card,
    // and fillMaxWidth fills the width that remains.
    Card(
        modifier = modifier
            .padding(start = 35.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringResourceIds.timeLabel),
                modifier = Modifier.padding(10.dp),
                color = ThemeColors.red,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Start
            )
            // The weighted Spacer takes all leftover width, which pushes the icon and time text to
            // the row's end.
            Spacer(modifier = Modifier.weight(1f))

            Image(
                painter = painterResource(id = DrawableIds.icCountdown),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp, end = 8.dp)
            )

            val builder = StringBuilder()

            // Split the remaining seconds into minutes and seconds, shown as mm:ss
            val min = countDownTimer() / 60
            // The lambda is read once per line. For example, 125 seconds gives min 2 and sec 125 -
            // 120 = 5.
            val sec = countDownTimer() - min * 60

            builder.clear()
            // Each part below 10 gets a leading zero, so 125 seconds becomes 02:05 and 600 becomes
            // 10:00. Minutes are not capped: 6000 seconds becomes 100:00.
            var resultGameTime = builder
                .append(if (min >= 10 && sec >= 10) "$min:$sec" else if (min >= 10) "$min:0$sec" else if (sec >= 10) "0$min:$sec" else "0$min:0$sec")
                .toString()

            Text(
                text = resultGameTime,
                modifier = Modifier.padding(end = 10.dp),
                color = ThemeColors.red,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Start
            )

        }

    }


}
