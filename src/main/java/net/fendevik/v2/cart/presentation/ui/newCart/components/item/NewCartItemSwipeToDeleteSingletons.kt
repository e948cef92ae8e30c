/*
 * Holds one shared composable lambda that draws the backdrop revealed behind a cart item while it
 * is swiped to delete. Keeping it as a val inside an object means the lambda is created once, so
 * every caller receives the same instance instead of a new one per composition.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.R

internal object NewCartItemSwipeToDeleteSingletons {

    /** Background shown behind a cart item while it is swiped away to be deleted. */
    val SwipeToDeleteContent: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = EvolvTheme.colors.surface.negative.color)
                .padding(end = 24.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and label use the negative surface's onColor to contrast with the row's
            // negative background. The row fills the width, and Arrangement.End with 24dp end
            // padding keeps both at the trailing edge, centred vertically.
            Icon(
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = "Delete Icon",
                tint = EvolvTheme.colors.surface.negative.onColor,
            )
            Spacer(modifier = Modifier.width(2.5.dp))
            // The label comes from a string resource, so it follows the app's localised resources.
            Text(
                text = stringResource(id = R.string.delete),
                color = EvolvTheme.colors.surface.negative.onColor,
                style = EvolvTheme.typography.label.medium,
            )
        }
    }
}
