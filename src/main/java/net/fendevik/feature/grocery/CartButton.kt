package net.fendevik.feature.grocery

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
import net.fendevik.core.navigation.R

/**
 * Cart button component displaying the number of items and total price.
 * Uses Evolv Design System for theming.
 */
@Composable
fun CartButton(
    count: Int,
    totalPrice: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = EvolvTheme.colors
    val spacing = EvolvTheme.spacing
    val typography = EvolvTheme.typography
    val shapes = EvolvTheme.shapes

    // Clip comes before background and clickable, so the fill and the ripple both stay inside the
    // medium shape. Padding comes after clickable, so the padded area is tappable too.
    Row(
        modifier = modifier
            .clip(shapes.medium)
            .background(colors.primary)
            .clickable(onClick = onClick)
            .padding(spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The count badge reverses the row's colors: primary text on a secondary circle.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clip(CircleShape)
                .background(colors.secondary),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = count.toString(),
                modifier = Modifier.padding(horizontal = spacing.small, vertical = spacing.xSmall),
                color = colors.primary,
                style = typography.caption
            )
        }
        // This gap is a fixed 8dp and does not follow the theme spacing.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.lbl_grocery_view_cart),
            color = colors.secondary,
            style = typography.body
        )
        // This weighted spacer takes all leftover width and pushes the price to the row's end.
        // Start arrangement alone would leave the price next to the label.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = totalPrice,
            color = colors.secondary,
            style = typography.body
        )
    }
}
