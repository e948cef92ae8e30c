/*
 * Holds one composable for a column that centres a 12 dp view-all icon across the full width.
 * Being a top-level value, the same lambda instance is reused wherever it is passed.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Icon

val MarketSectionLambda: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The Box fills the width, so centre alignment puts the icon at the horizontal middle.
        Icon(
            painter = painterResource(HomeIconResources.viewAllIcon),
            contentDescription = "View All",
            modifier = Modifier.size(12.dp)
        )
    }
}
