/*
 * Renders one plan benefit in Compose as a 40dp round image, loaded with Coil, next to a bold name
 * and a grey description. When the benefit's withPartners flag is set, a second row follows with
 * overlapping round partner logos and a grey pill showing "+" and the partner count. Every value
 * comes from the PrimePlanBenefit passed in, and no state is kept.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import net.fendevik.DrawableIds
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.prime.domain.model.PrimePlanBenefit

@Composable
fun PrimeBenefitsListItem(primeBenefit: PrimePlanBenefit) {
    Column(
        Modifier
            .fillMaxWidth()
    ) {
        Row(
            Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same drawable is used while loading and on error, so a slow or broken URL still
            // fills the 40dp circle and the text stays in place.
            AsyncImage(
                model = primeBenefit.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                placeholder = painterResource(id = DrawableIds.benefitPlaceholder),
                error = painterResource(id = DrawableIds.benefitPlaceholder)
            )
            Column(
                Modifier
                    .padding(start = 8.dp)
            ) {
                Text(
                    text = primeBenefit.name,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight(700),
                        color = Color(0xFF343A3F),
                        fontFamily = currentFontFamily
                    )
                )
                Text(
                    text = primeBenefit.description,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF697077),
                        fontFamily = currentFontFamily
                    )
                )
            }
        }

        // This checks the flag, not the list. With the flag set and an empty partners list, the
        // row still takes its 8dp top and 6dp bottom padding and the 56dp spacer, but draws no
        // logos and no pill.
        if (primeBenefit.withPartners) {
            Row(
                Modifier
                    .padding(top = 8.dp, bottom = 6.dp),
                // Negative spacing makes the partner logos overlap
                horizontalArrangement = Arrangement.spacedBy(-9.dp, Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {
                // The -9dp spacing also applies between this spacer and the first logo, so the
                // logos start at 56 − 9 = 47dp. That is about under the text column, which starts
                // at 40dp image + 8dp padding = 48dp.
                Spacer(Modifier.width(56.dp))
                // Each logo is 32dp and the spacing is -9dp, so each next logo starts 23dp after
                // the one before. Three logos span 32 + 23 + 23 = 78dp. Later logos draw over
                // earlier ones, and the white fill and border give each one a ring where they
                // overlap.
                for (partner in primeBenefit.partners) {
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .clip(CircleShape)
                            .background(Color.White)
                            .border(1.dp, Color.White, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        AsyncImage(
                            model = partner.logoUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize(),
                            placeholder = painterResource(id = DrawableIds.partnerPlaceholder),
                        )
                    }
                }
                // The pill's number comes from partnersCount, not from the list size. So
                // partnersCount 12 shows "+12" however many logos were drawn above. The pill also
                // overlaps the last logo by 9dp.
                if (primeBenefit.partners.isNotEmpty()) {
                    // The height is fixed at 32dp to match the logos. The width follows the text
                    // plus its 8dp side padding, and the circle clip rounds both ends into a pill.
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .clip(CircleShape)
                            .background(Color.Transparent)
                            .border(1.dp, Color.White, CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        // The grey fill sits on this Column inside the clipped Box, so the clip
                        // rounds the grey area while the Box itself stays transparent.
                        Column(
                            Modifier
                                .fillMaxHeight()
                                .background(Color(0xFFEEEEEE)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "+${primeBenefit.partnersCount}",
                                Modifier.padding(horizontal = 8.dp),
                                style = TextStyle(
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight(700),
                                    fontFamily = currentFontFamily,
                                    color = Color(0xFF697077)
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
