/*
 * Holds four fixed composable pieces: a filter icon for a Row-based slot and three grid items for
 * the empty-result, loading and spacing cases. None of them reads state or parameters, so their
 * output depends only on resources and the current theme. Keeping them as vals on an object means
 * each lambda instance is created once and shared by every caller.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.branches.R
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.PikLoadingIndicator

/**
 * Object containing all composable content for ShopTab.
 * These are static composables that don't need state or Context.
 */
object ShopTabComposables {

    /**
     * The RowScope receiver means this can only be passed where Row content is expected. The icon
     * is fixed at 16dp and uses the filter drawable from the design-system module's own R class,
     * which is imported under an alias to avoid a clash with this module's R.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(id = DesignSystemR.drawable.ic_filter),
            contentDescription = "Filter"
        )
    }

    /**
     * Shown as a grid item when there is nothing to list: a full-width column that centres the
     * no_travel_found message both horizontally and in its text alignment.
     */
    val lambda2: @Composable LazyGridItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 16dp padding on every side keeps the message away from the grid edges and
            // neighbouring cells.
            Text(
                modifier = Modifier.padding(16.dp),
                text = stringResource(id = R.string.no_travel_found),
                textAlign = TextAlign.Center
            )
        }
    }

    /**
     * Loading placeholder: a fixed 50dp spacer comes before the indicator to push it down from the
     * top of the grid.
     */
    val lambda3: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            Modifier.height(50.dp)
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Called without arguments, so its size and colour are whatever PikLoadingIndicator
            // uses by default.
            PikLoadingIndicator()
        }
    }

    /**
     * Content-free grid item that just reserves 16dp of height, for example as trailing space
     * after the last row.
     */
    val lambda4: @Composable LazyGridItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
