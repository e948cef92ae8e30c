/*
 * Renders a themed card with two icon-and-label rows, one for calories and one for nutritional
 * information, each built by DietaryInfoItem from a drawable and a string resource. The caller's
 * modifier goes only to the card. Each row takes its colors, spacing, icon size and text style
 * from EvolvTheme.
 */
package net.fendevik.feature.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Takes no data, because both rows come from fixed resources, so the card shows the same content
 * wherever it is placed.
 */
@Composable
fun DietaryInfo(
    modifier: Modifier = Modifier,
) {
    // A Material3 Card lays out its content as a column, so the two items stack with no spacing
    // set between them.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = EvolvTheme.colors.surface.container.default,
        ),
        shape = EvolvTheme.shapes.venus,
    ) {
        DietaryInfoItem(
            iconRes = R.drawable.ic_calories,
            textRes = R.string.calories,
        )

        DietaryInfoItem(
            iconRes = R.drawable.ic_dietary_list,
            textRes = R.string.nutritional_information,
        )
    }
}

// The string resource serves both as the icon's content description and as the label.
@Composable
fun DietaryInfoItem(
    @DrawableRes iconRes: Int,
    textRes: Int,
) {
    // The small theme gap separates icon and text, and vertical centering lines the icon up with
    // the label.
    Row(
        horizontalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = stringResource(id = textRes),
            modifier = Modifier.size(EvolvTheme.iconSizes.small),
            tint = EvolvTheme.colors.content.default.default,
        )
        // Uses the same content color as the icon tint, so icon and label read as one unit.
        Text(
            text = stringResource(id = textRes),
            color = EvolvTheme.colors.content.default.default,
            style = EvolvTheme.typography.label.medium.default,
        )
    }
}
