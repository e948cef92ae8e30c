/*
 * Draws one card row for a previous order. On the left is a bold label over an amount with a small
 * currency tag, in the middle a stack of overlapping circular logos ending in a count bubble, and
 * on the right a heart icon. The composable takes no parameters. The label, amount, image address
 * and count are all fixed in the code. Colors come from AppColors and the typeface from AppFonts,
 * so theme changes reach this card through those calls.
 */
package net.fendevik.menu.presentation.components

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
import androidx.compose.material.ripple.rememberRipple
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

/**
 * Beyond the composition itself, the only remembered value is the interaction source used by the
 * heart icon's click handling.
 */
@Composable
fun PreviousOrder() {

    // Modifier order matters here. Padding comes first, so it acts as an outer margin outside the
    // card surface. Clip comes before background, so the fill gets rounded corners. The border
    // reuses the same 8dp shape, so the outline follows those corners. If background came before
    // clip, the fill would keep square corners.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                top = 7.dp,
                bottom = 6.dp
            )
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                AppColors.cardBackground()
            )
            .border(
                width = 1.dp,
                color = AppColors.cardBorder(),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        // The weight of 1f gives this column all the width left after the logo row, spacers and
        // icon are measured, which pushes them to the end edge of the card.
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .weight(1f)
        ) {
            // The row has no inner vertical padding, so this spacer and the one after the price
            // set the text block's top and bottom insets.
            Spacer(
                modifier = Modifier.height(12.dp)
            )
            Text(
                text = stringResource(id = R.string.lbl_previous_order),
                style = TextStyle(
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold,
                    color = AppColors.primaryText(),
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    textAlign = TextAlign.Center,
                )
            )

            // Bottom alignment lines up the base of the 8sp currency text with the base of the
            // 12sp amount instead of centering the smaller text.
            Row(
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier,
            ) {
                Text(
                    text = "335.00",
                    style = TextStyle(
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.ExtraLight,
                        color = AppColors.primaryText(),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                    )
                )

                Spacer(
                    modifier = Modifier
                        .width(0.dp)
                )

                Text(
                    text = "SAR",
                    style = TextStyle(
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.ExtraLight,
                        color = AppColors.primaryText(),
                        fontSize = 8.sp,
                        textAlign = TextAlign.Center,
                    )
                )
            }

            // The row's height is the taller of its children. This column is 24dp of spacers plus
            // two text lines, while the logo row is 8 + 35 + 6 = 49dp.
            Spacer(
                modifier = Modifier
                    .height(12.dp)
            )
        }


        // The negative spacing makes each 35dp circle overlap the previous one by 9dp. Four
        // circles therefore span 4 × 35 − 3 × 9 = 113dp. Later circles draw over earlier ones.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                (-9).dp,
                alignment = Alignment.Start
            )
        ) {
            // Three overlapping logos followed by a "+1" counter bubble
            for (i in 0 until 4) {

                // The 1dp border uses the card's background color, which draws a ring that
                // visually separates each circle from the one it overlaps.
                Box(
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(
                            Color.c()
                        )
                        .border(
                            width = 1.dp,
                            color = AppColors.cardBackground(),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {

                    // Indices 0, 1 and 2 load a remote logo, and index 3 draws the count bubble
                    // instead.
                    if (i < 3)
                        // The placeholder drawable shows until loading finishes, and Crop scales
                        // the image to cover the whole circle, trimming the overflow.
                        AsyncImage(
                            "https://menu-test.example/eRestaurant-services/m_getMenuLogos?menuId=99380&width=980&height=450&_=1637611752822",
                            modifier = Modifier.fillMaxSize(),
                            contentDescription = null,
                            placeholder = painterResource(R.drawable.restaurant_placeholder),
                            contentScale = ContentScale.Crop
                        )
                    else {
                        // This column fills the clipped Box and paints the accent color over the
                        // Box's own background, so the text sits centered on the accent fill.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    AppColors.accent(),
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "+1",
                                fontWeight = FontWeight.ExtraLight,
                                color = Color.h(),
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }

        // A fixed 14dp gap separates the logo stack from the heart icon.
        Spacer(
            modifier = Modifier
                .width(14.dp)
        )

        // The interaction source is remembered so the same instance survives recomposition. The
        // ripple is unbounded with a 25dp radius, so it spreads to a 50dp-wide circle around the
        // 25dp icon.
        Icon(
            painter = painterResource(id = R.drawable.ic_heart_fill),
            tint = AppColors.iconTint(),
            contentDescription = stringResource(id = R.string.favorite),
            modifier = Modifier
                .size(25.dp)
                .clickable(
                    interactionSource = remember {
                        MutableInteractionSource()
                    },
                    indication = rememberRipple(
                        bounded = false,
                        radius = 25.dp
                    ),
                    onClick = {

                    }
                )
        )
        // The card has no inner end padding, so this trailing spacer keeps the icon 16dp away from
        // the rounded edge.
        Spacer(modifier = Modifier.width(16.dp))
    }
}
