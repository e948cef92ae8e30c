/*
 * Shared Compose building blocks for the venue screens: rows that pass a tap to a caller callback,
 * rows that expand inline, a row that opens a modal bottom sheet, an icon-and-title info block
 * with caller-supplied content, a rating chip, an app bar and a primary button. Most rows draw the
 * same 8dp rounded background from AppColors and take their text styles from
 * TableReservationTypography. Each expandable row keeps its open or closed flag in a remembered
 * MutableState that belongs to that one call site. That flag is read and written through the two
 * private extension properties at the end, which simply forward to the state's value.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.fendevik.R
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.ui.theme.AppColors
import net.fendevik.tablereservation.ui.theme.TableReservationTypography
import net.fendevik.tablereservation.utils.LanguageProvider

/**
 * Shows a leading icon, a label and a trailing arrow, and calls onClicked when the row is tapped.
 * The caller's modifier is applied to both the leading Icon and the inner Row, not to the outer
 * Row, so any padding or size passed in affects both of them.
 */
@Composable
fun CustomRowSection(
    value: String,
    icon: Int,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(top = 11.dp, end = 21.dp, bottom = 11.dp)
            .fillMaxWidth()
            .clickable { onClicked.invoke() },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The label text doubles as the icon's accessibility description, so screen readers
        // announce the row by its label.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = value,
            modifier = modifier,
            tint = AppColors.icon()
        )

        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = value,
                color = AppColors.text(),
                style = TableReservationTypography.typography.subtitle1,
            )

            Icon(
                painter = painterResource(R.drawable.ic_gray_arrow_right),
                contentDescription = "Navigate",
                tint = AppColors.icon()
            )
        }
    }

}

/**
 * One composable serves two sections. When isPolicy is true it shows the policies header and
 * venue.policies. When it is false it shows the working hours header and venue.workingHours.text.
 */
@Composable
fun ExpandRowSection(
    venue: Venue,
    isPolicy: Boolean,
    modifier: Modifier = Modifier
) {
    // remember keeps the flag across recompositions. It starts collapsed every time the composable
    // enters composition again.
    val isExpanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 11.dp, end = 21.dp, bottom = 11.dp)
                .fillMaxWidth()
                .clickable { isExpanded.isExpanded = !isExpanded.isExpanded },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(
                    if (isPolicy)
                        R.drawable.ic_tr_like
                    else
                        R.drawable.ic_tr_clock
                ),
                contentDescription = "Policies/workingHours",
                tint = AppColors.icon(),
            )

            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(
                        if (isPolicy)
                            R.string.tr_restaurant_policies
                        else
                            R.string.lbl_working_hours
                    ),
                    color = AppColors.text(),
                    style = TableReservationTypography.typography.subtitle1
                )

                Box(
                    contentAlignment = Alignment.TopEnd
                ) {
                    Icon(
                        painter = painterResource(
                            if (isExpanded.isExpanded)
                                R.drawable.ic_arrow_up
                            else
                                R.drawable.ic_arrow_down
                        ),
                        contentDescription = "Expand/shrink",
                        tint = AppColors.icon()
                    )
                }
            }
        }

        // AnimatedVisibility animates the body in and out. If the chosen text is empty, nothing is
        // rendered even when the row is expanded, and only the arrow changes.
        AnimatedVisibility(visible = isExpanded.isExpanded) {
            if (isPolicy) {
                if (venue.policies.isNotEmpty()) {
                    Text(
                        text = venue.policies.trimIndent(),
                        modifier = Modifier.padding(start = 13.dp, bottom = 31.dp),
                        color = AppColors.secondaryText(),
                        style = TableReservationTypography.typography.caption
                    )
                }
            } else {
                if (venue.workingHours.text.isNotEmpty()) {
                    // Working hours use InfoText, which is body2, while policies use the caption
                    // style. The two branches therefore look different when expanded.
                    InfoText(title = venue.workingHours.text)
                }
            }
        }
    }
}

