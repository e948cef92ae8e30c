package net.fendevik.feature.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.navigation.R as NavigationR

/**
 * Shows the count badge and cart label at the start and the price at the end; the whole row is one
 * click target.
 */
@Composable
fun CartButton(
    count: Int,
    totalPrice: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clip comes before background and clickable so the fill and the press ripple follow the
    // shape; padding comes last so the padded area still takes clicks.
    Row(
        modifier = modifier
            .clip(EvolvTheme.shapes.neptune)
            .background(EvolvTheme.colors.brand.background.primary)
            .clickable(onClick = onClick)
            .padding(EvolvTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // CircleShape on a box wider than tall draws a pill, so multi-digit counts still fit.
        Box(
            Modifier
                .wrapContentSize()
                .clip(CircleShape)
                .background(EvolvTheme.colors.brand.content.primary),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = count.toString(),
                modifier = Modifier.padding(
                    horizontal = EvolvTheme.spacing.small,
                    vertical = EvolvTheme.spacing.xSmall
                ),
                color = EvolvTheme.colors.brand.background.primary,
                styling = EvolvTheme.typography.paragraph.large.emphasized,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Text(
            text = stringResource(id = NavigationR.string.cart),
            color = EvolvTheme.colors.brand.content.primary,
            styling = EvolvTheme.typography.paragraph.medium.emphasized,
        )

        // Takes all leftover width, pushing the price to the end edge.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = totalPrice,
            color = EvolvTheme.colors.brand.content.primary,
            styling = EvolvTheme.typography.paragraph.medium.emphasized,
        )
    }

}
