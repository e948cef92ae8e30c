/*
 * Draws a full-width warning banner: a rounded, bordered and tinted box holding a warning icon
 * followed by the given text. The outer column clips to the same 10.dp radius the border uses, so
 * the fill does not spill past the rounded corners. For the sentinel value, the box still draws
 * its border and fill but holds no row.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * A null text still passes the sentinel check, so the icon shows beside an empty label. Only the
 * exact string "0" hides the row.
 */
@Composable
fun WarningMessage(text: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
    ) {
        // Border comes before background in the modifier chain, so it wraps the fill and is
        // painted over it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, AppColors.highlightColor(), RoundedCornerShape(10.dp))
                .background(AppColors.warningBackgroundColor())
        ) {
            // "0" means there is no warning to show
            if (text != "0") {
                // The 10.dp spacers at both ends keep the icon and the text clear of the rounded
                // border.
                Row(
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // The icon is a fixed 18.dp square centred vertically in the row. A null
                    // contentDescription leaves it out of accessibility readouts.
                    Image(
                        painter = painterResource(id = R.drawable.ic_warning),
                        modifier = Modifier
                            .height(18.dp)
                            .width(18.dp)
                            .align(Alignment.CenterVertically),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // The 5.dp padding on every side makes the banner's height the text height
                    // plus 10.dp.
                    Text(
                        text = text ?: "",
                        modifier = Modifier.padding(5.dp),
                        color = AppColors.highlightColor(),
                        fontSize = 12.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Start,
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
            }

        }
    }

}
