/*
 * Builds the heading for the product section of a lazy grid: a full-width column on the screen
 * background that holds a divider and then the section title. invoke passes the grid item scope to
 * a private Layout object, which emits the column, so callers never touch the layout code
 * directly.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.spacing

internal object ProductItemLambda {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
    ) {
        Layout.productItem(scope)
    }

    private object Layout {
        @Composable
        fun productItem(
            scope: LazyGridItemScope,
        ) {
            // The background comes after fillMaxWidth, so it fills the whole item width, not just
            // the width of the text.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The divider is emitted first so that it sits above the title, 4 dp below the
                // item's top edge.
                PikDivider(
                    modifier = Modifier.padding(top = 4.dp),
                )
                // The title is padded at the start, top and end but not the bottom, so whatever
                // follows in the grid starts right under the text.
                Text(
                    text = stringResource(AppStrings.product_section_title),
                    modifier = Modifier
                        .padding(
                            start = MaterialTheme.spacing.contentPadding,
                            top = MaterialTheme.spacing.contentPadding,
                            end = MaterialTheme.spacing.contentPadding,
                        ),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
