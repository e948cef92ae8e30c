/*
 * Renders one venue as a fixed-height row: a rounded logo loaded from the venue's image URL, a
 * middle column with the one-line name and a comma-joined cuisine list, and a rating badge in the
 * top-right corner. Data flows one way from the Venue passed in. Nothing is remembered between
 * recompositions, so every value here is rebuilt each time the composable runs. The caller
 * controls tap handling through onClick and the rating area's share of the width through enabled.
 */
package net.fendevik.tablereservation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.tablereservation.domain.model.Venue

/**
 * A null onClick is what turns tapping off. The enabled flag does not touch clickability and only
 * changes the rating box's layout weight further down. The caller's modifier is applied outermost,
 * ahead of fillMaxWidth and the 95dp height.
 */
@Composable
fun VenueListItem(
    venue: Venue,
    contentPadding: PaddingValues = PaddingValues(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
) {

    // Wraps the name in an AnnotatedString with no span styles, so it renders like the plain
    // string. The Text below caps its width at the screen width and cuts it to one line with an
    // ellipsis.
    val venueName = buildAnnotatedString {
        append(venue.name)
    }

    // Outer container with a fixed 95dp height. Because clickable gets enabled = onClick != null,
    // the row ignores taps when no callback is given, so the safe-call lambda only runs when a
    // callback exists.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(95.dp)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
    ) {

        // The 60dp logo has a fixed width. The space left over is split by weight between the text
        // column (1f) and the rating box (0.4f when enabled, 0.1f otherwise). For example, with
        // 280dp left, the rating box gets 280 × 0.4 / 1.4 = 80dp when enabled, but only 280 × 0.1
        // / 1.1 ≈ 25dp when not.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Logo
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(60.dp)
                    .width(60.dp)
                    .clip(RoundedCornerShape(10)),
            ) {

                // Loads venue.imageUrl and shows the restaurant placeholder drawable until the
                // image arrives. The parent's clip rounds the corners at 10 percent of the 60dp
                // box.
                AsyncImage(
                    modifier = Modifier
                        .align(Alignment.Center),
                    model = venue.imageUrl,
                    placeholder = painterResource(id = net.fendevik.R.drawable.restaurant_placeholder),
                    contentDescription = null,
                )
            }

            // Restaurant title, cuisine and other info
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {

                // Restaurant title
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Restaurant title
                    Text(
                        modifier = Modifier
                            .widthIn(max = LocalConfiguration.current.screenWidthDp.dp),
                        text = venueName,
                        color = AppColors.getBlack(),
                        fontFamily = AppFonts.fontFamily,
                        fontWeight = FontWeight.Medium,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // Restaurants cuisines
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // An empty cuisine list skips the Text entirely, leaving this Row empty so the
                    // column shows only the name.
                    if (venue.cuisine.isNotEmpty()) {

                        val cuisineText = buildString {

                            // Puts a comma and a space before every entry after the first. For
                            // example, a list of Italian and Pizza becomes "Italian, Pizza", and a
                            // single entry gets no separator.
                            venue.cuisine.forEachIndexed { index, cuisine ->

                                if (index == 0) {
                                    append(cuisine)
                                } else {
                                    append(", $cuisine")
                                }
                            }
                        }

                        // Unlike the title, this Text sets no maxLines or overflow, so a long
                        // cuisine list can wrap onto more lines inside the fixed-height row.
                        Text(
                            text = cuisineText,
                            color = AppColors.getGrey5(),
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // Restaurant rating bar
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .weight(if (enabled) 0.4f else 0.1f)
            ) {
                // A null rating leaves this box empty, but the box still takes its weighted share
                // of the width.
                if (venue.rating != null) {

                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(23.dp)
                            .background(
                                color = AppColors.getWhite(),
                                shape = RoundedCornerShape(5.dp)
                            )
                            .padding(2.5.dp)
                            .align(Alignment.TopEnd),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {

                        // Restaurant rating star icon
                        Image(
                            modifier = Modifier
                                .width(10.dp)
                                .height(10.dp)
                                .padding(bottom = 1.dp),
                            painter = painterResource(id = net.fendevik.R.drawable.ic_star),
                            contentDescription = null
                        )

                        // Restaurant rating text
                        Text(
                            modifier = Modifier
                                .padding(start = 4.dp),
                            text = "${venue.rating.toDouble()}",
                            color = AppColors.getGrey5(),
                            fontFamily = AppFonts.fontFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
