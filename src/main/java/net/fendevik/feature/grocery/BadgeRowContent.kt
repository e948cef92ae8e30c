/*
 * Shows small grey secondary badges inside an enclosing flow row. An optional count badge with an
 * icon comes first, followed by one plain badge for each tag, in list order.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.badge.Badge
import com.fendevik.evolv.components.badge.BadgeProperties

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.BadgeRowContent(remainingCount: Int, tags: List<ItemLabel>) {
    // A count of zero or below shows no count badge, so a caller passing 0 gets only the tag
    // badges.
    if (remainingCount > 0) {
        Badge(
            text = stringResource(
                R.string.remaining_tags_count,
                remainingCount.toString()
            ),
            size = BadgeProperties.Size.Small,
            hierarchy = BadgeProperties.Hierarchy.Secondary,
            badgeColors = BadgeProperties.BadgeColors.Grey,
            icon = painterResource(R.drawable.icon_ic_discount)
        )
    }
    // An empty tag list with a count of 3 yields just the single count badge.
    tags.forEach { badge ->
        Badge(
            text = badge.label,
            size = BadgeProperties.Size.Small,
            hierarchy = BadgeProperties.Hierarchy.Secondary,
            badgeColors = BadgeProperties.BadgeColors.Grey
        )
    }
}
