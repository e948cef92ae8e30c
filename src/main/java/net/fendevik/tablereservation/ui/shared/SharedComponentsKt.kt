/*
 * Builds reusable Compose rows for venue screens: a tappable labelled row with a trailing arrow, a
 * collapsible section for a venue's guidelines or working days, a plain info text, and a rating
 * chip. All of them draw colours from TableReservationColors. CustomRowSection and RatingRow hold
 * no state and report taps through their callbacks. ExpandRowSection keeps its own expanded flag
 * and uses InfoText to show the working-days text.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.ui.theme.TableReservationTypography

/**
 * The caller's modifier goes to the leading icon and the inner row, not to the outer row. The
 * outer row pads top, end and bottom but not the start.
 */
@Composable
fun CustomRowSection(
    value: String,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .background(TableReservationColors.colorSwatch05, RoundedCornerShape(8.dp))
            .padding(top = 11.dp, end = 21.dp, bottom = 11.dp)
            .fillMaxWidth()
            .clickable {
                // Padding comes before clickable in the chain, so the tappable area is the padded
                // content area. The background still fills the padding.
                onClicked()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = value,
            modifier = modifier,
            tint = TableReservationColors.colorSwatch10
        )
        // SpaceBetween keeps the label at the start and pushes the arrow to the far end of the
        // remaining width.
        Row(
            modifier = modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = value,
                color = TableReservationColors.colorSwatch11,
                style = TableReservationTypography.typography.h3
            )

            Icon(
                painter = painterResource(id = DrawableIds.navigateArrow),
                contentDescription = "Navigate",
                tint = TableReservationColors.colorSwatch10
            )
        }
    }
}

@Composable
fun ExpandRowSection(
    value: Venue,
    showGuidelines: Boolean,
    modifier: Modifier = Modifier
) {
    // Whether the details below the header row are shown
    val expanded = remember { mutableStateOf(false) }
    // The flag is remembered without keys, so it survives recomposition but returns to collapsed
    // whenever the section leaves and re-enters composition.
    Column(
        modifier = Modifier
            .background(TableReservationColors.colorSwatch05, RoundedCornerShape(8.dp)),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 11.dp, end = 21.dp, bottom = 11.dp)
                .fillMaxWidth()
                .clickable {
                    // Flipping this single flag drives both the indicator icon and the
                    // AnimatedVisibility body below.
                    expanded.value = !expanded.value
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // showGuidelines picks the pair shown: true gives the policies icon, title and
            // guidelines; false gives the working-hours icon, title and workingDays.description.
            Icon(
                painter = if (showGuidelines)
                    painterResource(id = DrawableIds.policiesIcon)
                else painterResource(id = DrawableIds.workingHoursIcon),
                contentDescription = "Policies/workingHours",
                tint = TableReservationColors.colorSwatch10
            )
            Row(
                modifier = modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = if (showGuidelines)
                        stringResource(id = StringResourceIds.policiesTitle)
                    else
                        stringResource(id = StringResourceIds.workingHoursTitle),
                    color = TableReservationColors.colorSwatch11,
                    style = TableReservationTypography.typography.h3
                )
                Box(contentAlignment = Alignment.TopEnd) {
                    Icon(
                        painter = if (expanded.value)
                            painterResource(id = DrawableIds.expandedIndicator)
                        else painterResource(id = DrawableIds.collapsedIndicator),
                        contentDescription = "Expand/shrink",
                        tint = TableReservationColors.colorSwatch10
                    )
                }

            }
        }
        // Changing the flag animates the body in or out instead of switching it abruptly.
        AnimatedVisibility(expanded.value) {

            // An empty string makes takeIf return null, so run is skipped and nothing appears. For
            // example, guidelines "" produces an expanded section with no body.
            if (showGuidelines)
                value.guidelines.takeIf { it.isNotEmpty() }?.run {
                    // trimIndent removes the shared leading indentation and any blank first and
                    // last lines, so multi-line guidelines text lines up at the padding.
                    Text(
                        text = value.guidelines.trimIndent(),
                        modifier = Modifier
                            .padding(start = 13.dp, bottom = 31.dp),
                        color = TableReservationColors.colorSwatch12,
                        style = TableReservationTypography.typography.h6
                    )
                }
            else value.workingDays.description.takeIf { it.isNotEmpty() }?.run {
                // Inside run, this is the non-empty description string.
                InfoText(this)
            }
        }
    }


}

/**
 * InfoText takes body1 from MaterialTheme, while the other texts here use
 * TableReservationTypography.
 */
@Composable
fun InfoText(title: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = title,
        color = TableReservationColors.colorSwatch12,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun RatingRow(venue: Venue, onClicked: () -> Unit) {
    // A ratingCount of zero renders nothing, so the caller gets no empty chip.
    if (venue.ratingCount != 0)
        Row(
            modifier = Modifier
                .background(color = TableReservationColors.colorSwatch05, shape = MaterialTheme.shapes.small)
                .wrapContentWidth()
                .clickable {
                    // Here clickable comes before padding, so the horizontal padding is also
                    // tappable, unlike the other rows.
                    onClicked()
                }
                .padding(horizontal = 4.5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ratingIcon),
                contentDescription = "Rating",
                tint = TableReservationColors.colorSwatch21
            )
            // A rating of 4.5 with ratingCount 12 renders as "4.5 (12)".
            Text(
                text = "${venue.rating} (${venue.ratingCount})",
                modifier = Modifier.padding(start = 4.dp),
                color = TableReservationColors.colorSwatch11,
                style = TableReservationTypography.typography.body1
            )
        }
}
