/*
 * Draws a full-width banner with a leading icon, a headline, an optional body and an optional
 * action button. Banner builds the shaped, coloured and bordered container and then picks the
 * Regular or Large layout from `size`. Both layouts are built from the same private helpers
 * (LeadingIcon, Headline, Paragraph and Action). Those helpers get their colours, line limits and
 * default icon from extension functions called inside `with(BannerProperties)`. Regular puts the
 * icon, the text and the action on one row, while Large moves the action below a divider under the
 * icon-and-text row.
 */
package com.fendevik.evolv.components.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun Banner(
    headline: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    type: BannerProperties.Type = BannerProperties.Type.Natural,
    size: BannerProperties.Size = BannerProperties.Size.Regular,
    body: String? = null,
    actionLabel: String? = null,
    onAction: () -> Unit = {},
) {
    // Modifiers apply in order, so clipping before `background` makes the fill follow
    // `BannerProperties.shape`. The border is drawn with that same shape, so its outline matches
    // the clipped corners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(BannerProperties.shape)
            .background(with(BannerProperties) { type.containerColor() })
            .border(BannerProperties.thickBorderWidth, with(BannerProperties) { type.borderColor() }, BannerProperties.shape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each branch passes all content arguments on unchanged. Only the arrangement of icon,
        // text and action differs between the two layouts.
        when (size) {
            BannerProperties.Size.Regular -> RegularContent(headline, type, painter, body, actionLabel, onAction)
            BannerProperties.Size.Large -> LargeContent(headline, type, painter, body, actionLabel, onAction)
        }
    }
}

@Composable
private fun Headline(type: BannerProperties.Type, text: String, size: BannerProperties.Size) {
    // `maxLines` comes from the Size passed in, so the layout decides how many headline lines show
    // before the text is cut with an ellipsis.
    Text(
        text = text,
        color = with(BannerProperties) { type.contentColor() },
        overflow = TextOverflow.Ellipsis,
        maxLines = with(BannerProperties) { size.titleLinesFor() },
        style = BannerProperties.headlineTextStyle
    )
}

@Composable
private fun Paragraph(type: BannerProperties.Type, text: String, size: BannerProperties.Size) {
    // Body text uses the paragraph style and its own Size-based line limit, which is separate from
    // the headline's limit.
    Text(
        text = text,
        color = with(BannerProperties) { type.contentColor() },
        overflow = TextOverflow.Ellipsis,
        maxLines = with(BannerProperties) { size.bodyLinesFor() },
        style = BannerProperties.paragraphTextStyle
    )
}

@Composable
private fun Action(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Every banner action uses the Small size and the OnMaterial button style, whatever the banner
    // type.
    Button(
        onClick = onClick,
        label = label,
        modifier = modifier,
        style = ButtonProperties.Style.OnMaterial,
        size = ButtonProperties.Size.Small
    )
}

@Composable
private fun LeadingIcon(type: BannerProperties.Type, painter: Painter?) {
    // Falls back to the type's default icon when no painter is given.
    val resolved = painter ?: painterResource(with(BannerProperties) { type.iconResFor() })
    // The tint always uses the type's content colour, so the icon matches the headline and body
    // text.
    Icon(
        painter = resolved,
        contentDescription = "Leading icon",
        modifier = Modifier.size(BannerProperties.iconSize),
        tint = with(BannerProperties) { type.contentColor() }
    )
}

@Composable
fun RegularContent(
    headline: String,
    type: BannerProperties.Type,
    painter: Painter?,
    body: String?,
    actionLabel: String?,
    onAction: () -> Unit
) {
    // Centring vertically keeps the icon and the action lined up with the middle of the text
    // block, even when the body adds lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = BannerProperties.verticalPadding,
                vertical = BannerProperties.verticalPadding,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LeadingIcon(type, painter)

        // Because of `weight(1f)`, the text column is measured after the icon and the action. It
        // therefore takes only the leftover width, so long text gets an ellipsis instead of
        // pushing the action out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = EvolvTheme.spacing.medium, end = EvolvTheme.spacing.small),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Headline(type, headline, BannerProperties.Size.Regular)
            if (body != null) {
                Paragraph(type, body, BannerProperties.Size.Regular)
            }
        }

        // A null `actionLabel` leaves out the button, and `onAction` is then never used.
        if (actionLabel != null) {
            Action(label = actionLabel, onClick = onAction)
        }
    }
}

@Composable
private fun LargeContent(
    headline: String,
    type: BannerProperties.Type,
    painter: Painter?,
    body: String?,
    actionLabel: String?,
    onAction: () -> Unit
) {
    // The outer column adds vertical padding only. Each child sets its own start inset, so the
    // divider can reach the banner's right edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = BannerProperties.verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = BannerProperties.verticalPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LeadingIcon(type, painter)

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = EvolvTheme.spacing.medium, end = EvolvTheme.spacing.small),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Passing `Size.Large` gives the headline and body the Large line limits in this
                // layout.
                Headline(type, headline, BannerProperties.Size.Large)
                if (body != null) {
                    Paragraph(type, body, BannerProperties.Size.Large)
                }
            }
        }

        // The action block runs in a fixed order: a large gap, a thin divider in the type's
        // divider colour, a medium gap, then the button, lined up with the icon row's start inset.
        if (actionLabel != null) {
            Spacer(Modifier.height(EvolvTheme.spacing.large))
            HorizontalDivider(
                modifier = Modifier.padding(start = BannerProperties.verticalPadding),
                thickness = BannerProperties.thinBorderWidth,
                color = with(BannerProperties) { type.dividerColor() }
            )
            Spacer(Modifier.height(EvolvTheme.spacing.medium))
            Action(
                label = actionLabel,
                onClick = onAction,
                modifier = Modifier.padding(start = BannerProperties.verticalPadding)
            )
        }
    }
}
