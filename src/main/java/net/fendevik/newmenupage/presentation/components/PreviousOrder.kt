/*
 * Draws a rounded, bordered card row that summarises a previous order. On the left is a title with
 * an amount and a currency label, in the middle a stack of overlapping circular logos, and on the
 * right a favourite heart icon. It takes no parameters, and logos load asynchronously through
 * Coil's AsyncImage. The left column takes the weight, so the logo stack and the icon keep their
 * natural widths at the end of the row.
 */
package net.fendevik.newmenupage.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun PreviousOrder() {
    // Modifier order matters here. Padding comes first and forms the outer margin. Clip and
    // background then paint the 8.dp rounded surface inside that margin, and the border follows
    // the same shape. Putting padding after background would paint the margin as well.
    Row(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 7.dp, bottom = 6.dp).fillMaxWidth()
            .clip(RoundedCornerShape(8.dp)).background(AppColors.surface()).border(1.dp, AppColors.cardBorder(),
                RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column all the width left after the logo row, the icon and the
        // spacers are measured, which pushes those items to the card's end.
        Column(modifier = Modifier.padding(start = 15.dp).weight(1f)) {
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.lbl_previous_order),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.primaryText(),
                    textAlign = TextAlign.Center
                )
            )
            // Alignment.Bottom aligns the bottoms of the 12.sp amount and the smaller 8.sp
            // currency text, so the currency sits low beside the number.
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = "335.00",
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.W400,
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Center
                    )
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(0.dp))
                Text(
                    text = "SAR",
                    style = TextStyle(
                        fontSize = 8.sp,
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.W400,
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Center
                    )
                )
            }
            Spacer(Modifier.height(12.dp))
        }
        // With spacedBy(-9.dp), each 35.dp circle starts 26.dp after the previous one. Four
        // circles therefore span 35 + 3 × 26 = 113.dp instead of 140.dp, and each later circle
        // draws over the one before it.
        Row(
            modifier = Modifier.padding(bottom = 6.dp, top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            // Negative spacing makes the logos overlap
            horizontalArrangement = Arrangement.spacedBy(-9.dp, Alignment.Start)
        ) {
            // The index runs from 0 to 3. Indices 0, 1 and 2 load a logo, and index 3 shows a "+1"
            // badge instead.
            repeat(4) {
                // Each circle is clipped and filled white, so any area the logo leaves uncovered
                // under Fit scaling shows white. The 1.dp border in the surface colour separates
                // the overlapping circles.
                Box(
                    modifier = Modifier.size(35.dp).clip(CircleShape).background(Color.White)
                        .border(
                            width = 1.dp,
                            color = AppColors.surface(),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    if (it < 3) {
                        // ContentScale.Fit keeps the whole logo inside the circle without
                        // cropping. The placeholder drawable shows until the image has loaded.
                        AsyncImage(model = "https://menu-logos.example/eRestaurant-services/m_getMenuLogos?menuId=99380&width=980&height=450&_=1637611752822",
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            placeholder = painterResource(net.fendevik.R.drawable.restaurant_placeholder),
                            contentScale = ContentScale.Fit)
                    } else {
                        // The badge fills its circle with the light background colour so it stands
                        // apart from the white logo circles, and it centres its text both ways.
                        Column(modifier = Modifier.fillMaxSize().background(AppColors.lightBackground),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "+1",
                                fontSize = 10.sp,
                                color = Color.Black,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(14.dp))
        // The heart's click handling uses an unbounded ripple with a 25.dp radius. Press feedback
        // therefore spreads as a circle beyond the 25.dp icon bounds instead of being clipped to
        // them.
        Icon(
            painter = painterResource(id = R.drawable.ic_heart_fill),
            tint = AppColors.iconTint(),
            contentDescription = stringResource(id = R.string.favorite),
            modifier = Modifier
                .size(25.dp)
                .clickable(
                    interactionSource = remember {
                        // remember keeps the same MutableInteractionSource across recompositions,
                        // so ripple state is not lost during a press.
                        MutableInteractionSource()
                    },
                    indication = ripple(
                        bounded = false,
                        radius = 25.dp
                    ),
                    onClick = {  }
                ),
        )
        // This trailing spacer keeps 16.dp between the icon and the card's right edge.
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(16.dp))
    }
}