/**
 * The opt-in is required because the ModalBottomSheet state API used here is marked experimental
 * in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HourRowSection(
    value: String,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded, together with a confirmValueChange that rejects HalfExpanded, limits the
    // sheet to Hidden and Expanded. A swipe or show() can never leave it half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )

    Column(
        modifier = Modifier
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        // The row is the layout's main content, and the sheet repeats value in full at caption
        // size, for hours text too long for the row.
        ModalBottomSheetLayout(
            sheetContent = {
                Column(
                    modifier = Modifier.fillMaxSize().padding(20.dp)
                ) {
                    Text(
                        text = value,
                        color = AppColors.secondaryText(),
                        style = TableReservationTypography.typography.caption
                    )
                }
            },
            sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
            sheetState = sheetState,
        ) {
            // The row itself has no click handler. Only the TextButton opens or closes the sheet.
            Row(
                modifier = Modifier
                    .padding(start = 13.dp, top = 11.dp, end = 21.dp, bottom = 11.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        text = stringResource(R.string.lbl_working_hours),
                        color = AppColors.secondaryText(),
                        style = TableReservationTypography.typography.subtitle2
                    )
                    Text(
                        text = value,
                        color = AppColors.icon(),
                        style = TableReservationTypography.typography.subtitle1,
                    )
                }
                TextButton(
                    // Toggles the bottom sheet that shows the full hours
                    onClick = {
                        coroutineScope.launch {
                            // isVisible is true for any state other than Hidden, so a tap while
                            // the sheet is expanded hides it.
                            if (sheetState.isVisible) {
                                sheetState.hide()
                            } else {
                                sheetState.show()
                            }
                        }
                    },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_down),
                            contentDescription = "Expand/shrink"
                        )
                    },
                )
            }
        }
    }
}

/**
 * Shows a 20dp icon and a title, with caller-supplied content below it. The 24dp start padding on
 * that content equals the icon's 20dp plus the 4dp spacing, so the content lines up under the
 * title text.
 */
@Composable
fun InfoRow(
    icon: Int,
    title: String,
    modifier: Modifier = Modifier,
    bottom: @Composable () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // A null description marks the icon as decorative, and the title carries the meaning.
            Icon(
                painter = painterResource(icon),
                modifier = Modifier.size(20.dp),
                contentDescription = null
            )
            Text(
                text = title,
                style = MaterialTheme.typography.subtitle1,
                color = AppColors.icon()
            )
        }
        // Surface draws the theme's surface background behind bottom and sets the content color
        // that bottom inherits.
        Surface(
            modifier = Modifier.padding(start = 24.dp),
        ) {
            bottom()
        }
    }
}

/**
 * Secondary-colored body2 text, used by the working hours body and open to reuse inside InfoRow's
 * bottom slot.
 */
@Composable
fun InfoText(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        style = MaterialTheme.typography.body2,
        color = AppColors.secondaryText()
    )
}

/**
 * Matches the policies branch of ExpandRowSection but takes the text directly. It applies a fixed
 * 14dp start padding to the inner row instead of using the caller's modifier.
 */
