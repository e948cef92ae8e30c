/*
 * Draws an inline warning banner: a full-width box with a 1 dp rounded border in
 * warningBorderColor over placeholderColor, holding a warning icon and the message in one row. A
 * null text is shown as an empty string, so the icon still appears. Only the exact string "0"
 * removes both icon and text.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.placeholderColor
import net.fendevik.core.theme.warningBorderColor

@Composable
fun WarningMessage(
    text:String?
) {
    // Clipping the Column to the same 10 dp radius as the border keeps the rectangular background
    // from showing past the rounded corners.
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The border is drawn over the background. The Row below aligns itself to CenterStart,
        // which overrides the Box's TopStart for that child.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = warningBorderColor,
                    shape = RoundedCornerShape(10.dp)
                )
                .background(placeholderColor),
            contentAlignment = Alignment.TopStart
        ){
            // The text "0" leaves the frame empty
            if(text!="0"){
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // The icon is centred vertically on its own, while the Row aligns the text to
                    // the top. With multi-line text the icon therefore sits at mid-height.
                    Image(
                        painter = painterResource(R.drawable.ic_warning),
                        contentDescription = null,
                        modifier = Modifier.height(18.dp).width(18.dp).align(Alignment.CenterVertically)
                    )

                    Spacer(modifier = Modifier.width(5.dp))
                    // A null text becomes an empty string here, so the icon still shows beside a
                    // blank label.
                    Text(
                    text = text ?: "",
                    color = warningBorderColor,
                        modifier = Modifier.padding(5.dp),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily,
                        textAlign = TextAlign.Start
                )
                    // The 10 dp spacers pad both ends of the row. With the 18 dp icon, the 5 dp
                    // spacer and the 5 dp text padding, the text starts 10 + 18 + 5 + 5 = 38 dp
                    // from the left edge.
                    Spacer(modifier = Modifier.width(10.dp))
                    }

            }

        }

    }
}
