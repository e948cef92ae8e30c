/*
 * Draws a dismissible subscription notice with a badge image, a title, a clickable action text and
 * a close icon. It first measures both texts on a single line, using the styles they are drawn
 * with. It then compares their combined width plus the gap to the width left after the padding,
 * image, spacers and close icon. If they fit, the title and action sit side by side; otherwise
 * they stack in a column. Tapping the action calls onActionClick, and tapping the close icon sets
 * isVisible to false and then calls onDismiss.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.extensions.toDp
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.core.ui.DrawableResources

@Composable
internal fun BoxWithConstraintsScope.PrimeSubscriptionNoticeContent(
    onDismiss: () -> Unit,
    onActionClick: () -> Unit,
    isVisible: MutableState<Boolean>
) {
    // Only the measurer is remembered, so both texts are measured again on every recomposition.
    val textMeasurer = rememberTextMeasurer()

    val typography = EvolvTheme.typography

    val spacing = EvolvTheme.spacing

    val colors = EvolvTheme.colors

    val sizes = EvolvTheme.iconSizes

    val shapes = EvolvTheme.shapes

    // Width left for the texts beside the image
    val availableWidth = maxWidth - spacing.medium * 2 - sizes.large - spacing.small -
        spacing.large - sizes.small
    // Measuring without constraints gives the title's full single-line width. That size is in
    // pixels, so it is converted before being compared with the dp values above.
    val titleWidth = textMeasurer.measure(
        stringResource(HomeStringIds.primeNoticeTitle),
        style = typography.paragraph.small.regular
    ).size.width.toDp()
    // Sum of both text widths. For example, when the row padding, image, spacers and close icon
    // leave 260dp, a 150dp title plus a 100dp action plus the 8dp gap is 258dp, so both fit in one
    // row.
    val textsWidth = textMeasurer.measure(
        stringResource(HomeStringIds.primeNoticeAction),
        style = typography.paragraph.small.emphasized
    ).size.width.toDp() + titleWidth
    // Title and action share one line only when both fit
    val fitsInRow = spacing.small + textsWidth <= availableWidth

    // The horizontal padding here is the spacing.medium * 2 taken off availableWidth, so the two
    // must change together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.surface.secondary.color, shapes.venus)
            .padding(horizontal = spacing.medium, vertical = spacing.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets this inner row take whatever width the trailing spacer and close icon
        // leave, which keeps the close icon at the end.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge size and the spacer after it match the sizes.large and first spacing.small
            // terms of availableWidth.
            FendevikImage(Modifier.size(sizes.large), DrawableResources.primeBadge)
            Spacer(Modifier.width(spacing.small))
            // The spacer between the two texts is the spacing.small counted in fitsInRow, so a
            // change to one should be mirrored in the other.
            if (fitsInRow) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(HomeStringIds.primeNoticeTitle),
                        color = colors.surface.secondary.onColor,
                        style = typography.paragraph.small.regular
                    )
                    Spacer(Modifier.width(spacing.small))
                    Text(
                        text = stringResource(HomeStringIds.primeNoticeAction),
                        modifier = Modifier.clickable {
                            runAction(onActionClick)
                        },
                        color = colors.surface.secondary.onColor,
                        style = typography.paragraph.small.emphasized
                    )
                }
            } else {
                // In the stacked layout the action sits directly under the title with no gap, and
                // each text can wrap within the weighted row's width.
                Column {
                    Text(
                        text = stringResource(HomeStringIds.primeNoticeTitle),
                        color = colors.surface.secondary.onColor,
                        style = typography.paragraph.small.regular
                    )
                    Text(
                        text = stringResource(HomeStringIds.primeNoticeAction),
                        modifier = Modifier.clickable {
                            runSecondaryAction(onActionClick)
                        },
                        color = colors.surface.secondary.onColor,
                        style = typography.paragraph.small.emphasized
                    )
                }
            }
        }
        // This spacing.large and the close icon's sizes.small are the last two terms subtracted in
        // availableWidth.
        Spacer(Modifier.width(spacing.large))
        Icon(
            painter = painterResource(id = HomeIconResources.close),
            contentDescription = "Close",
            modifier = Modifier
                .size(sizes.small)
                .clickable {
                    dismissAndRun(onDismiss, isVisible)
                },
            tint = colors.surface.secondary.onColor
        )
    }
}

/**
 * Hides the notice first, so isVisible is already false when onDismiss runs.
 */
private fun dismissAndRun(onDismiss: () -> Unit, isVisible: MutableState<Boolean>) {
    isVisible.value = false
    onDismiss()
}

/**
 * Used by the single-row layout and only invokes the callback.
 */
private fun runAction(onActionClick: () -> Unit) {
    onActionClick()
}

/**
 * Used by the stacked layout and behaves the same as runAction.
 */
private fun runSecondaryAction(onActionClick: () -> Unit) {
    onActionClick()
}