@Composable
fun PolicyRowSection(
    value: String,
    modifier: Modifier = Modifier
) {
    // This state is read and written through isPolicyExpanded. It is the same value property that
    // the isExpanded accessor uses.
    val isExpanded = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .background(
                color = AppColors.background(),
                shape = RoundedCornerShape(8.dp)
            )
    ) {
        Row(
            modifier = Modifier
                .padding(start = 13.dp, top = 11.dp, end = 21.dp, bottom = 11.dp)
                .fillMaxWidth()
                .clickable { isExpanded.isPolicyExpanded = !isExpanded.isPolicyExpanded },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_tr_like),
                contentDescription = "Policies",
                tint = AppColors.icon()
            )

            Row(
                modifier = Modifier
                    .padding(start = 14.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.tr_restaurant_policies),
                    color = AppColors.text(),
                    style = TableReservationTypography.typography.subtitle1
                )

                Icon(
                    painter = painterResource(
                        if (isExpanded.isPolicyExpanded)
                            R.drawable.ic_arrow_up
                        else
                            R.drawable.ic_arrow_down
                    ),
                    contentDescription = "Expand/shrink",
                    tint = AppColors.icon()
                )
            }
        }

        // There is no emptiness check here, so a blank value still expands into a padded, empty
        // Text.
        AnimatedVisibility(visible = isExpanded.isPolicyExpanded) {

            Text(
                text = value.trimIndent(),
                modifier = Modifier.padding(start = 13.dp, bottom = 31.dp),
                color = AppColors.secondaryText(),
                style = TableReservationTypography.typography.caption,
            )

        }
    }


}

/**
 * Renders nothing when ratingCount is exactly 0. Otherwise it shows the rating followed by the
 * count in parentheses. For example, rating "4.5" and ratingCount 12 give "4.5 (12)".
 */
@Composable
fun RatingRow(
    venue: Venue,
    onClicked: () -> Unit
) {
    if (venue.ratingCount != 0) {
        Row(
            modifier = Modifier
                .background(
                    color = AppColors.background(),
                    shape = MaterialTheme.shapes.medium
                )
                .wrapContentSize()
                .clickable { onClicked.invoke() }
                .padding(horizontal = 4.5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_rating_star),
                contentDescription = "Rating",
                tint = AppColors.rating()
            )

            Text(
                text = venue.rating + " (${venue.ratingCount})",
                modifier = Modifier.padding(start = 4.dp),
                style = TableReservationTypography.typography.subtitle2,
                color = AppColors.text()
            )
        }
    }
}

/**
 * A white top bar with a start-aligned icon button and a title. The Box fills the whole bar, so
 * the title is centered on the full bar width rather than on the space after the button.
 */
@Composable
fun TRAppBarNew(
    title: String,
    icon: ImageVector = Icons.Filled.ArrowBack,
    onClicked: () -> Unit
) {
    // The direction is read on every recomposition, so a language change takes effect the next
    // time the bar recomposes.
    val isRTL = LanguageProvider.isRtl()
    TopAppBar(
        backgroundColor = Color.White
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.CenterVertically)
        ) {
            // CenterStart follows layout direction, so in right-to-left locales the button sits at
            // the right edge.
            IconButton(
                onClick = onClicked,
                modifier = Modifier.align(Alignment.CenterStart)
            ) {
                Icon(
                    // Right-to-left layouts always use the mirrored arrow
                    imageVector = if (isRTL) Icons.Filled.ArrowForward else icon,
                    contentDescription = "Back Button",
                    tint = AppColors.icon()
                )
            }

            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                style = MaterialTheme.typography.h6
            )
        }

    }
}

/**
 * A Material Button with 8dp corners and a white label. Its background and disabled colors come
 * from the theme's button defaults.
 */
@Composable
fun TRPrimaryButtonNew(
    text: String,
    modifier: Modifier = Modifier,
    onClicked: () -> Unit
) {
    Button(
        modifier = modifier,
        onClick = onClicked,
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(
            text = text,
            color = Color.White,
            style = TableReservationTypography.typography.button
        )
    }
}

/**
 * Forwards reads and writes to the state's value, so isExpanded.isExpanded = x is the same as
 * isExpanded.value = x, and it triggers recomposition the same way.
 */
private var MutableState<Boolean>.isExpanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }

/**
 * A second forwarding accessor with the same behavior, used by PolicyRowSection. Either property
 * works on any MutableState<Boolean> in this file.
 */
private var MutableState<Boolean>.isPolicyExpanded: Boolean
    get() = value
    set(value) {
        this.value = value
    }
