/*
 * Draws one full-width, tappable row of the profile menu: a leading icon, a title, an optional
 * badge and a trailing icon that is always shown. Only the leading icon follows the color
 * argument; the title, badge and trailing icon use fixed theme colors.
 */
package com.zenrara.profile.presentation.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.profile.ProfileResourceIds

@Composable
fun ProfileListItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    title: String,
    @DrawableRes iconRes: Int,
    color: Color = MaterialTheme.colorScheme.onSurface,
    showBadge: Boolean = false,
) {
    // clickable comes before padding, so the 20dp margin on every side is part of the touch
    // target. The caller's modifier is chained last, so anything it adds, such as extra padding,
    // applies inside that margin and cannot remove it or the full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tint defaults to onSurface, but the title text below keeps onBackground whatever
        // color is passed.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = color,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the title all the width left after the fixed-size items, which pushes
        // the badge and trailing icon to the right edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.bodyLarge,
        )

        // When showBadge is false nothing is laid out here, so the title reaches up to the
        // trailing icon.
        if (showBadge) {
            Text(
                text = stringResource(ProfileResourceIds.badgeLabel),
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.brand,
                        RoundedCornerShape(4.dp),
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // No size modifier is set, so this icon's size comes from the painter's intrinsic size
        // rather than the 24dp used for the leading icon.
        Icon(
            painter = painterResource(
                DrawableResources.trailingIcon
            ),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
