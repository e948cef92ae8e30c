/*
 * Draws a scrolling screen with a venue header and a fixed list of reviews. RenderRatingReview
 * lays out the venue's logo, name and rating, then calls ReviewItem five times with hard-coded
 * names and ratings. Each ReviewItem emits its divider, name, star row and body text straight into
 * the caller's Column, so the items stack vertically without their own container.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.shared.RatingRow
import net.fendevik.tablereservation.ui.shared.restaurantLogoElement
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.ui.theme.TableReservationTypography

/**
 * Venue header followed by a list of sample reviews.
 * The [modifier] parameter is accepted but not applied.
 */
@Composable
fun RenderRatingReview(
    venue: Venue,
    modifier: Modifier = Modifier
) {
    // The scroll state is remembered so the scroll position persists across recompositions;
    // scrolling lets the header and five reviews exceed the screen height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header: logo next to the venue name and rating
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 50dp size keeps the text column beside it at a stable horizontal offset.
            restaurantLogoElement(
                venue.logoUrl,
                Modifier.size(50.dp)
            )

            // The start padding of 12dp separates the name and rating from the logo.
            Column(
                modifier = Modifier.padding(start = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = venue.name,
                    color = TableReservationColors.colorSwatch10,
                    style = TableReservationTypography.typography.body1
                )

                // The empty lambda means any callback RatingRow invokes does nothing on this
                // screen.
                RatingRow(
                    venue,
                    { }
                )
            }
        }

        // Each item draws its divider first, so this call also separates the header from the first
        // review.
        ReviewItem("Jane .d", 4)
        ReviewItem("Maria Lopez", 3)
        ReviewItem("John", 5)
        ReviewItem("Anna", 3)
        ReviewItem("Peter K.", 2)
    }
}

/**
 * A single review: divider, reviewer name, star rating with date, and review text.
 * The [modifier] parameter is accepted but not applied.
 */
@Composable
fun ReviewItem(
    value: String,
    rating: Int,
    modifier: Modifier = Modifier
) {
    // The number of empty stars makes the total five, for example rating 3 gives 3 filled and 2
    // empty. A rating above 5 makes this negative and the guard below draws no empty stars. A
    // rating of 0 or less draws no filled stars and at least five empty ones.
    val remaining = 5 - rating

    // Vertical padding of 16dp puts equal space above and below the line.
    Divider(
        modifier = Modifier.padding(vertical = 16.dp),
        color = TableReservationColors.colorSwatch14,
        thickness = 1.dp
    )

    Text(
        text = value,
        color = TableReservationColors.colorSwatch10,
        style = TableReservationTypography.typography.subtitle1
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Filled stars
        for (j in 0 until rating) {
            // Filled and empty stars use the same drawable and differ only in tint.
            Icon(
                painter = painterResource(DrawableIds.ratingStar),
                contentDescription = "Rating",
                modifier = Modifier.padding(end = 2.dp),
                tint = TableReservationColors.colorSwatch21
            )
        }

        // Empty stars
        if (remaining > 0) {
            for (k in 0 until remaining) {
                // The tint differs from the filled stars' tint, which marks these stars as
                // unearned.
                Icon(
                    painter = painterResource(DrawableIds.ratingStar),
                    contentDescription = "Rating",
                    modifier = Modifier.padding(end = 2.dp),
                    tint = TableReservationColors.colorSwatch07
                )
            }
        }

        // Because it sits in the same Row, the date caption follows directly after the last star.
        Text(
            text = " \u30fb 22-2-2020",
            color = TableReservationColors.colorSwatch11,
            style = TableReservationTypography.typography.caption
        )
    }

    // The body text is the same fixed placeholder for every review, whatever the name or rating.
    Text(
        text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute iru",
        color = TableReservationColors.colorSwatch11,
        style = TableReservationTypography.typography.subtitle1
    )
}
