/*
 * Builds a fixed card section for a Column: a heading followed by five dietary hint rows. Each row
 * pairs one drawable with one string resource, covering allergens, calories, caffeine, high salt
 * and burn rate.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

/**
 * Typed as ColumnScope.() -> Unit, so it can be passed wherever a column content slot is expected.
 */
val DietaryInfoLambda: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(EvolvTheme.spacing.cardPadding)
    ) {
        Text(
            text = stringResource(R.string.dietary_info),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.section
        )
        // The top padding and the spacedBy arrangement both use itemGap, so the gap above the
        // first row equals the gap between rows.
        Column(
            modifier = Modifier.padding(top = EvolvTheme.spacing.itemGap),
            verticalArrangement = Arrangement.spacedBy(EvolvTheme.spacing.itemGap)
        ) {
            // Rows appear in the order written here, and adding a hint means adding another call
            // to this block.
            DietaryInfoItem(
                iconRes = R.drawable.ic_menu_tag_info,
                textRes = R.string.dietary_info_allergens_hint
            )
            DietaryInfoItem(
                iconRes = R.drawable.ic_calories,
                textRes = R.string.dietary_info_calories_hint
            )
            DietaryInfoItem(
                iconRes = R.drawable.ic_caffeine,
                textRes = R.string.dietary_info_caffeine_hint
            )
            DietaryInfoItem(
                iconRes = R.drawable.ic_high_salt,
                textRes = R.string.dietary_info_high_salt_hint
            )
            DietaryInfoItem(
                iconRes = R.drawable.ic_calories_burn_rate,
                textRes = R.string.dietary_info_burn_rate_hint
            )
        }
    }
}
