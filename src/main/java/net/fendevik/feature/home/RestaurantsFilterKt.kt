/*
 * Shows the restaurant filter section: a themed, padded title above FilterTags. The tag list and
 * selected index pass straight through, and each tapped tag is forwarded to onFilterTagClicked.
 * The Column's spacedBy puts a small themed gap between the title and the tags.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
internal fun RestaurantsFilter(
    modifier: Modifier = Modifier,
    filterTags: List<FilterTag>,
    selectedIndex: Int,
    onFilterTagClicked: (FilterTag) -> Unit
) = Column(
    modifier = modifier,
    verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.small)
) {

    Text(
        text = stringResource(R.string.restaurants_filter_title),
        modifier = Modifier.padding(horizontal = EvolvTheme.spacing.large),
        color = EvolvTheme.colors.content.heading,
        style = EvolvTheme.typography.heading.small,
    )

    // selectedIndex is not checked against filterTags here, and the lambda only re-forwards the
    // tapped tag.
    FilterTags(filterTags, selectedIndex) { onFilterTagClicked(it) }
}
